// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/**
 * Finds the slot under the pointer (slot x/y relative to leftPos/topPos, 16x16 plus a 1 px rim); a left or right
 * click on it goes through Minecraft's gameMode to the server menu (QUICK_MOVE while shift is held, else PICKUP),
 * a click outside the panel with nothing under it throws the carried stack (slot -999).
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** titleLabelX */
    protected int f_97728_;
    /** titleLabelY */
    protected int f_97729_;
    /** inventoryLabelX */
    protected int f_97730_;
    /** inventoryLabelY */
    protected int f_97731_;
    /** menu */
    protected final T f_97732_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;
    @Nullable
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = f_97727_ - 94;
    }

    public T getMenu() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    /** init: centres the panel */
    @Override
    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    /** render: background, widgets, the hovered slot noted (items are not drawn), labels */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = findSlot(mouseX, mouseY);
        m_280003_(graphics, mouseX, mouseY);
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** renderTooltip: the hovered slot's stack */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.m_6657_() && f_97732_.getCarried().m_41619_()) {
            graphics.m_280153_(f_96547_, hoveredSlot.m_7993_(), mouseX, mouseY);
        }
    }

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 && button != 1) {
            return false;
        }
        Slot slot = findSlot(mouseX, mouseY);
        boolean outside = m_7467_(mouseX, mouseY, f_97735_, f_97736_, button);
        if (slot != null) {
            slotClicked(slot, slot.index, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        } else if (outside) {
            slotClicked(null, -999, button, ClickType.PICKUP);
        }
        return true;
    }

    /** hasClickedOutside: a click here with nothing under it throws the carried stack out */
    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + f_97726_ || mouseY >= top + f_97727_;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** A slot click as the game sends it: to the server menu through gameMode. */
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType type) {
        f_96541_.f_91072_.handleInventoryMouseClick(f_97732_.f_38840_, slotId, button, type, f_96541_.player);
    }

    @Nullable
    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.x;
            double y = mouseY - f_97736_ - slot.y;
            if (slot.m_6659_() && x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }
}
