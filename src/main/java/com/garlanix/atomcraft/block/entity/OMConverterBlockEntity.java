/*
 * Runs a three-slot converter machine. A base item and a catalyst item are looked up as a pair in
 * a static recipe table. While a match exists and the output slot has room, serverTick counts
 * progress up to that recipe's process time, then takes the input counts and adds the recipe
 * output to the output slot. Progress and its target are shared with OMConverterMenu through the
 * data object, saved in the block entity tag, and pushed out after each change. Sided access
 * limits each face to a single slot.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.menu.OMConverterMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.registry.AtomCraftSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class OMConverterBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * Each face sees one slot: the top face sees the base slot, the bottom face sees the output
     * slot, and every other face sees the catalyst slot.
     */
    private static final int[] SLOTS_UP = new int[] {0};
    private static final int[] SLOTS_SIDES = new int[] {1};
    private static final int[] SLOTS_DOWN = new int[] {2};

    public static final int SLOT_BASE = 0;
    public static final int SLOT_CATALYST = 1;
    public static final int SLOT_OUTPUT = 2;
    private static final int CONTAINER_SIZE = 3;

    /**
     * Both are filled once in the static block. RECIPES answers lookups by item pair, while
     * RECIPE_VIEWS keeps registration order for display.
     */
    private static final Map<ConverterKey, RecipeData> RECIPES = new HashMap<>();
    private static final List<RecipeView> RECIPE_VIEWS = new ArrayList<>();

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
    private int progress = 0;
    private int maxProgress = 120;
    /**
     * Index 0 is progress and index 1 is maxProgress, and writes go straight into those fields.
     * Any other index reads as 0, and writes to it are ignored.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    static {
        // The arguments are base item and count, catalyst item and count, output stack, and
        // process time in ticks. Every recipe here takes one organic matter as its base.
        registerRecipe(AtomCraftItems.ORGANIC_MATTER.get(), 1, AtomCraftItems.ORGANIC_PARTICLES.get(), 2, new ItemStack(Items.f_42329_, 1), 120);
        registerRecipe(AtomCraftItems.ORGANIC_MATTER.get(), 1, AtomCraftItems.CRUDE_PLANK.get(), 1, new ItemStack(Items.f_41837_, 1), 150);
        registerRecipe(AtomCraftItems.ORGANIC_MATTER.get(), 1, Items.f_42799_, 1, new ItemStack(Items.f_42410_, 2), 140);
        registerRecipe(AtomCraftItems.ORGANIC_MATTER.get(), 1, AtomCraftItems.BIO_GEL.get(), 1, new ItemStack(Items.f_42780_, 3), 130);
        registerRecipe(AtomCraftItems.ORGANIC_MATTER.get(), 1, AtomCraftItems.BINDING_FIBERS.get(), 1, new ItemStack(Items.f_42404_, 2), 125);
    }

    public int[] m_7071_(Direction side) {
        if (side == Direction.DOWN) {
            return SLOTS_DOWN;
        }
        return side == Direction.UP ? SLOTS_UP : SLOTS_SIDES;
    }

    /**
     * Automated insertion never reaches the output slot, and nothing enters from below. From above
     * only the base slot accepts items; from the sides only the catalyst slot does.
     */
    public boolean m_7155_(int slot, ItemStack stack, Direction side) {
        if (side == Direction.DOWN || slot == SLOT_OUTPUT) {
            return false;
        }
        return side == Direction.UP ? slot == SLOT_BASE : slot == SLOT_CATALYST;
    }

    /**
     * Only the output slot can be pulled from, and only through the bottom face.
     */
    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        return slot == SLOT_OUTPUT && side == Direction.DOWN;
    }

    public OMConverterBlockEntity(BlockPos pos, BlockState state) {
        super(AtomCraftBlockEntities.OM_CONVERTER.get(), pos, state);
    }

    /**
     * A pair registered twice replaces the earlier map entry but leaves both views in the list.
     */
    private static void registerRecipe(Item baseItem, int baseCount, Item catalystItem, int catalystCount, ItemStack output, int processTime) {
        RECIPES.put(new ConverterKey(baseItem, catalystItem), new RecipeData(output.m_41777_(), baseCount, catalystCount, processTime));
        RECIPE_VIEWS.add(new RecipeView(new ItemStack(baseItem, baseCount), new ItemStack(catalystItem, catalystCount), output.m_41777_(), processTime));
    }

    /**
     * The list itself is an unmodifiable snapshot, but the stacks inside it are the same objects
     * held in RECIPE_VIEWS.
     */
    public static List<RecipeView> getRecipeViews() {
        return List.copyOf(RECIPE_VIEWS);
    }

    /**
     * Runs only on the server. If there is no matching recipe or no room for its output, any
     * progress drops to zero and the change is sent once. Otherwise each tick adds one to
     * progress, and the craft finishes when progress reaches maxProgress.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, OMConverterBlockEntity blockEntity) {
        if (level.f_46443_) {
            return;
        }

        RecipeData recipe = blockEntity.getCurrentRecipe();
        if (recipe == null) {
            if (blockEntity.progress != 0) {
                blockEntity.progress = 0;
                blockEntity.m_6596_();
                level.m_7260_(pos, state, state, 3);
            }
            return;
        }

        // Refreshed every tick, so the menu shows the matched recipe's time even after a load or a
        // slot change.
        blockEntity.maxProgress = recipe.processTime();
        if (!blockEntity.canOutput(recipe.output())) {
            if (blockEntity.progress != 0) {
                blockEntity.progress = 0;
                blockEntity.m_6596_();
                level.m_7260_(pos, state, state, 3);
            }
            return;
        }

        blockEntity.progress++;
        // The hum plays when progress is 24, 72, 120 and so on, every 48 ticks. For a 120-tick
        // recipe, the last hum falls on the tick that completes the craft.
        if (blockEntity.progress % 48 == 24 && level instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, pos, AtomCraftSounds.MACHINE_HUM.get(), SoundSource.BLOCKS, 0.18F, 0.9F);
        }

        // Inputs are taken before the output is merged. canOutput was checked earlier in this same
        // tick, so the merge fits.
        if (blockEntity.progress >= blockEntity.maxProgress) {
            blockEntity.consumeInputs(recipe);
            blockEntity.mergeOutput(recipe.output());
            blockEntity.progress = 0;
        }

        // Runs on every working tick, so the progress seen by clients updates each tick.
        blockEntity.m_6596_();
        level.m_7260_(pos, state, state, 3);
    }

    /**
     * Both slots must be non-empty and hold at least the counts the matching recipe takes.
     */
    private RecipeData getCurrentRecipe() {
        ItemStack base = m_8020_(SLOT_BASE);
        ItemStack catalyst = m_8020_(SLOT_CATALYST);
        if (base.m_41619_() || catalyst.m_41619_()) {
            return null;
        }
        // The key holds items only, so stack counts are checked separately against the recipe's
        // required counts.
        RecipeData recipe = RECIPES.get(new ConverterKey(base.m_41720_(), catalyst.m_41720_()));
        return recipe != null && base.m_41613_() >= recipe.baseCount() && catalyst.m_41613_() >= recipe.catalystCount() ? recipe : null;
    }

    /**
     * Both slots are written back through m_6836_, so its recipe re-check runs again. If a shrunk
     * stack is empty, the shared empty stack is stored in its place.
     */
    private void consumeInputs(RecipeData recipe) {
        ItemStack base = m_8020_(SLOT_BASE);
        ItemStack catalyst = m_8020_(SLOT_CATALYST);
        base.m_41774_(recipe.baseCount());
        catalyst.m_41774_(recipe.catalystCount());

        if (base.m_41619_()) {
            m_6836_(SLOT_BASE, ItemStack.f_41583_);
        } else {
            m_6836_(SLOT_BASE, base);
        }

        if (catalyst.m_41619_()) {
            m_6836_(SLOT_CATALYST, ItemStack.f_41583_);
        } else {
            m_6836_(SLOT_CATALYST, catalyst);
        }
    }

    /**
     * An empty output slot always has room. Otherwise the stored stack must match the output under
     * ItemStack.m_150942_, and the sum must stay within the limit m_41741_ gives. For example, 63
     * stored plus an output of 2 fails against a limit of 64.
     */
    private boolean canOutput(ItemStack output) {
        ItemStack stored = m_8020_(SLOT_OUTPUT);
        if (stored.m_41619_()) {
            return true;
        }

        if (!ItemStack.m_150942_(stored, output)) {
            return false;
        }

        return stored.m_41613_() + output.m_41613_() <= stored.m_41741_();
    }

    /**
     * Relies on canOutput having passed on the same tick. An empty slot receives output.m_41777_()
     * rather than the recipe's own stack object, and a filled slot grows by the output's count.
     */
    private void mergeOutput(ItemStack output) {
        ItemStack stored = m_8020_(SLOT_OUTPUT);
        if (stored.m_41619_()) {
            m_6836_(SLOT_OUTPUT, output.m_41777_());
            return;
        }

        stored.m_41769_(output.m_41613_());
        m_6836_(SLOT_OUTPUT, stored);
    }

    /**
     * Works only on the server. It spawns each non-empty stack as an item entity at the block
     * centre, then empties the slots and resets progress through m_6211_.
     */
    public void dropStoredContents() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        for (ItemStack stack : items) {
            if (stack.m_41619_()) {
                continue;
            }

            ItemEntity drop = new ItemEntity(
                f_58857_,
                f_58858_.m_123341_() + 0.5D,
                f_58858_.m_123342_() + 0.5D,
                f_58858_.m_123343_() + 0.5D,
                stack.m_41777_()
            );
            f_58857_.m_7967_(drop);
        }
        m_6211_();
    }

    public Component m_5446_() {
        return Component.m_237115_("block.atomcraft.om_converter");
    }

    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new OMConverterMenu(containerId, inventory, this, data);
    }

    public int m_6643_() {
        return CONTAINER_SIZE;
    }

    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Out-of-range slots read as the empty stack instead of throwing.
     */
    public ItemStack m_8020_(int slot) {
        if (slot < 0 || slot >= items.size()) {
            return ItemStack.f_41583_;
        }
        return items.get(slot);
    }

    /**
     * Only a removal that returned items marks the entity changed and sends an update.
     */
    public ItemStack m_7407_(int slot, int count) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, count);
        if (!removed.m_41619_()) {
            m_6596_();
            sendUpdate();
        }
        return removed;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            m_6596_();
            sendUpdate();
        }
        return removed;
    }

    /**
     * Out-of-range slots are ignored. A change to the base or catalyst slot re-checks the recipe.
     * With a match, maxProgress takes the recipe's time and progress is kept; with no match,
     * progress goes to 0 and maxProgress back to 120.
     */
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 0 || slot >= items.size()) {
            return;
        }

        items.set(slot, stack);
        if (slot != SLOT_OUTPUT) {
            RecipeData recipe = getCurrentRecipe();
            maxProgress = recipe != null ? recipe.processTime() : 120;
            if (recipe == null) {
                progress = 0;
            }
        }

        // The stack passed in is the one that gets stored, so trimming it to 64 also changes the
        // caller's stack.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }

        m_6596_();
        sendUpdate();
    }

    /**
     * Usable only while this entity is still the one at its position and the player's distance
     * value from the block centre, as m_20275_ gives it, is at most 64.
     */
    public boolean m_6542_(Player player) {
        return f_58857_ != null
            && f_58857_.m_7702_(f_58858_) == this
            && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    /**
     * The base slot accepts only organic matter. While the base is empty, the catalyst slot
     * accepts any item used as a catalyst in some recipe; otherwise it accepts only one that forms
     * a known pair with the current base. The output slot accepts nothing.
     */
    public boolean m_7013_(int slot, ItemStack stack) {
        if (slot == SLOT_BASE) {
            return stack.m_150930_(AtomCraftItems.ORGANIC_MATTER.get());
        }

        if (slot == SLOT_CATALYST) {
            ItemStack base = m_8020_(SLOT_BASE);
            if (base.m_41619_()) {
                return RECIPES.keySet().stream().anyMatch(key -> key.catalyst() == stack.m_41720_());
            }
            return RECIPES.containsKey(new ConverterKey(base.m_41720_(), stack.m_41720_()));
        }

        return false;
    }

    /**
     * Empties all slots, restores the default progress state, then sends the change.
     */
    public void m_6211_() {
        items.clear();
        progress = 0;
        maxProgress = 120;
        m_6596_();
        sendUpdate();
    }

    public int m_6893_() {
        return 64;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Progress is saved along with the items, so a half-finished craft resumes after loading.
     */
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Slots missing from the tag are empty, so the list is cleared first.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
        // A tag without MaxProgress falls back to the 120-tick default.
        maxProgress = tag.m_128441_("MaxProgress") ? tag.m_128451_("MaxProgress") : 120;
    }

    public CompoundTag m_5995_() {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Does nothing on the client or before a level is set. The current state is passed as both the
     * old and the new state, so the block state itself does not change.
     */
    private void sendUpdate() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }

    private record ConverterKey(Item base, Item catalyst) {
    }

    private record RecipeData(ItemStack output, int baseCount, int catalystCount, int processTime) {
    }

    public record RecipeView(ItemStack base, ItemStack catalyst, ItemStack output, int processTime) {
    }
}
