/*
 * One block entity class drives four blocks, picked each server tick by the block state: a crude
 * hopper with a two-slot buffer, a phase relay, and import and export buses that trade items with
 * a nearby phase storage core. serverTick runs the matching routine only on ticks where game time
 * is a multiple of that block's interval, and each transfer step moves at most one item.
 * getContainer finds neighbouring containers, and insertIntoContainer places items by merging into
 * matching stacks before filling empty slots. The entity's own Container methods accept items only
 * on the crude hopper, so relays and buses never take items in through insertIntoContainer, and
 * only the hopper opens a menu.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.menu.CrudeHopperMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AutomationTransferBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Search range passed to findNearestCore by both buses; a bus that finds no core returns
     * without moving anything.
     */
    private static final int CORE_RANGE = 18;

    private static final int HOPPER_SLOTS = 2;

    /**
     * Two-slot buffer held by every variant and saved to and loaded from the tag.
     */
    private final NonNullList<ItemStack> hopperItems = NonNullList.m_122780_(HOPPER_SLOTS, ItemStack.f_41583_);

    public AutomationTransferBlockEntity(BlockPos pos, BlockState state) {
        super(AtomCraftBlockEntities.AUTOMATION_TRANSFER.get(), pos, state);
    }

    /**
     * Static ticker entry point. It returns early on the client and on ticks where game time is
     * not a multiple of the interval; for example at game time 40 a hopper (20), a relay (10) and
     * a bus (8) all run, while at 30 only the relay runs. Blocks matching none of the four do
     * nothing.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, AutomationTransferBlockEntity be) {
        if (level.f_46443_ || level.m_46467_() % be.tickInterval() != 0) {
            return;
        }

        if (state.m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get())) {
            be.runCrudeHopper(level, pos, state);
        } else if (state.m_60713_(AtomCraftBlocks.PHASE_RELAY.get())) {
            be.runRelay(level, pos, state);
        } else if (state.m_60713_(AtomCraftBlocks.PHASE_IMPORT_BUS.get())) {
            be.runImportBus(level, pos, state);
        } else if (state.m_60713_(AtomCraftBlocks.PHASE_EXPORT_BUS.get())) {
            be.runExportBus(level, pos, state);
        }
    }

    /**
     * The final 8 covers both buses and any other block this entity sits in.
     */
    private int tickInterval() {
        BlockState state = m_58900_();
        if (state.m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get())) {
            return 20;
        }

        if (state.m_60713_(AtomCraftBlocks.PHASE_RELAY.get())) {
            return 10;
        }

        return 8;
    }

    /**
     * Pull first, then push: an item pulled from above in this run can leave through the bottom in
     * the same run. If either neighbour has no container, moveOneItem skips that half.
     */
    private void runCrudeHopper(Level level, BlockPos pos, BlockState state) {
        Container above = getContainer(level, pos.m_7494_());
        Container below = getContainer(level, pos.m_7495_());

        moveOneItem(above, this);
        moveOneItem(this, below);
    }

    /**
     * Moves one item from behind the relay, the side opposite its facing, to the block it faces,
     * falling back to the block below when nothing is in front.
     */
    private void runRelay(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.m_61143_(HorizontalDirectionalBlock.f_54117_);
        Container input = getContainer(level, pos.m_121945_(facing.m_122424_()));

        // No container behind: take from the first other horizontal side that has one
        if (input == null) {
            // The loop also checks the side behind, already known to be empty; only the front is
            // skipped, so the input never comes from the output side in front.
            for (Direction side : Direction.Plane.HORIZONTAL) {
                if (side == facing) {
                    continue;
                }

                Container sideInput = getContainer(level, pos.m_121945_(side));
                if (sideInput != null) {
                    input = sideInput;
                    break;
                }
            }
        }

        Container output = getContainer(level, pos.m_121945_(facing));
        if (output == null) {
            output = getContainer(level, pos.m_7495_());
        }

        // With no input or no output found, moveOneItem returns without doing anything.
        moveOneItem(input, output);
    }

    /**
     * Feeds the nearest core from a neighbouring container: the block in front first, then above,
     * then the first container in Direction.values() order other than below.
     */
    private void runImportBus(Level level, BlockPos pos, BlockState state) {
        BlockPos corePos = PhaseStorageCoreBlockEntity.findNearestCore(level, pos, CORE_RANGE);
        // The core must still be a PhaseStorageCoreBlockEntity at that position; the pattern
        // binding gives the typed reference used below.
        if (corePos == null || !(level.m_7702_(corePos) instanceof PhaseStorageCoreBlockEntity core)) {
            return;
        }

        Container input = getContainer(level, pos.m_121945_(state.m_61143_(HorizontalDirectionalBlock.f_54117_)));
        if (input == null) {
            input = getContainer(level, pos.m_7494_());
        }
        if (input == null) {
            for (Direction direction : Direction.values()) {
                if (direction == Direction.DOWN) {
                    continue;
                }

                Container candidate = getContainer(level, pos.m_121945_(direction));
                if (candidate != null) {
                    input = candidate;
                    break;
                }
            }
        }

        if (input == null) {
            return;
        }

        // Offers a one-item copy from each non-empty slot in order and stops at the first one the
        // core takes, so at most one item leaves per run; refused slots are passed over.
        for (int slot = 0; slot < input.m_6643_(); slot++) {
            ItemStack stack = input.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }

            ItemStack template = stack.m_41777_();
            template.m_41764_(1);
            ItemStack remainder = core.insertStoredItem(template);
            // A remainder of a different size means the single item was accepted, so the source
            // loses one and an emptied slot is replaced with the shared empty stack.
            if (remainder.m_41613_() != template.m_41613_()) {
                stack.m_41774_(1);
                input.m_6836_(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
                input.m_6596_();
                return;
            }
        }
    }

    /**
     * Mirrors the import bus: the output is searched in front, then below, then on any side except
     * above, and one item is pulled from the core.
     */
    private void runExportBus(Level level, BlockPos pos, BlockState state) {
        BlockPos corePos = PhaseStorageCoreBlockEntity.findNearestCore(level, pos, CORE_RANGE);
        if (corePos == null || !(level.m_7702_(corePos) instanceof PhaseStorageCoreBlockEntity core)) {
            return;
        }

        Container output = getContainer(level, pos.m_121945_(state.m_61143_(HorizontalDirectionalBlock.f_54117_)));
        if (output == null) {
            output = getContainer(level, pos.m_7495_());
        }
        if (output == null) {
            for (Direction direction : Direction.values()) {
                if (direction == Direction.UP) {
                    continue;
                }

                Container candidate = getContainer(level, pos.m_121945_(direction));
                if (candidate != null) {
                    output = candidate;
                    break;
                }
            }
        }

        if (output == null) {
            return;
        }

        // Only one item is asked for, and an empty result ends the run before anything is placed.
        ItemStack extracted = core.extractFirstStoredItem(1);
        if (extracted.m_41619_()) {
            return;
        }

        // Whatever does not fit goes back into the core
        ItemStack remainder = insertIntoContainer(output, extracted);
        // The leftover is handed back to the core; the result of that insert is not checked here.
        if (!remainder.m_41619_()) {
            core.insertStoredItem(remainder);
        }
    }

    /**
     * Null when the position has no block entity or it is not a Container. Other blocks using this
     * class count as containers too, but they refuse items unless they are crude hoppers.
     */
    private static Container getContainer(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity instanceof Container container ? container : null;
    }

    /**
     * Moves one item from the first source slot whose single copy the target accepts and reports
     * whether anything moved; a null on either side returns false without touching anything.
     */
    private static boolean moveOneItem(Container source, Container target) {
        if (source == null || target == null) {
            return false;
        }

        for (int slot = 0; slot < source.m_6643_(); slot++) {
            ItemStack stack = source.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }

            ItemStack moving = stack.m_41777_();
            moving.m_41764_(1);
            ItemStack remainder = insertIntoContainer(target, moving);
            // insertIntoContainer returns the copy unchanged when nothing fit, so an unchanged
            // count of one means rejection and the next slot is tried.
            if (remainder.m_41613_() != moving.m_41613_()) {
                stack.m_41774_(1);
                source.m_6836_(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
                source.m_6596_();
                return true;
            }
        }

        return false;
    }

    /**
     * Works on a copy, so the caller's stack is left as it was, and returns what did not fit. Both
     * passes respect m_7013_ and the item's own max stack size rather than the container's limit.
     */
    private static ItemStack insertIntoContainer(Container container, ItemStack stack) {
        ItemStack remainder = stack.m_41777_();

        // First merge into matching stacks, then fill empty slots
        for (int slot = 0; slot < container.m_6643_() && !remainder.m_41619_(); slot++) {
            ItemStack existing = container.m_8020_(slot);
            // Merging needs an existing stack that matches the incoming one by m_150942_; empty
            // slots wait for the second pass.
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, remainder)) {
                continue;
            }
            if (!container.m_7013_(slot, remainder)) {
                continue;
            }

            // Example: an existing 60 of a 64 max with 10 incoming gives allowed 4, so the slot
            // becomes 64 and 6 remain; a full slot gives 0 and is skipped.
            int allowed = Math.min(remainder.m_41613_(), existing.m_41741_() - existing.m_41613_());
            if (allowed <= 0) {
                continue;
            }

            // The slot gets a grown copy instead of the existing stack being changed in place.
            ItemStack merged = existing.m_41777_();
            merged.m_41769_(allowed);
            container.m_6836_(slot, merged);
            remainder.m_41774_(allowed);
        }

        for (int slot = 0; slot < container.m_6643_() && !remainder.m_41619_(); slot++) {
            if (!container.m_8020_(slot).m_41619_() || !container.m_7013_(slot, remainder)) {
                continue;
            }

            ItemStack placed = remainder.m_41777_();
            // Example: 100 incoming of a 64-max item puts 64 here and leaves 36 for the next empty
            // slot.
            placed.m_41764_(Math.min(placed.m_41613_(), placed.m_41741_()));
            container.m_6836_(slot, placed);
            remainder.m_41774_(placed.m_41613_());
        }

        // The container is marked changed even when nothing was placed.
        container.m_6596_();
        return remainder;
    }

    /**
     * Server side only: spawns a copy of every non-empty slot as an item entity at the block
     * centre, then clears the slots, which also sends the update to clients.
     */
    public void dropStoredContents() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        for (ItemStack stack : hopperItems) {
            if (stack.m_41619_()) {
                continue;
            }

            f_58857_.m_7967_(new ItemEntity(
                    f_58857_,
                    f_58858_.m_123341_() + 0.5D,
                    f_58858_.m_123342_() + 0.5D,
                    f_58858_.m_123343_() + 0.5D,
                    stack.m_41777_()
            ));
        }

        m_6211_();
    }

    @Override
    public int m_6643_() {
        return HOPPER_SLOTS;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : hopperItems) {
            if (!stack.m_41619_()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Out-of-range slots read as empty instead of throwing.
        return slot >= 0 && slot < hopperItems.size() ? hopperItems.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Only an actual removal marks the entity changed and pushes the new contents to clients.
        ItemStack stack = ContainerHelper.m_18969_(hopperItems, slot, amount);
        if (!stack.m_41619_()) {
            m_6596_();
            sendUpdate();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = ContainerHelper.m_18966_(hopperItems, slot);
        if (!stack.m_41619_()) {
            m_6596_();
            sendUpdate();
        }
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Out-of-range slots are ignored silently.
        if (slot < 0 || slot >= hopperItems.size()) {
            return;
        }

        // The stack is stored before being clamped, so clamping to 64 changes both the stored
        // stack and the caller's own object.
        hopperItems.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }

        m_6596_();
        sendUpdate();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Valid while this entity is still the one at its position and the player's squared
        // distance to the block centre is at most 64, that is, within 8 blocks.
        return f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Any slot and any stack is accepted on the crude hopper and nothing on the other blocks,
        // which keeps relays and buses from receiving items through insertIntoContainer.
        return m_58900_().m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get());
    }

    @Override
    public void m_6211_() {
        // The list is reset in place to empty stacks, then the change is saved and sent to
        // clients.
        hopperItems.clear();
        m_6596_();
        sendUpdate();
    }

    @Override
    public int m_6893_() {
        return 64;
    }

    @Override
    public Component m_5446_() {
        // The same crude hopper title key is returned whatever block this entity sits in.
        return Component.m_237115_("block.atomcraft.crude_hopper");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Only the crude hopper has a menu; returning null opens nothing for the other blocks.
        if (!m_58900_().m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get())) {
            return null;
        }

        return new CrudeHopperMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, hopperItems);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Slots missing from the tag are empty, so the list is cleared first.
        hopperItems.clear();
        ContainerHelper.m_18980_(tag, hopperItems);
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full saved data, so clients receive the slot contents.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void sendUpdate() {
        // Only the server sends updates; on the client, or before a level is set, slot changes
        // stay local.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState state = m_58900_();
            // 3: notify neighbours and send the change to clients
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
