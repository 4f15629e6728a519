/*
 * Runs a two-slot machine that turns one input item into recipe output after a recipe-specific
 * number of ticks. On an organic tray with an empty input slot, it processes the block above
 * instead. serverTick picks the active recipe from the machine's own block state and advances
 * progress while the output slot has room. When progress completes, it consumes one input or
 * clears the block above, then merges the result into the output slot. Automation reaches the
 * slots through the side rules: input from the top and sides, output only from below. Slot writes
 * mark the entity changed and push a block update, so clients receive the contents through the
 * update tag and packet.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.registry.AtomCraftSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AutomationProcessorBlockEntity extends BlockEntity implements WorldlyContainer {
    /**
     * Slot 0, the input, is exposed to every face except the bottom.
     */
    private static final int[] SLOTS_TOP_SIDES = new int[]{0};

    /**
     * The bottom face sees only the output slot, so pulling from below never touches the input.
     */
    private static final int[] SLOTS_DOWN = new int[]{1};

    private static final int SLOT_INPUT = 0;
    private static final int SLOT_OUTPUT = 1;
    private static final int CONTAINER_SIZE = 2;

    /**
     * Recipe tables are shared by all instances and filled once in the static block; each value
     * holds the output stack and the tick count to produce it.
     */
    private static final Map<Item, RecipeData> SIFTER_RECIPES = new HashMap<>();
    private static final Map<Item, RecipeData> TRAY_RECIPES = new HashMap<>();
    /**
     * Keyed by block type rather than item; these apply only to a tray whose input slot is empty,
     * and they are looked up from the block directly above.
     */
    private static final Map<Block, RecipeData> TRAY_BLOCK_RECIPES = new HashMap<>();

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
    /**
     * Ticks accumulated toward maxProgress; it resets to 0 whenever no recipe can run.
     */
    private int progress;
    /**
     * Rewritten from the active recipe on every working tick, so 160 only holds until the first
     * such tick, after clearing, or when loading a tag without the key.
     */
    private int maxProgress = 160;

    static {
        SIFTER_RECIPES.put(AtomCraftItems.PEBBLE.get(), new RecipeData(new ItemStack(AtomCraftItems.MINERAL_FRAGMENTS.get(), 1), 160));
        SIFTER_RECIPES.put(Items.f_42594_, new RecipeData(new ItemStack(AtomCraftItems.PEBBLE.get(), 2), 180));
        SIFTER_RECIPES.put(Items.f_41832_, new RecipeData(new ItemStack(AtomCraftItems.MINERAL_FRAGMENTS.get(), 2), 180));

        TRAY_RECIPES.put(AtomCraftItems.ORGANIC_MATTER.get(), new RecipeData(new ItemStack(AtomCraftItems.BINDING_FIBERS.get(), 2), 180));
        TRAY_RECIPES.put(AtomCraftItems.ORGANIC_PARTICLES.get(), new RecipeData(new ItemStack(AtomCraftItems.BIO_GEL.get(), 1), 220));
        TRAY_RECIPES.put(AtomCraftItems.BINDING_FIBERS.get(), new RecipeData(new ItemStack(AtomCraftItems.BIO_GEL.get(), 1), 180));
        TRAY_RECIPES.put(Items.f_42329_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 2), 200));
        TRAY_RECIPES.put(Items.f_42276_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 2), 190));
        TRAY_RECIPES.put(Items.f_151064_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 3), 220));
        TRAY_RECIPES.put(Items.f_41896_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 2), 180));

        TRAY_BLOCK_RECIPES.put(Blocks.f_50493_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 2), 200));
        TRAY_BLOCK_RECIPES.put(Blocks.f_50440_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 2), 190));
        TRAY_BLOCK_RECIPES.put(Blocks.f_152544_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 3), 180));
        TRAY_BLOCK_RECIPES.put(Blocks.f_152549_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 3), 220));
        TRAY_BLOCK_RECIPES.put(Blocks.f_50050_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 2), 180));
    }

    @Override
    public int[] m_7071_(Direction side) {
        return side == Direction.DOWN ? SLOTS_DOWN : SLOTS_TOP_SIDES;
    }

    @Override
    public boolean m_7155_(int index, ItemStack stack, Direction direction) {
        // Only the slot and face are checked here; the stack itself is not tested against the
        // recipes.
        return index == SLOT_INPUT && direction != Direction.DOWN;
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        return index == SLOT_OUTPUT && direction == Direction.DOWN;
    }

    public AutomationProcessorBlockEntity(BlockPos pos, BlockState state) {
        super(AtomCraftBlockEntities.AUTOMATION_PROCESSOR.get(), pos, state);
    }

    /**
     * One tick finds the recipe, checks output room, advances progress and completes a cycle when
     * it reaches the recipe time.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, AutomationProcessorBlockEntity blockEntity) {
        if (level.f_46443_) {
            return;
        }

        RecipeData recipeData = blockEntity.getActiveRecipe();
        boolean dirty = false;

        // A missing recipe or a full output slot stops work and discards partial progress. An
        // update is sent only if progress actually changed, so an idle machine issues no block
        // update each tick.
        if (recipeData == null || !blockEntity.canOutput(recipeData.output())) {
            if (blockEntity.progress != 0) {
                blockEntity.progress = 0;
                dirty = true;
            }

            if (dirty) {
                blockEntity.m_6596_();
                level.m_7260_(pos, state, state, 3);
            }
            return;
        }

        // Taking the time from the current recipe each tick means swapping the input mid-run
        // switches the target without resetting progress.
        blockEntity.maxProgress = recipeData.processTime();
        blockEntity.progress++;
        dirty = true;

        // The hum plays at progress 24, 72, 120, ...; a 160-tick recipe hums three times before
        // finishing.
        if (blockEntity.progress % 48 == 24 && level instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, pos, AtomCraftSounds.MACHINE_HUM.get(), SoundSource.BLOCKS, 0.18F, 1.1F);
        }

        if (blockEntity.progress >= blockEntity.maxProgress) {
            // The block recipe applies only while the input slot is empty, so at most one of the
            // two consumption paths runs per completion.
            if (blockEntity.isProcessingBlockRecipe()) {
                level.m_46597_(pos.m_7494_(), Blocks.f_50016_.m_49966_());
            } else {
                ItemStack input = blockEntity.m_8020_(SLOT_INPUT);
                input.m_41774_(1);
                // A stack shrunk to zero is replaced by the empty stack; that m_6836_ call also
                // zeroes progress on its own.
                blockEntity.m_6836_(SLOT_INPUT, input.m_41619_() ? ItemStack.f_41583_ : input);
            }

            blockEntity.mergeOutput(recipeData.output());
            blockEntity.progress = 0;
        }

        if (dirty) {
            blockEntity.m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    /**
     * Tray-specific items are accepted outright; everything else needs an entry in the recipe map
     * for this block.
     */
    public boolean canAcceptInput(ItemStack stack) {
        if (m_58900_().m_60713_(AtomCraftBlocks.ORGANIC_TRAY.get()) &&
                (stack.m_150930_(Items.f_42329_) || stack.m_150930_(Items.f_151064_) || stack.m_150930_(Items.f_41896_))) {
            return true;
        }
        return getRecipeFor(stack) != null;
    }

    /**
     * Moves at most one item per call. The caller's stack is shrunk in place and returned holding
     * whatever was not inserted.
     */
    public ItemStack insertInput(ItemStack stack) {
        if (stack.m_41619_() || !canAcceptInput(stack)) {
            return stack;
        }

        ItemStack inputStack = m_8020_(SLOT_INPUT);
        if (inputStack.m_41619_()) {
            int moved = 1;
            // A copy is stored so the slot does not share the caller's stack object.
            ItemStack inserted = stack.m_41777_();
            inserted.m_41764_(moved);
            m_6836_(SLOT_INPUT, inserted);
            stack.m_41774_(moved);
            return stack;
        }

        // Items that differ from the occupied input, by item or tags, are refused unchanged.
        if (!ItemStack.m_150942_(inputStack, stack)) {
            return stack;
        }

        // Example: with 64 in the slot and a limit of 64, min(1, 0) = 0 and nothing moves.
        int moved = Math.min(1, inputStack.m_41741_() - inputStack.m_41613_());
        if (moved <= 0) {
            return stack;
        }

        inputStack.m_41769_(moved);
        m_6836_(SLOT_INPUT, inputStack);
        stack.m_41774_(moved);
        return stack;
    }

    public ItemStack getOutputStack() {
        return m_8020_(SLOT_OUTPUT);
    }

    public ItemStack extractOutput() {
        return m_7407_(SLOT_OUTPUT, m_8020_(SLOT_OUTPUT).m_41613_());
    }

    private RecipeData getRecipeFor(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        // The map is chosen by the machine's block type, so the same item can have different
        // results on a sifter and a tray.
        return getRecipeMap().get(stack.m_41720_());
    }

    private RecipeData getActiveRecipe() {
        RecipeData itemData = getRecipeFor(m_8020_(SLOT_INPUT));
        if (itemData != null) {
            return itemData;
        }
        // An organic tray with an empty input slot processes the block placed on top of it
        if (!m_58900_().m_60713_(AtomCraftBlocks.ORGANIC_TRAY.get())) {
            return null;
        }
        if (!m_8020_(SLOT_INPUT).m_41619_()) {
            return null;
        }
        Level level = m_58904_();
        if (level == null) {
            return null;
        }
        // An unknown block above yields null from the map, which serverTick treats as no recipe.
        BlockState top = level.m_8055_(m_58899_().m_7494_());
        return TRAY_BLOCK_RECIPES.get(top.m_60734_());
    }

    /**
     * Repeats the block branch of getActiveRecipe, so completion consumes the same thing the
     * recipe was taken from.
     */
    private boolean isProcessingBlockRecipe() {
        if (!m_58900_().m_60713_(AtomCraftBlocks.ORGANIC_TRAY.get())) {
            return false;
        }
        if (!m_8020_(SLOT_INPUT).m_41619_()) {
            return false;
        }
        Level level = m_58904_();
        if (level == null) {
            return false;
        }
        return TRAY_BLOCK_RECIPES.containsKey(level.m_8055_(m_58899_().m_7494_()).m_60734_());
    }

    private Map<Item, RecipeData> getRecipeMap() {
        // Any block other than the pebble sifter uses the tray table.
        return m_58900_().m_60713_(AtomCraftBlocks.PEBBLE_SIFTER.get()) ? SIFTER_RECIPES : TRAY_RECIPES;
    }

    private boolean canOutput(ItemStack output) {
        ItemStack outputStack = m_8020_(SLOT_OUTPUT);
        if (outputStack.m_41619_()) {
            return true;
        }
        if (!ItemStack.m_150942_(outputStack, output)) {
            return false;
        }
        // Example: 63 in the output plus a 2-item result is 65, over 64, so the machine waits.
        return outputStack.m_41613_() + output.m_41613_() <= outputStack.m_41741_();
    }

    private void mergeOutput(ItemStack output) {
        ItemStack outputStack = m_8020_(SLOT_OUTPUT);
        if (outputStack.m_41619_()) {
            // The recipe's output stack is shared by every machine, so it is copied; storing it
            // directly would let later growth alter the recipe itself.
            m_6836_(SLOT_OUTPUT, output.m_41777_());
            return;
        }
        outputStack.m_41769_(output.m_41613_());
        m_6836_(SLOT_OUTPUT, outputStack);
    }

    /**
     * Only the server spawns drops, one entity per non-empty slot at the block centre. Clearing
     * afterwards also resets progress and sends an update.
     */
    public void dropStoredContents() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        for (ItemStack stack : items) {
            if (stack.m_41619_()) {
                continue;
            }
            f_58857_.m_7967_(new ItemEntity(
                    f_58857_,
                    f_58858_.m_123341_() + 0.5,
                    f_58858_.m_123342_() + 0.5,
                    f_58858_.m_123343_() + 0.5,
                    stack.m_41777_()
            ));
        }

        m_6211_();
    }

    @Override
    public int m_6643_() {
        return CONTAINER_SIZE;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Out-of-range slots read as the empty stack instead of throwing.
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Change marking and client sync happen only when something was actually removed.
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            m_6596_();
            sendUpdate();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            m_6596_();
            sendUpdate();
        }
        return removed;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 0 || slot >= items.size()) {
            return;
        }

        items.set(slot, stack);

        // Emptying the input abandons the current cycle.
        if (slot == SLOT_INPUT && stack.m_41619_()) {
            progress = 0;
        }
        // The count is clamped after storing, so an oversized stack is cut to 64 in the slot.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }

        m_6596_();
        sendUpdate();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Squared distance at most 64 means within 8 blocks of the block centre; the entity must
        // also still be the one at this position.
        return f_58857_ != null &&
                f_58857_.m_7702_(f_58858_) == this &&
                player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == SLOT_INPUT && canAcceptInput(stack);
    }

    @Override
    public void m_6211_() {
        items.clear();
        progress = 0;
        // Restores the same default used at construction and when loading a tag without the key.
        maxProgress = 160;
        m_6596_();
        sendUpdate();
    }

    @Override
    public int m_6893_() {
        return 64;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Saves the slots together with both counters, so a machine resumes mid-cycle after
        // reloading.
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Slots missing from the tag are empty, so the list is cleared first.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        // A missing Progress key reads as 0.
        progress = tag.m_128451_("Progress");
        maxProgress = tag.m_128441_("MaxProgress") ? tag.m_128451_("MaxProgress") : 160;
    }

    @Override
    public CompoundTag m_5995_() {
        // The client update carries the full saved data, including slots and progress.
        return m_187482_();
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void sendUpdate() {
        // Client-side calls skip the block update because only the server sends syncs.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    /**
     * Output stack and tick count for one recipe; instances live in the static tables and are
     * never changed.
     */
    private record RecipeData(ItemStack output, int processTime) {
    }
}
