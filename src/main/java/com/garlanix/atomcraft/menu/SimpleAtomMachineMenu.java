/*
 * Builds a container menu that joins a SimpleAtomMachineBlockEntity's three slots with the
 * player's inventory and hotbar, and reads five integers from a ContainerData to report progress
 * and fuel. The FriendlyByteBuf constructor reads a block position, fetches the block entity there
 * and pairs it with a fresh five-entry SimpleContainerData, while the other constructor uses
 * whatever data its caller passes. Whether the block is PARTICLE_CRUSHER or PHASE_FORGE is fixed
 * once in the constructor and only moves the machine slots. m_7648_ picks a target slot range from
 * the source index and from what the container accepts.
 */
package com.garlanix.atomcraft.menu;

import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SimpleAtomMachineMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;
    private final BlockPos blockPos;
    private final boolean crusher;
    private final boolean phaseForge;

    public SimpleAtomMachineMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        // readMachine throws IllegalStateException when the position holds no
        // SimpleAtomMachineBlockEntity, so this path never builds a menu without a machine; the
        // five data entries start at zero.
        this(containerId, inventory, readMachine(inventory, buf), new SimpleContainerData(5));
    }

    public SimpleAtomMachineMenu(
            int containerId,
            Inventory inventory,
            SimpleAtomMachineBlockEntity container,
            ContainerData data
    ) {
        super(AtomCraftMenus.SIMPLE_ATOM_MACHINE_MENU.get(), containerId);
        m_38869_(container, 3);
        this.container = container;
        this.data = data;
        this.blockPos = container.m_58899_();
        // MATTER_PRESS shares this block entity type but matches neither check, so both flags stay
        // false and the default coordinates apply.
        this.crusher = inventory.f_35978_.m_9236_().m_8055_(blockPos).m_60713_(AtomCraftBlocks.PARTICLE_CRUSHER.get());
        this.phaseForge = inventory.f_35978_.m_9236_().m_8055_(blockPos).m_60713_(AtomCraftBlocks.PHASE_FORGE.get());
        this.container.m_5856_(inventory.f_35978_);

        // By default input and output sit on row 36 and fuel on row 46; the crusher branch shifts
        // every x two units left, and the phase forge branch puts all three on row 46, for example
        // input at (64, 46).
        int slot0X = 61;
        int slot0Y = 36;
        int slot1X = 19;
        int slot1Y = 46;
        int slot2X = 112;
        int slot2Y = 36;
        if (crusher) {
            slot0X = 59;
            slot1X = 17;
            slot2X = 110;
        } else if (phaseForge) {
            slot0X = 64;
            slot0Y = 46;
            slot1X = 26;
            slot1Y = 46;
            slot2X = 114;
            slot2Y = 46;
        }

        // The slots are added as input, fuel, output, giving menu indices 0, 1 and 2, which
        // m_7648_ and getFuelItemValue depend on.
        this.m_38897_(new Slot(container, SimpleAtomMachineBlockEntity.SLOT_INPUT, slot0X, slot0Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return this.f_40218_.m_7013_(SimpleAtomMachineBlockEntity.SLOT_INPUT, stack);
            }
        });
        this.m_38897_(new Slot(container, SimpleAtomMachineBlockEntity.SLOT_FUEL, slot1X, slot1Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return this.f_40218_.m_7013_(SimpleAtomMachineBlockEntity.SLOT_FUEL, stack);
            }
        });
        this.m_38897_(new Slot(container, SimpleAtomMachineBlockEntity.SLOT_OUTPUT, slot2X, slot2Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Refuses every stack, so nothing can be placed into the output slot through this
                // slot.
                return false;
            }
        });

        addPlayerInventory(inventory);
        addPlayerHotbar(inventory);
        this.m_38884_(data);
    }

    private static SimpleAtomMachineBlockEntity readMachine(Inventory inventory, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        if (inventory.f_35978_.m_9236_().m_7702_(pos) instanceof SimpleAtomMachineBlockEntity entity) {
            return entity;
        }
        throw new IllegalStateException("Expected SimpleAtomMachineBlockEntity at " + pos);
    }

    public boolean isCrusher() {
        return crusher;
    }

    public boolean isPhaseForge() {
        return phaseForge;
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int arrowWidth = 24;
        if (maxProgress <= 0 || progress <= 0) {
            return 0;
        }
        // Non-positive progress or max returns 0 before the division; otherwise integer division
        // rounds down, so progress 30 of 120 gives 30 * 24 / 120 = 6.
        return progress * arrowWidth / maxProgress;
    }

    public int getScaledBurnTime() {
        int burnTime = this.data.m_6413_(2);
        int burnDuration = this.data.m_6413_(3);
        int flameHeight = 14;
        if (burnDuration <= 0 || burnTime <= 0) {
            return 0;
        }
        // Math.max keeps any positive burn time at least 1 unit tall: burnTime 5 of 200 gives 5 *
        // 14 / 200 = 0, raised to 1, while 100 of 200 gives 7.
        return Math.max(1, burnTime * flameHeight / burnDuration);
    }

    public int getStoredFuel() {
        return this.data.m_6413_(2);
    }

    public int getFuelCapacity() {
        return this.data.m_6413_(3);
    }

    public int getLastFuelValue() {
        return this.data.m_6413_(4);
    }

    public int getFuelItemValue() {
        // Rates whatever stack is now in menu slot 1, the fuel slot, through the block entity's
        // static getFuelValue.
        return SimpleAtomMachineBlockEntity.getFuelValue(this.f_38839_.get(1).m_7993_());
    }

    // Slots 0-2 are the machine, 3-29 the player inventory, 30-38 the hotbar.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack originalStack = stack.m_41777_();
        if (index < 3) {
            if (!this.m_38903_(stack, 3, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (container.m_7013_(SimpleAtomMachineBlockEntity.SLOT_INPUT, stack)) {
            // A stack the container accepts for SLOT_INPUT goes only to menu slot 0; if that move
            // fails, the fuel slot is not tried and empty is returned.
            if (!this.m_38903_(stack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (container.m_7013_(SimpleAtomMachineBlockEntity.SLOT_FUEL, stack)) {
            if (!this.m_38903_(stack, 1, 2, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 30) {
            // Stacks neither machine slot accepts move from inventory to the hotbar range 30 up to
            // the exclusive end 39, and the next branch does the reverse.
            if (!this.m_38903_(stack, 30, 39, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 39) {
            if (!this.m_38903_(stack, 3, 30, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            // A fully moved stack leaves the slot set to ItemStack.f_41583_; otherwise m_6654_ is
            // called, and the pre-move copy is returned either way.
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        slot.m_142406_(player, stack);
        container.m_6596_();
        this.m_38946_();
        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }

    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int i = 0; i < 9; i++) {
                // Index i + row * 9 + 9 skips the hotbar's indices 0 to 8, covering 9 to 35; row
                // 2, column 8 is index 35 at (9 + 8 * 18, 85 + 2 * 18) = (153, 121).
                this.m_38897_(new Slot(inventory, i + row * 9 + 9, 9 + i * 18, 85 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory inventory) {
        for (int i = 0; i < 9; i++) {
            // Hotbar indices 0 to 8 reuse the inventory's x columns at y 143, 22 below the last
            // inventory row.
            this.m_38897_(new Slot(inventory, i, 9 + i * 18, 143));
        }
    }
}
