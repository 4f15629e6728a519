// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    /** containerId */
    public final int f_38840_;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    /** The client half's menu for this one (set when opened through NetworkHooks); data slots are copied to it. */
    @Nullable
    public AbstractContainerMenu clientMenu;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        // Minecraft throws UnsupportedOperationException when the menu type is null; this stub
        // returns null.
        return menuType;
    }

    /** checkContainerSize */
    protected static void m_38869_(Container container, int minSize) {
        if (container.m_6643_() < minSize) {
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
        }
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlot */
    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) {
            m_38895_(DataSlot.forContainer(data, i));
        }
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public void setData(int index, int value) {
        dataSlots.get(index).m_6422_(value);
    }

    /** broadcastChanges: data slots whose value changed since last sent go to the client menu, as a short (the packet's size) */
    public void m_38946_() {
        // Only data slots are sent; Minecraft also syncs changed slot stacks and the carried
        // stack, by packets rather than by setting the client menu directly.
        for (int i = 0; clientMenu != null && i < dataSlots.size() && i < clientMenu.dataSlots.size(); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (i == remoteData.size()) {
                remoteData.add(value);
            } else if (remoteData.set(i, value) == value) {
                continue;
            }
            clientMenu.setData(i, (short) value);
        }
    }

    /** slotsChanged */
    public void m_6199_(Container container) {
    }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    public ItemStack getCarried() {
        return carried;
    }

    /** removed: the carried stack goes back to the player */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            // Minecraft drops the carried stack instead when the player is dead or disconnected.
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    /** clearContainer: every stack of the container goes back to the player */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) {
                // As in removed, Minecraft drops these stacks when the player is dead or
                // disconnected.
                player.m_150109_().m_150079_(stack);
            }
        }
    }

    /**
     * moveItemStackTo: first tops up stacks of the same item in [start, end), then puts the rest into
     * the first empty slot that accepts it; reverse walks from end - 1 down. True when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack present = slot.m_7993_();
                if (present.m_41619_() || !ItemStack.m_150942_(stack, present)) {
                    continue;
                }
                int room = slot.getMaxStackSize(present) - present.m_41613_();
                if (room > 0) {
                    int amount = Math.min(room, stack.m_41613_());
                    stack.m_41774_(amount);
                    present.m_41769_(amount);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_269060_(stack.split(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
                slot.m_6654_();
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** A slot click as the game's gameMode sends it: PICKUP (button 0 all / 1 half or one), QUICK_MOVE, SWAP (button = hotbar slot). */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Minecraft also handles drag, throw, clone and pick-all clicks and item click overrides,
        // which this stub does not.
        if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            if (slotId == -999) {
                if (!carried.m_41619_()) {
                    player.m_36176_(button == 0 ? carried : carried.split(1), true);
                    if (button == 0) {
                        carried = ItemStack.f_41583_;
                    }
                }
                return;
            }
            if (slotId < 0) {
                return;
            }
            Slot slot = f_38839_.get(slotId);
            if (type == ClickType.QUICK_MOVE) {
                if (!slot.m_8010_(player)) {
                    return;
                }
                ItemStack moved = m_7648_(player, slotId);
                for (int guard = 0; !moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved); guard++) {
                    // Minecraft has no such limit and keeps calling quickMoveStack.
                    if (guard == 4096) {
                        throw new IllegalStateException("quickMoveStack keeps returning " + moved + " for slot " + slotId + ": the game would hang");
                    }
                    moved = m_7648_(player, slotId);
                }
                return;
            }
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (!carried.m_41619_()) {
                    carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                }
            } else if (slot.m_8010_(player)) {
                if (carried.m_41619_()) {
                    ItemStack taken = slot.tryRemove(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2, Integer.MAX_VALUE, player);
                    if (!taken.m_41619_()) {
                        carried = taken;
                        slot.m_142406_(player, taken);
                    }
                } else if (slot.m_5857_(carried)) {
                    if (ItemStack.m_150942_(inSlot, carried)) {
                        carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                    } else if (carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                        ItemStack placed = carried;
                        carried = inSlot;
                        slot.m_269060_(placed);
                    }
                } else if (ItemStack.m_150942_(inSlot, carried)) {
                    ItemStack taken = slot.tryRemove(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                    if (!taken.m_41619_()) {
                        carried.m_41769_(taken.m_41613_());
                        slot.m_142406_(player, taken);
                    }
                }
            }
            slot.m_6654_();
        } else if (type == ClickType.SWAP) {
            // Minecraft acts on SWAP only for button 0 to 8 or 40; this stub checks no range.
            Slot slot = f_38839_.get(slotId);
            Inventory inventory = player.m_150109_();
            ItemStack hotbar = inventory.m_8020_(button);
            ItemStack inSlot = slot.m_7993_();
            if (hotbar.m_41619_()) {
                if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                    // Minecraft also calls the slot's onSwapCraft with the moved count here.
                    inventory.m_6836_(button, inSlot);
                    slot.m_269060_(ItemStack.f_41583_);
                    slot.m_142406_(player, inSlot);
                }
            } else if ((inSlot.m_41619_() || slot.m_8010_(player)) && slot.m_5857_(hotbar)) {
                int max = slot.getMaxStackSize(hotbar);
                if (hotbar.m_41613_() > max) {
                    slot.m_269060_(hotbar.split(max));
                    if (!inSlot.m_41619_()) {
                        slot.m_142406_(player, inSlot);
                        if (!inventory.m_36054_(inSlot)) {
                            player.m_36176_(inSlot, true);
                        }
                    }
                } else {
                    inventory.m_6836_(button, inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
                    slot.m_269060_(hotbar);
                    if (!inSlot.m_41619_()) {
                        slot.m_142406_(player, inSlot);
                    }
                }
            }
        }
    }
}
