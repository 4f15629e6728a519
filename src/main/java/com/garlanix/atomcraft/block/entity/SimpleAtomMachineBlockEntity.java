/*
 * Runs a three-slot, fuel-burning machine that turns an input item into an output using one of
 * three fixed recipe tables, chosen by which block the entity sits in. serverTick drives each
 * tick: it tops up the burnTime buffer from the fuel slot, looks up a recipe for the input, and
 * advances progress while fuel lasts and the output slot has room. When progress reaches the
 * recipe's processTime, it takes inputCount items and merges the output. Progress and fuel
 * counters are shared with the menu through a five-entry ContainerData, saved to and read from the
 * block's tag, and pushed out through m_6596_ and m_7260_. Face-based slot lists limit automation
 * to inserting input from the top and fuel from the sides, and extracting output from below.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.menu.SimpleAtomMachineMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.registry.AtomCraftSounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraftforge.common.ForgeHooks;

/**
 * Implements WorldlyContainer over the items list and MenuProvider for the machine's menu; the
 * three machine kinds share this class and differ only by the block state tested in getRecipeMap,
 * m_5446_ and emitWorkFeedback.
 */
public class SimpleAtomMachineBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    private static final int[] SLOTS_UP = new int[]{0};
    private static final int[] SLOTS_SIDES = new int[]{1};
    private static final int[] SLOTS_DOWN = new int[]{2};
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_OUTPUT = 2;
    private static final int CONTAINER_SIZE = 3;
    /**
     * Recipe tables keyed by input item, filled once in the static block and shared by every
     * instance; LinkedHashMap keeps insertion order, which is the order the get...RecipeViews
     * methods list them in.
     */
    private static final Map<Item, RecipeData> CRUSHER_RECIPES = new LinkedHashMap<>();
    private static final Map<Item, RecipeData> PRESS_RECIPES = new LinkedHashMap<>();
    private static final Map<Item, RecipeData> FORGE_RECIPES = new LinkedHashMap<>();
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
    private int progress = 0;
    /**
     * Starts at 100 and goes back to 100 whenever the input slot holds nothing with a recipe;
     * otherwise it follows the current recipe's processTime.
     */
    private int maxProgress = 100;
    private static final int FUEL_CAPACITY = 6400;
    /**
     * Ticks of stored fuel; each working tick spends one, and consumeFuel only adds fuel when the
     * sum stays within FUEL_CAPACITY.
     */
    private int burnTime = 0;
    /**
     * Every assignment in this class apart from m_8050_ and tag loading sets this to
     * FUEL_CAPACITY, so it normally equals the cap rather than the value of the last item burned,
     * which is kept in lastFuelValue.
     */
    private int maxBurnTime = FUEL_CAPACITY;
    private int lastFuelValue = 0;
    /**
     * Set to true only by applyOverclock, written to and read from the tag, and left untouched by
     * m_6211_, so clearing or dropping the contents keeps the upgrade; it is not exposed through
     * data.
     */
    private boolean overclocked;
    /**
     * Integer views handed to the menu in m_7208_; the index order 0 progress, 1 maxProgress, 2
     * burnTime, 3 maxBurnTime, 4 lastFuelValue must be the same in m_6413_ and m_8050_.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> SimpleAtomMachineBlockEntity.this.progress;
                case 1 -> SimpleAtomMachineBlockEntity.this.maxProgress;
                case 2 -> SimpleAtomMachineBlockEntity.this.burnTime;
                case 3 -> SimpleAtomMachineBlockEntity.this.maxBurnTime;
                case 4 -> SimpleAtomMachineBlockEntity.this.lastFuelValue;
                // Unknown indices read as 0 instead of throwing.
                default -> 0;
            };
        }

        public void m_8050_(int index, int value) {
            // Indices outside 0 to 4 fall through the switch and are ignored.
            switch (index) {
                case 0:
                    SimpleAtomMachineBlockEntity.this.progress = value;
                    break;
                case 1:
                    SimpleAtomMachineBlockEntity.this.maxProgress = value;
                    break;
                case 2:
                    SimpleAtomMachineBlockEntity.this.burnTime = value;
                    break;
                case 3:
                    SimpleAtomMachineBlockEntity.this.maxBurnTime = value;
                    break;
                case 4:
                    SimpleAtomMachineBlockEntity.this.lastFuelValue = value;
            }
        }

        public int m_6499_() {
            // Count of entries; must stay in step with the cases above.
            return 5;
        }
    };

    public SimpleAtomMachineBlockEntity(BlockPos pos, BlockState state) {
        super(AtomCraftBlockEntities.SIMPLE_ATOM_MACHINE.get(), pos, state);
    }

    /**
     * Static tick entry for the entity at pos. Each branch ends with the same m_6596_ and m_7260_
     * pair guarded by changed, so only ticks that alter state cause a save and a block update.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SimpleAtomMachineBlockEntity entity) {
        if (!level.f_46443_) {
            ItemStack input = entity.m_8020_(SLOT_INPUT);
            boolean changed = false;
            // Refuelling runs first on every tick, even with no recipe, so the buffer fills while
            // the machine is idle; its result is not needed for changed because each burned item
            // goes through m_6836_, which already calls m_6596_ and sendUpdate.
            entity.tryRefuel();
            RecipeData recipe = entity.getRecipeFor(input);
            if (recipe == null) {
                // changed is still false here, so this reduces to whether progress was non-zero;
                // resetting a counter that is already zero triggers no update.
                changed = changed || entity.progress != 0;
                entity.progress = 0;
                if (changed) {
                    entity.m_6596_();
                    level.m_7260_(pos, state, state, 3);
                }
            } else {
                // maxProgress is refreshed from the recipe before any early exit, so the menu sees
                // the right total even while the machine is stalled.
                entity.maxProgress = recipe.processTime;
                // Too few items discards progress, so a partial run is lost when the stack drops
                // below inputCount. Example: IRON_FRAGMENTS in a crusher needs 4, so a stack of 3
                // resets progress to 0 every tick.
                if (input.m_41613_() < recipe.inputCount) {
                    changed = changed || entity.progress != 0;
                    entity.progress = 0;
                    if (changed) {
                        entity.m_6596_();
                        level.m_7260_(pos, state, state, 3);
                    }
                } else if (!entity.canOutput(recipe.output)) {
                    if (changed) {
                        entity.m_6596_();
                        level.m_7260_(pos, state, state, 3);
                    }
                } else if (entity.burnTime <= 0) {
                    changed = changed || entity.progress != 0;
                    entity.progress = 0;
                    if (changed) {
                        entity.m_6596_();
                        level.m_7260_(pos, state, state, 3);
                    }
                } else {
                    // One fuel tick is spent per working tick before progress advances, so a
                    // recipe with processTime 140 costs 140 burnTime without overclock.
                    entity.burnTime--;
                    changed = true;
                    ++entity.progress;
                    // Overclocked machines gain an extra progress step every fourth tick.
                    if (entity.overclocked && entity.progress % 4 == 0) {
                        // Example: at progress 3 the increment gives 4, which is bumped to 5. From
                        // then on every three ticks add four steps, so a 140-step recipe finishes
                        // on tick 106 instead of 140, and since burnTime drops once per tick, the
                        // fuel per run falls to match.
                        entity.progress++;
                    }

                    // Values that overclock skips are multiples of 4, and every value that is 1
                    // modulo 24 is 1 modulo 4, so feedback still fires at the same progress
                    // values, from the first working step onward; only its rate in ticks rises.
                    if (entity.progress % 24 == 1 && level instanceof ServerLevel serverLevel) {
                        entity.emitWorkFeedback(serverLevel, pos);
                    }

                    // Uses >= because overclock can step past maxProgress, for example from 139
                    // straight to 141 when maxProgress is 140.
                    if (entity.progress >= entity.maxProgress) {
                        // The input stack is changed in place by m_41774_ and then stored again
                        // through m_6836_, which recomputes maxProgress for what remains and
                        // clears progress if the stack is now m_41619_.
                        input.m_41774_(recipe.inputCount);
                        if (input.m_41619_()) {
                            entity.m_6836_(SLOT_INPUT, ItemStack.f_41583_);
                        } else {
                            entity.m_6836_(SLOT_INPUT, input);
                        }

                        // canOutput passed earlier in this same tick, so mergeOutput adds without
                        // its own room check.
                        entity.mergeOutput(recipe.output);
                        // Progress restarts at 0 even when the remaining input still matches, so
                        // the next unit begins on the following tick.
                        entity.progress = 0;
                    }

                    if (changed) {
                        entity.m_6596_();
                        level.m_7260_(pos, state, state, 3);
                    }
                }
            }
        }
    }

    /**
     * Looks up by item only, ignoring count and other stack data. The table depends on the block,
     * so one item can give different results: ORGANIC_PARTICLES makes BINDING_FIBERS in the
     * crusher but ORGANIC_MATTER in the press.
     */
    private RecipeData getRecipeFor(ItemStack stack) {
        return stack.m_41619_() ? null : this.getRecipeMap().get(stack.m_41720_());
    }

    /**
     * Any block other than PARTICLE_CRUSHER and PHASE_FORGE falls through to PRESS_RECIPES.
     */
    private Map<Item, RecipeData> getRecipeMap() {
        if (this.m_58900_().m_60713_(AtomCraftBlocks.PARTICLE_CRUSHER.get())) {
            return CRUSHER_RECIPES;
        } else {
            return this.m_58900_().m_60713_(AtomCraftBlocks.PHASE_FORGE.get()) ? FORGE_RECIPES : PRESS_RECIPES;
        }
    }

    /**
     * Builds one view per crusher entry in table order, pairing a single-item stack of the key
     * with the recipe's output, count and time; the press and forge variants below do the same for
     * their tables.
     */
    public static List<MachineRecipeView> getCrusherRecipeViews() {
        List<MachineRecipeView> views = new ArrayList();

        for (Map.Entry<Item, RecipeData> entry : CRUSHER_RECIPES.entrySet()) {
            views.add(new MachineRecipeView(new ItemStack(entry.getKey()), entry.getValue().output().m_41777_(), entry.getValue().inputCount(), entry.getValue().processTime()));
        }

        return views;
    }

    public static List<MachineRecipeView> getPressRecipeViews() {
        List<MachineRecipeView> views = new ArrayList();

        for (Map.Entry<Item, RecipeData> entry : PRESS_RECIPES.entrySet()) {
            views.add(new MachineRecipeView(new ItemStack(entry.getKey()), entry.getValue().output().m_41777_(), entry.getValue().inputCount(), entry.getValue().processTime()));
        }

        return views;
    }

    public static List<MachineRecipeView> getForgeRecipeViews() {
        List<MachineRecipeView> views = new ArrayList();

        for (Map.Entry<Item, RecipeData> entry : FORGE_RECIPES.entrySet()) {
            views.add(new MachineRecipeView(new ItemStack(entry.getKey()), entry.getValue().output().m_41777_(), entry.getValue().inputCount(), entry.getValue().processTime()));
        }

        return views;
    }

    /**
     * Used by m_7013_ to decide what the fuel slot accepts.
     */
    public static boolean isFuel(ItemStack stack) {
        return getFuelValue(stack) > 0;
    }

    /**
     * The mod's own items are checked first, so their fixed values override anything
     * ForgeHooks.getBurnTime would report. Items.f_42398_ is fixed at 100, and every other item
     * falls back to ForgeHooks.getBurnTime with a null recipe type.
     */
    public static int getFuelValue(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        } else if (stack.m_150930_(AtomCraftItems.BIO_GEL.get())) {
            return 600;
        } else if (stack.m_150930_(AtomCraftItems.RESONANCE_CORE.get())) {
            return 3200;
        } else if (stack.m_150930_(AtomCraftItems.COMPRESSED_MATTER.get())) {
            return 1200;
        } else if (stack.m_150930_(AtomCraftItems.CRUDE_PLANK.get())) {
            return 300;
        } else {
            return stack.m_150930_(Items.f_42398_) ? 100 : ForgeHooks.getBurnTime(stack, null);
        }
    }

    /**
     * Burns one item from the fuel slot only if its whole value fits under FUEL_CAPACITY; partial
     * fills are never taken. Example: with burnTime 5000, a COMPRESSED_MATTER worth 1200 brings it
     * to 6200, but a second one would reach 7400 and stays in the slot.
     */
    private boolean consumeFuel() {
        ItemStack fuel = this.m_8020_(SLOT_FUEL);
        int value = getFuelValue(fuel);
        if (value > 0 && this.burnTime + value <= FUEL_CAPACITY) {
            this.burnTime += value;
            this.maxBurnTime = FUEL_CAPACITY;
            this.lastFuelValue = value;
            // The stack is shrunk in place and then set again through m_6836_, so the slot logic,
            // m_6596_ and sendUpdate run for each item burned.
            fuel.m_41774_(1);
            if (fuel.m_41619_()) {
                this.m_6836_(SLOT_FUEL, ItemStack.f_41583_);
            } else {
                this.m_6836_(SLOT_FUEL, fuel);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Repeats consumeFuel until an item no longer fits or the slot runs out, so one tick can burn
     * several items. Example: from 0 with 20 BIO_GEL worth 600 each, it burns 10 to reach 6000 and
     * stops, because an eleventh would reach 6600.
     */
    private boolean tryRefuel() {
        boolean consumed = false;

        while (this.consumeFuel()) {
            consumed = true;
        }

        return consumed;
    }

    /**
     * An empty slot always fits, a slot holding a different item according to ItemStack.m_150942_
     * never does, and otherwise the sum must stay within the slot stack's m_41741_. Example: 63 in
     * the slot plus an output of 2 gives 65, which is refused when m_41741_ is 64.
     */
    private boolean canOutput(ItemStack output) {
        ItemStack outputStack = this.m_8020_(SLOT_OUTPUT);
        if (outputStack.m_41619_()) {
            return true;
        } else if (!ItemStack.m_150942_(outputStack, output)) {
            return false;
        } else {
            return outputStack.m_41613_() + output.m_41613_() <= outputStack.m_41741_();
        }
    }

    /**
     * Assumes canOutput passed. An empty slot receives output.m_41777_() rather than the recipe's
     * own stack object, which lives in a static table shared by all machines; otherwise the
     * existing stack grows by the output count.
     */
    private void mergeOutput(ItemStack output) {
        ItemStack outputStack = this.m_8020_(SLOT_OUTPUT);
        if (outputStack.m_41619_()) {
            this.m_6836_(SLOT_OUTPUT, output.m_41777_());
        } else {
            outputStack.m_41769_(output.m_41613_());
            this.m_6836_(SLOT_OUTPUT, outputStack);
        }
    }

    /**
     * Runs only when a level is attached and its f_46443_ is false. It spawns an entity at the
     * block centre for each slot that is not m_41619_, then calls m_6211_, which also resets
     * progress and fuel.
     */
    public void dropStoredContents() {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            for (ItemStack stack : this.items) {
                if (!stack.m_41619_()) {
                    ItemEntity entity = new ItemEntity(
                            this.f_58857_, this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5, stack.m_41777_()
                    );
                    this.f_58857_.m_7967_(entity);
                }
            }

            this.m_6211_();
        }
    }

    /**
     * The title key follows the same block test as getRecipeMap, with matter_press as the
     * fallback.
     */
    public Component m_5446_() {
        return Component.m_237115_(
                this.m_58900_().m_60713_(AtomCraftBlocks.PARTICLE_CRUSHER.get())
                        ? "block.atomcraft.particle_crusher"
                        : (this.m_58900_().m_60713_(AtomCraftBlocks.PHASE_FORGE.get()) ? "block.atomcraft.phase_forge" : "block.atomcraft.matter_press")
        );
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The menu receives this container and the shared data view, so slot contents and the five
        // counters are both read from this entity.
        return new SimpleAtomMachineMenu(containerId, inventory, this, this.data);
    }

    @Override
    public int m_6643_() {
        return CONTAINER_SIZE;
    }

    public boolean m_7983_() {
        for (ItemStack stack : this.items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Out-of-range slots read as ItemStack.f_41583_ instead of throwing; m_6836_ likewise
        // ignores them.
        return slot >= 0 && slot < this.items.size() ? this.items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        // ContainerHelper works on the list directly, so updates are raised here, and only when
        // something was actually taken out.
        ItemStack stack = ContainerHelper.m_18969_(this.items, slot, count);
        if (!stack.m_41619_()) {
            this.m_6596_();
            this.sendUpdate();
        }

        return stack;
    }

    public ItemStack m_8016_(int slot) {
        // Same rule as m_7407_: m_6596_ and sendUpdate run only when a stack that is not m_41619_
        // came out.
        ItemStack stack = ContainerHelper.m_18966_(this.items, slot);
        if (!stack.m_41619_()) {
            this.m_6596_();
            this.sendUpdate();
        }

        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.items.size()) {
            this.items.set(slot, stack);
            // Setting the input recomputes maxProgress for the new item. Progress is kept when any
            // non-m_41619_ stack is placed, even a different item, and is cleared here only for an
            // m_41619_ one; serverTick's own reset rules still apply on the next tick.
            if (slot == SLOT_INPUT) {
                RecipeData recipe = this.getRecipeFor(stack);
                this.maxProgress = recipe == null ? 100 : recipe.processTime();
                if (stack.m_41619_()) {
                    this.progress = 0;
                }
            } else if (slot == SLOT_FUEL && stack.m_41619_() && this.burnTime <= 0) {
                this.maxBurnTime = FUEL_CAPACITY;
            }

            // Counts above m_6893_, which is 64, are cut down on the stack after it has already
            // been placed in the list.
            if (stack.m_41613_() > this.m_6893_()) {
                stack.m_41764_(this.m_6893_());
            }

            this.m_6596_();
            this.sendUpdate();
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while this object is still the block entity at its own position and the
        // player's m_20275_ value to the block centre is at most 64.0.
        if (this.f_58857_ != null && this.f_58857_.m_7702_(this.f_58858_) == this) {
            return player.m_20275_(
                    this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5
            ) <= 64.0;
        } else {
            return false;
        }
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // The output slot accepts nothing through this check; the input slot needs a recipe in
        // this machine's table, and the fuel slot needs a positive getFuelValue.
        return switch (slot) {
            case SLOT_INPUT -> this.getRecipeFor(stack) != null;
            case SLOT_FUEL -> isFuel(stack);
            default -> false;
        };
    }

    /**
     * Restores the slots and the five counters to the values a new entity starts with.
     */
    public void m_6211_() {
        this.items.clear();
        this.progress = 0;
        this.maxProgress = 100;
        this.burnTime = 0;
        this.maxBurnTime = FUEL_CAPACITY;
        this.lastFuelValue = 0;
        this.m_6596_();
        this.sendUpdate();
    }

    @Override
    public int m_6893_() {
        return 64;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public int getBurnTime() {
        return this.burnTime;
    }

    public int getMaxBurnTime() {
        return this.maxBurnTime;
    }

    public int getLastFuelValue() {
        return this.lastFuelValue;
    }

    /**
     * The cap on stored fuel, FUEL_CAPACITY.
     */
    public static int getFuelCapacity() {
        return FUEL_CAPACITY;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Key names here must match the ones read in m_142466_; the items are written through
        // ContainerHelper first.
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.items);
        tag.m_128405_("Progress", this.progress);
        tag.m_128405_("MaxProgress", this.maxProgress);
        tag.m_128405_("BurnTime", this.burnTime);
        tag.m_128405_("MaxBurnTime", this.maxBurnTime);
        tag.m_128405_("LastFuelValue", this.lastFuelValue);
        tag.m_128379_("Overclocked", this.overclocked);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Slots missing from the tag are empty, so the list is cleared first.
        this.items.clear();
        ContainerHelper.m_18980_(tag, this.items);
        this.progress = tag.m_128451_("Progress");
        // MaxProgress and MaxBurnTime fall back to 100 and FUEL_CAPACITY when absent, matching the
        // field initialisers; the other keys take whatever the tag getters return for a missing
        // key.
        this.maxProgress = tag.m_128441_("MaxProgress") ? tag.m_128451_("MaxProgress") : 100;
        this.burnTime = tag.m_128451_("BurnTime");
        this.maxBurnTime = tag.m_128441_("MaxBurnTime") ? tag.m_128451_("MaxBurnTime") : FUEL_CAPACITY;
        this.lastFuelValue = tag.m_128451_("LastFuelValue");
        this.overclocked = tag.m_128471_("Overclocked");
    }

    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Packet built by ClientboundBlockEntityDataPacket.m_195640_ from this entity; m_58483_
        // below returns the same packet.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void sendUpdate() {
        // Issues an m_7260_ with an unchanged state and flag 3, only when a level is attached and
        // its f_46443_ is false; every slot mutator and m_6211_ call this.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            BlockState state = this.m_58900_();
            this.f_58857_.m_7260_(this.f_58858_, state, state, 3);
        }
    }

    /**
     * Only called when progress is 1 mod 24. Particles therefore appear every 24 progress steps,
     * the hum every 48, and the block-specific sounds every 96, at progress 1, 97, 193, and so on.
     */
    private void emitWorkFeedback(ServerLevel level, BlockPos pos) {
        if (this.progress % 48 == 1) {
            level.m_5594_(
                    null, pos, AtomCraftSounds.MACHINE_HUM.get(), SoundSource.BLOCKS, 0.28F, 0.95F + level.f_46441_.m_188501_() * 0.1F
            );
        }

        // The effects originate at the block's horizontal centre, just above its top face.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 1.05;
        double z = pos.m_123343_() + 0.5;
        // Each machine kind gets its own particle type, count and spread, plus its own sound on
        // the 96-step cadence.
        if (this.m_58900_().m_60713_(AtomCraftBlocks.PARTICLE_CRUSHER.get())) {
            level.m_8767_(ParticleTypes.f_123797_, x, y, z, 3, 0.2, 0.05, 0.2, 0.01);
            if (this.progress % 96 == 1) {
                level.m_5594_(null, pos, SoundEvents.f_11998_, SoundSource.BLOCKS, 0.12F, 0.7F);
            }
        } else if (this.m_58900_().m_60713_(AtomCraftBlocks.PHASE_FORGE.get())) {
            level.m_8767_(ParticleTypes.f_123809_, x, y, z, 4, 0.2, 0.1, 0.2, 0.02);
            if (this.progress % 96 == 1) {
                level.m_5594_(null, pos, SoundEvents.f_11715_, SoundSource.BLOCKS, 0.18F, 0.9F);
            }
        } else {
            level.m_8767_(ParticleTypes.f_123762_, x, y, z, 2, 0.15, 0.05, 0.15, 0.005);
            if (this.progress % 96 == 1) {
                level.m_5594_(null, pos, SoundEvents.f_12011_, SoundSource.BLOCKS, 0.1F, 0.55F);
            }
        }
    }

    /**
     * One-way upgrade: any call after the first only sends the already-overclocked message and
     * returns false, so true is returned once per entity.
     */
    public boolean applyOverclock(Player player) {
        if (this.overclocked) {
            player.m_5661_(Component.m_237115_("tooltip.atomcraft.machine_already_overclocked"), true);
            return false;
        } else {
            this.overclocked = true;
            this.m_6596_();
            if (this.f_58857_ != null) {
                this.f_58857_.m_5594_(null, this.m_58899_(), SoundEvents.f_144243_, SoundSource.BLOCKS, 0.6F, 1.3F);
            }

            player.m_5661_(Component.m_237115_("tooltip.atomcraft.machine_overclocked"), true);
            return true;
        }
    }

    /**
     * Getters for an external info display; they return the same raw fields as the plain getters
     * above.
     */
    public int getProgressForJade() {
        return this.progress;
    }

    public int getMaxProgressForJade() {
        return this.maxProgress;
    }

    public int getBurnTimeForJade() {
        return this.burnTime;
    }

    public boolean isOverclockedForJade() {
        return this.overclocked;
    }

    /**
     * Top maps to the input slot, bottom to the output slot, and every horizontal face to the fuel
     * slot.
     */
    public int[] m_7071_(Direction side) {
        if (side == Direction.DOWN) {
            return SLOTS_DOWN;
        } else if (side == Direction.UP) {
            return SLOTS_UP;
        } else {
            return SLOTS_SIDES;
        }
    }

    /**
     * Automated insertion: the fuel slot takes any item with a positive fuel value, the input slot
     * defers to m_7013_, and the output slot refuses. Because m_7071_ limits the faces, an item
     * that is both fuel and an input, such as BIO_GEL in the press, goes to whichever slot the
     * face exposes.
     */
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        if (slot == SLOT_FUEL) {
            return getFuelValue(stack) > 0;
        } else {
            return slot == SLOT_INPUT && this.m_7013_(slot, stack);
        }
    }

    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        // Extraction is allowed only from the output slot and only through the bottom face, so
        // automation never pulls input or fuel back out.
        return slot == SLOT_OUTPUT && side == Direction.DOWN;
    }

    public Packet m_58483_() {
        return this.getUpdatePacket();
    }

    static {
        // Each entry maps an input item to its output stack, inputCount and processTime. A
        // repeated key would replace the earlier entry, and each key appears once per table here.
        // Example: IRON_FRAGMENTS needs 4 items per run and yields 1 IRON_DUST after 180 progress
        // steps.
        CRUSHER_RECIPES.put(AtomCraftItems.ATOMIC_DUST.get(), new RecipeData(new ItemStack(AtomCraftItems.MIXED_PARTICLES.get(), 1), 1, 140));
        CRUSHER_RECIPES.put(AtomCraftItems.MINERAL_FRAGMENTS.get(), new RecipeData(new ItemStack(AtomCraftItems.MIXED_PARTICLES.get(), 2), 1, 160));
        CRUSHER_RECIPES.put(AtomCraftItems.ORGANIC_PARTICLES.get(), new RecipeData(new ItemStack(AtomCraftItems.BINDING_FIBERS.get(), 1), 2, 150));
        CRUSHER_RECIPES.put(AtomCraftItems.IRON_FRAGMENTS.get(), new RecipeData(new ItemStack(AtomCraftItems.IRON_DUST.get(), 1), 4, 180));
        CRUSHER_RECIPES.put(AtomCraftItems.PHASE_SHARD.get(), new RecipeData(new ItemStack(AtomCraftItems.PHASE_RESIDUE.get(), 2), 1, 190));
        CRUSHER_RECIPES.put(AtomCraftItems.RESONANT_CRYSTAL.get(), new RecipeData(new ItemStack(AtomCraftItems.MIXED_PARTICLES.get(), 2), 1, 200));
        CRUSHER_RECIPES.put(AtomCraftItems.CRAG_SPIKE.get(), new RecipeData(new ItemStack(AtomCraftItems.MINERAL_FRAGMENTS.get(), 3), 1, 170));
        CRUSHER_RECIPES.put(AtomCraftItems.WORM_FILAMENT.get(), new RecipeData(new ItemStack(AtomCraftItems.BINDING_FIBERS.get(), 2), 1, 160));
        CRUSHER_RECIPES.put(AtomCraftItems.BURROW_CARAPACE.get(), new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 3), 1, 170));
        CRUSHER_RECIPES.put(Items.f_42500_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 2), 1, 120));
        CRUSHER_RECIPES.put(Items.f_41837_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_41838_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_41839_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_41840_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_41841_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_41842_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_220179_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_271090_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 2), 1, 144));
        CRUSHER_RECIPES.put(Items.f_42647_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_42700_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_42753_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_42794_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_42795_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_42796_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_220174_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(Items.f_271154_, new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 112));
        CRUSHER_RECIPES.put(AtomCraftItems.ORGANIC_MATTER.get(), new RecipeData(new ItemStack(AtomCraftItems.CARBON_DUST.get(), 1), 1, 160));
        CRUSHER_RECIPES.put(Items.f_42594_, new RecipeData(new ItemStack(AtomCraftItems.ATOMIC_DUST.get(), 2), 1, 128));
        CRUSHER_RECIPES.put(Items.f_41905_, new RecipeData(new ItemStack(AtomCraftItems.ATOMIC_DUST.get(), 2), 1, 128));
        CRUSHER_RECIPES.put(Items.f_41832_, new RecipeData(new ItemStack(AtomCraftItems.MINERAL_FRAGMENTS.get(), 2), 1, 128));
        CRUSHER_RECIPES.put(Items.f_42329_, new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 2), 1, 120));
        PRESS_RECIPES.put(AtomCraftItems.PACKED_DUST.get(), new RecipeData(new ItemStack(AtomCraftItems.COMPRESSED_MATTER.get(), 1), 1, 200));
        PRESS_RECIPES.put(AtomCraftItems.ORGANIC_PARTICLES.get(), new RecipeData(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 1), 1, 120));
        PRESS_RECIPES.put(AtomCraftItems.ORGANIC_MATTER.get(), new RecipeData(new ItemStack(AtomCraftItems.BINDING_FIBERS.get(), 2), 1, 160));
        PRESS_RECIPES.put(AtomCraftItems.MIXED_PARTICLES.get(), new RecipeData(new ItemStack(AtomCraftItems.UNSTABLE_COMPOUND.get(), 1), 2, 220));
        // PHASE_SHARD and PHASE_RESIDUE loop across machines: the crusher turns 1 shard into 2
        // residue, and the press turns 3 residue back into 1 shard.
        PRESS_RECIPES.put(AtomCraftItems.PHASE_SHARD.get(), new RecipeData(new ItemStack(AtomCraftItems.PHASE_LENS.get(), 1), 3, 240));
        PRESS_RECIPES.put(AtomCraftItems.BINDING_FIBERS.get(), new RecipeData(new ItemStack(Items.f_42401_, 1), 2, 180));
        PRESS_RECIPES.put(AtomCraftItems.BIO_GEL.get(), new RecipeData(new ItemStack(Items.f_42518_, 1), 2, 180));
        PRESS_RECIPES.put(AtomCraftItems.IRON_FRAGMENTS.get(), new RecipeData(new ItemStack(Items.f_42749_, 2), 3, 210));
        PRESS_RECIPES.put(AtomCraftItems.CARBON_DUST.get(), new RecipeData(new ItemStack(Items.f_42413_, 1), 4, 220));
        PRESS_RECIPES.put(AtomCraftItems.PHASE_RESIDUE.get(), new RecipeData(new ItemStack(AtomCraftItems.PHASE_SHARD.get(), 1), 3, 260));
        // Forge recipes each take one item. Several form a chain, FIELD_STABILIZER to
        // OVERSEER_CORE to DOMINION_EMITTER to WORLD_PIN, with each step slower than the last at
        // 380, 420 and 460.
        FORGE_RECIPES.put(AtomCraftItems.SURVEY_MODULE.get(), new RecipeData(new ItemStack(AtomCraftItems.BEACON_ARRAY.get(), 1), 1, 280));
        FORGE_RECIPES.put(AtomCraftItems.COOLANT_CELL.get(), new RecipeData(new ItemStack(AtomCraftItems.DEEP_COOLANT_CELL.get(), 1), 1, 300));
        FORGE_RECIPES.put(AtomCraftItems.PHASE_ANCHOR.get(), new RecipeData(new ItemStack(AtomCraftItems.ANCHOR_LATTICE.get(), 1), 1, 320));
        FORGE_RECIPES.put(AtomCraftItems.RESONANCE_CORE.get(), new RecipeData(new ItemStack(AtomCraftItems.FORGE_HEART.get(), 1), 1, 360));
        FORGE_RECIPES.put(AtomCraftItems.FIELD_STABILIZER.get(), new RecipeData(new ItemStack(AtomCraftItems.OVERSEER_CORE.get(), 1), 1, 380));
        FORGE_RECIPES.put(AtomCraftItems.OVERSEER_CORE.get(), new RecipeData(new ItemStack(AtomCraftItems.DOMINION_EMITTER.get(), 1), 1, 420));
        FORGE_RECIPES.put(AtomCraftItems.DOMINION_EMITTER.get(), new RecipeData(new ItemStack(AtomCraftItems.WORLD_PIN.get(), 1), 1, 460));
        FORGE_RECIPES.put(AtomCraftItems.NETWORK_EMITTER.get(), new RecipeData(new ItemStack(AtomCraftItems.CONTINUITY_ENGINE.get(), 1), 1, 340));
    }

    /**
     * Display description of one recipe, with the input given as its own stack; produced by the
     * get...RecipeViews methods.
     */
    public static record MachineRecipeView(ItemStack input, ItemStack output, int inputCount, int processTime) {
    }

    /**
     * Table entry: output is the stack merged into the output slot, inputCount the items used per
     * run, and processTime the progress needed to finish.
     */
    private static record RecipeData(ItemStack output, int inputCount, int processTime) {
    }
}
