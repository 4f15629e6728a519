/*
 * Draws a crafting screen and handles its input: a nine-slot grid, a single slot at index 9, a
 * progress bar, a lower slot area and a storage panel that slides out left of the main window.
 * Clicking the tab on the window's left edge flips the panel state on f_97732_ and reports it to
 * the server as a menu button. A scrollbar drag or the mouse wheel sets scrollProgress, and
 * applyScroll turns it into a row that is set on f_97732_ and sent in a ScrollRowMessage.
 * Rendering keeps eased copies of the scroll and open state, so the knob, panel size and status
 * labels move toward the real values over several frames.
 */
package com.garlanix.atomcraft.screen;

import com.garlanix.atomcraft.menu.PhaseCrafterMenu;
import com.garlanix.atomcraft.network.AtomCraftNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class PhaseCrafterScreen extends AbstractContainerScreen<PhaseCrafterMenu> {
    private static final int SLOT_SIZE = 18;

    /**
     * Colors are 0xAARRGGBB ints; the top byte is alpha, so values such as 0x444ED9F7 are
     * translucent overlays.
     */
    private static final int SHELL_BORDER = 0xFF2D4B5A;
    private static final int SHELL_PANEL = 0xEE122028;
    private static final int SHELL_INNER = 0xFF081016;
    private static final int PANEL_BORDER = 0xFF79D7F6;
    private static final int PANEL_PANEL = 0xCC13242D;
    private static final int PANEL_INNER = 0xFF091117;
    private static final int INVENTORY_BORDER = 0xFF5E869A;
    private static final int INVENTORY_PANEL = 0x7A476372;
    private static final int INVENTORY_INNER = 0xFF263943;
    private static final int ACCENT = 0xFF89EEFF;
    private static final int ACCENT_SOFT = 0xFF3C879E;
    private static final int ACCENT_GLOW = 0x444ED9F7;
    private static final int BRIGHT = 0xFFE7FAFF;
    private static final int MUTED = 0xFFA7CCDA;

    /**
     * Tab, scrollbar and panel offsets are relative to the window's left and top and may be
     * negative. The tab spans x-12 to x, flush against the left edge, and the scrollbar spans x-21
     * to x-15, between the storage slots and the tab.
     */
    private static final int TAB_X = -12;
    private static final int TAB_Y = 38;
    private static final int TAB_WIDTH = 12;
    private static final int TAB_HEIGHT = 40;
    private static final int STORAGE_PANEL_WIDTH = 108;
    private static final int STORAGE_PANEL_HEIGHT = 148;
    private static final int SCROLLBAR_X = -21;
    private static final int SCROLLBAR_Y = 70;
    private static final int SCROLLBAR_HEIGHT = 90;
    private static final int SCROLLBAR_KNOB_HEIGHT = 22;
    private static final int SLOT_DRAW_OFFSET = 1;

    /**
     * Target scroll position, always kept between 0 and 1; the row it maps to is what the menu and
     * server see.
     */
    private float scrollProgress = 0.0F;
    /**
     * Eased copy of scrollProgress, used only to place the scrollbar knob.
     */
    private float renderedScrollProgress = 0.0F;
    /**
     * Eased open amount from 0 (closed) to 1 (open), driving the panel's width, height, left edge
     * and the visibility of its labels.
     */
    private float renderedPanelOpen = 0.0F;
    /**
     * Set by a press on the scrollbar and cleared on any release, so a drag keeps scrolling even
     * after the pointer leaves the bar.
     */
    private boolean scrolling = false;

    /**
     * Sets f_97726_ and f_97727_ to 176 and 196, which m_7286_ passes as the outer frame's width
     * and height. f_97728_ and f_97729_ are where m_280003_ draws the title.
     */
    public PhaseCrafterScreen(PhaseCrafterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 196;
        this.f_97728_ = 14;
        this.f_97729_ = 11;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Resends the current row to the server, then snaps both eased values to their targets so
        // the screen opens without a slide or knob glide.
        applyScroll();
        renderedScrollProgress = scrollProgress;
        renderedPanelOpen = this.f_97732_.isStoragePanelOpen() ? 1.0F : 0.0F;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        // Each frame moves the eased values toward their targets through Mth.m_14179_, using 0.16
        // for the knob and 0.2 for the panel.
        renderedScrollProgress = Mth.m_14179_(0.16F, renderedScrollProgress, scrollProgress);
        renderedPanelOpen = Mth.m_14179_(0.2F, renderedPanelOpen, this.f_97732_.isStoragePanelOpen() ? 1.0F : 0.0F);
        // Indexes 0 to 34 (grid, slot 9 and storage) use the panel colors; 35 and up use the
        // inventory colors.
        int craftingSlotCount = 35;

        drawPanelFrame(guiGraphics, x, y, this.f_97726_, this.f_97727_, SHELL_BORDER, SHELL_PANEL, SHELL_INNER);
        guiGraphics.m_280509_(x + 3, y + 3, x + this.f_97726_ - 3, y + 8, 0x2A173A47);
        guiGraphics.m_280509_(x + 3, y + this.f_97727_ - 8, x + this.f_97726_ - 3, y + this.f_97727_ - 3, 0x18152D39);
        guiGraphics.m_280024_(x + 4, y + 24, x + this.f_97726_ - 4, y + this.f_97727_ - 4, 0x100E1820, 0x00000000);

        drawPanelFrame(guiGraphics, x + 8, y + 6, 160, 16, 0xFF4D7081, 0xFF102029, 0xFF0A151B);
        guiGraphics.m_280509_(x + 12, y + 10, x + 14, y + 18, ACCENT);
        drawStorageTab(guiGraphics, x, y);

        // The panel is still drawn while it closes, until the eased value falls to 0.01. The
        // scrollbar, however, follows the real state and vanishes at once.
        if (renderedPanelOpen > 0.01F) {
            drawStoragePanel(guiGraphics, x, y);
            if (this.f_97732_.isStoragePanelOpen()) {
                drawScrollBar(guiGraphics, x, y);
            }
        }

        drawPanelFrame(guiGraphics, x + 8, y + 28, 160, 80, INVENTORY_BORDER, 0x7C15222B, 0xFF091116);
        guiGraphics.m_280509_(x + 10, y + 30, x + 166, y + 34, 0x1C32697B);
        guiGraphics.m_280024_(x + 10, y + 35, x + 166, y + 106, 0x0B9BEFFF, 0x00000000);

        drawPanelFrame(guiGraphics, x + 8, y + 110, 160, 84, INVENTORY_BORDER, 0x5E3F5B6A, 0x160B1013);
        guiGraphics.m_280509_(x + 10, y + 112, x + 166, y + 129, 0xB5527080);
        guiGraphics.m_280509_(x + 10, y + 129, x + 166, y + 130, 0x8A638C9C);
        guiGraphics.m_280024_(x + 10, y + 131, x + 166, y + 192, 0x10263A44, 0x00000000);

        // Only slots whose m_6659_() returns true get a frame, so hidden storage slots leave no
        // empty boxes.
        for (int slotIndex = 0; slotIndex < this.f_97732_.f_38839_.size(); slotIndex++) {
            if (this.f_97732_.f_38839_.get(slotIndex).m_6659_()) {
                int slotX = x + getDrawSlotX(slotIndex);
                int slotY = y + getDrawSlotY(slotIndex);
                if (slotIndex < 9) {
                    drawSlotFrame(guiGraphics, slotX, slotY, PANEL_BORDER, PANEL_PANEL, PANEL_INNER);
                } else if (slotIndex == 9) {
                    drawSlotFrame(guiGraphics, slotX, slotY, 0xFF9BEFFF, PANEL_PANEL, PANEL_INNER);
                } else if (slotIndex < craftingSlotCount) {
                    drawSlotFrame(guiGraphics, slotX, slotY, PANEL_BORDER, PANEL_PANEL, PANEL_INNER);
                } else {
                    drawSlotFrame(guiGraphics, slotX, slotY, INVENTORY_BORDER, INVENTORY_PANEL, INVENTORY_INNER);
                }
            }
        }

        drawSmallLabel(guiGraphics, Component.m_237113_("PATTERN"), x + 41.5F, y + 35, MUTED);
        drawSmallLabel(guiGraphics, Component.m_237113_("AUTO TO CORE"), x + 88, y + 31, MUTED);
        drawSmallLabel(guiGraphics, Component.m_237113_("RESULT"), x + 124, y + 55, MUTED);

        // A 24-pixel track from x+96 to x+120. scaledProgress is drawn as pixels of fill, and its
        // last 4 pixels are drawn brighter. Math.max keeps that highlight from starting left of
        // the track when progress is under 4.
        guiGraphics.m_280509_(x + 96, y + 70, x + 120, y + 74, 0xFF203F49);
        guiGraphics.m_280509_(x + 96, y + 69, x + 120, y + 70, 0x662A5A68);

        int scaledProgress = this.f_97732_.getScaledProgress();
        if (scaledProgress > 0) {
            guiGraphics.m_280509_(x + 96, y + 70, x + 96 + scaledProgress, y + 74, ACCENT);
            guiGraphics.m_280509_(x + 96 + Math.max(0, scaledProgress - 4), y + 70, x + 96 + scaledProgress, y + 74, 0xFFB7FBFF);
            guiGraphics.m_280509_(x + 96, y + 69, x + 96 + scaledProgress, y + 70, ACCENT_GLOW);
        }

        // Status text appears only once the panel is more than 72% open.
        if (renderedPanelOpen > 0.72F) {
            MutableComponent networkStatus = this.f_97732_.hasNearbyStorage()
                    ? Component.m_237113_("NEARBY CORE")
                    : Component.m_237113_("NO CORE");
            MutableComponent slotCount = this.f_97732_.hasNearbyStorage()
                    ? Component.m_237113_(this.f_97732_.getNearbyStorageSlots() + " SLOTS LINKED")
                    : Component.m_237113_("PLACE CORE STORAGE");
            MutableComponent hint = this.f_97732_.hasNearbyStorage()
                    ? Component.m_237113_("CLICK TO LOAD PATTERN")
                    : Component.m_237113_("NEARBY TO USE TAB");
            int statusLeft = getStoragePanelLeft(x);
            // Labels fade in over the last part of the panel's slide-out animation
            float labelAlpha = Math.max(0.0F, Math.min(1.0F, (renderedPanelOpen - 0.72F) / 0.28F));
            drawSmallLabelScaled(guiGraphics, networkStatus, statusLeft + 12, y + 31,
                    this.f_97732_.hasNearbyStorage() ? BRIGHT : MUTED, 0.72F * labelAlpha);
            drawTinyLabelScaled(guiGraphics, slotCount, statusLeft + 12, y + 43, MUTED, 0.58F * labelAlpha);
            drawTinyLabelScaled(guiGraphics, hint, statusLeft + 12, y + 51, MUTED, 0.58F * labelAlpha);
        }
    }

    private void drawStorageTab(GuiGraphics guiGraphics, int x, int y) {
        int left = x + TAB_X;
        int top = y + TAB_Y;
        drawPanelFrame(guiGraphics, left, top, TAB_WIDTH, TAB_HEIGHT, INVENTORY_BORDER, 0x77233640, 0xFF0A1116);
        guiGraphics.m_280509_(left + 3, top + 8, left + 9, top + 10, ACCENT);
        guiGraphics.m_280509_(left + 3, top + 18, left + 9, top + 20, ACCENT);
        guiGraphics.m_280509_(left + 3, top + 28, left + 9, top + 30, ACCENT);
        guiGraphics.m_280509_(left + 2, top + TAB_HEIGHT - 6, left + 10, top + TAB_HEIGHT - 5, ACCENT_SOFT);
    }

    /**
     * The frame grows from the panel's top-left in both directions with renderedPanelOpen. At 0.5
     * it is 54 by 74 pixels.
     */
    private void drawStoragePanel(GuiGraphics guiGraphics, int x, int y) {
        int left = getStoragePanelLeft(x);
        int top = y + 28;
        int visibleWidth = Math.max(0, Math.round(STORAGE_PANEL_WIDTH * renderedPanelOpen));
        int visibleHeight = Math.max(0, Math.round(STORAGE_PANEL_HEIGHT * renderedPanelOpen));
        // Below 6 pixels the three nested rectangles of drawPanelFrame would invert, so nothing is
        // drawn.
        if (visibleWidth < 6 || visibleHeight < 6) {
            return;
        }

        drawPanelFrame(guiGraphics, left, top, visibleWidth, visibleHeight, 0xFF5E869A, 0x66233640, 0xFF0A1116);
        if (visibleHeight > 12) {
            // A header band reaching 33 pixels down, with a separator line at 34 to 35. Both are
            // clipped by Math.min while the panel is still short.
            guiGraphics.m_280509_(left + 2, top + 2, left + visibleWidth - 2, top + Math.min(visibleHeight - 2, 33), 0xAA112029);
            guiGraphics.m_280509_(left + 2, top + Math.min(visibleHeight - 2, 34), left + visibleWidth - 2, top + Math.min(visibleHeight - 2, 35), 0x553A7F95);
        }
    }

    private void drawScrollBar(GuiGraphics guiGraphics, int x, int y) {
        int left = x + SCROLLBAR_X;
        int top = y + SCROLLBAR_Y;

        guiGraphics.m_280509_(left, top, left + 6, top + SCROLLBAR_HEIGHT, INVENTORY_BORDER);
        guiGraphics.m_280509_(left + 1, top + 1, left + 5, top + SCROLLBAR_HEIGHT - 1, 0xFF0E1820);
        guiGraphics.m_280509_(left + 2, top + 2, left + 4, top + SCROLLBAR_HEIGHT - 2, 0x22000000);

        // The knob travels 90 - 22 - 2 = 66 pixels. For example, progress 0.5 puts its top 34
        // pixels below the bar's top.
        int knobTop = top + 1 + Math.round(renderedScrollProgress * (SCROLLBAR_HEIGHT - SCROLLBAR_KNOB_HEIGHT - 2));
        guiGraphics.m_280509_(left + 1, knobTop, left + 5, knobTop + SCROLLBAR_KNOB_HEIGHT, ACCENT);
        guiGraphics.m_280509_(left + 2, knobTop + 2, left + 4, knobTop + SCROLLBAR_KNOB_HEIGHT - 2, 0xFF0F2730);
        guiGraphics.m_280509_(left + 1, knobTop + 1, left + 5, knobTop + 3, 0x88D8FDFF);
    }

    /**
     * Three nested fills, each inset 1 pixel, give a border, a fill ring and an inner area. A
     * width or height under 4 inverts the inner rectangle.
     */
    private void drawPanelFrame(GuiGraphics guiGraphics, int x, int y, int width, int height, int border, int fill, int inner) {
        guiGraphics.m_280509_(x, y, x + width, y + height, border);
        guiGraphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        guiGraphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, inner);
    }

    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y, int border, int fill, int inner) {
        guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, border);
        guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, fill);
        guiGraphics.m_280509_(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, inner);
    }

    private void drawSmallLabel(GuiGraphics guiGraphics, Component text, float x, float y, int color) {
        drawSmallLabelScaled(guiGraphics, text, x, y, color, 0.72F);
    }

    /**
     * x and y are floats so labels can sit on half pixels, as "PATTERN" does at x+41.5. A scale at
     * or below 0.01 draws nothing, which hides collapsed status labels.
     */
    private void drawSmallLabelScaled(GuiGraphics guiGraphics, Component text, float x, float y, int color, float scale) {
        if (scale <= 0.01F) {
            return;
        }
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        guiGraphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    private void drawTinyLabel(GuiGraphics guiGraphics, Component text, float x, float y, int color) {
        drawTinyLabelScaled(guiGraphics, text, x, y, color, 0.58F);
    }

    private void drawTinyLabelScaled(GuiGraphics guiGraphics, Component text, float x, float y, int color, float scale) {
        if (scale <= 0.01F) {
            return;
        }
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        guiGraphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The second label is translated to (12, 111.5), placing it in the header band drawn at
        // y+112 to y+129.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, BRIGHT, false);
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(12.0F, 111.5F, 0.0F);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 0, 0, BRIGHT, false);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The tab is checked before the scrollbar and the slots. A tab click flips the local state
        // first, then sends 1 for open or 0 for closed, so both sides agree.
        if (isHoveringStorageTab(mouseX, mouseY)) {
            this.f_97732_.setStoragePanelOpen(!this.f_97732_.isStoragePanelOpen());
            sendMenuButton(this.f_97732_.isStoragePanelOpen() ? 1 : 0);
            return true;
        }
        // A press on the bar jumps the knob to the pointer at once and starts a drag.
        if (this.f_97732_.isStoragePanelOpen() && isHoveringScrollBar(mouseX, mouseY)) {
            scrolling = true;
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (scrolling) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared before super runs, on every release and whatever the button.
        scrolling = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Acts only when there is more than one row position to scroll to; otherwise the wheel
        // goes to super.
        if (this.f_97732_.isStoragePanelOpen() && this.f_97732_.getMaxScrollRow() > 0 && isHoveringStorage(mouseX, mouseY)) {
            // The step shrinks as the row count grows, so one wheel notch moves about 0.16 rows.
            // For example, getMaxScrollRow 4 gives 0.04 progress per unit of delta. A positive
            // delta scrolls toward row 0.
            float scrollStep = 0.16F / this.f_97732_.getMaxScrollRow();
            scrollProgress = Mth.m_14036_(scrollProgress - (float) delta * scrollStep, 0.0F, 1.0F);
            applyScroll();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        // The open storage panel lies left of the main window, so a click on it is not outside.
        boolean onStoragePanel = this.f_97732_.isStoragePanelOpen() && mouseX >= getStoragePanelLeft(left) && mouseX < left
                && mouseY >= top + 28 && mouseY < top + 28 + STORAGE_PANEL_HEIGHT;
        // The test uses the animated left edge and spans y from top+28 to top+176.
        return !onStoragePanel && super.m_7467_(mouseX, mouseY, left, top, button);
    }

    private boolean isHoveringStorageTab(double mouseX, double mouseY) {
        return mouseX >= this.f_97735_ + TAB_X
                && mouseX < this.f_97735_ + TAB_X + TAB_WIDTH
                && mouseY >= this.f_97736_ + TAB_Y
                && mouseY < this.f_97736_ + TAB_Y + TAB_HEIGHT;
    }

    private boolean isHoveringStorage(double mouseX, double mouseY) {
        if (!this.f_97732_.isStoragePanelOpen()) {
            return false;
        }
        // Slot 10 is the first storage slot. The hover area is 5 slots by 18 pixels = 90 square,
        // starting at its drawn corner.
        int firstSlot = 10;
        return mouseX >= this.f_97735_ + getDrawSlotX(firstSlot)
                && mouseX < this.f_97735_ + getDrawSlotX(firstSlot) + 90
                && mouseY >= this.f_97736_ + getDrawSlotY(firstSlot)
                && mouseY < this.f_97736_ + getDrawSlotY(firstSlot) + 90;
    }

    private boolean isHoveringScrollBar(double mouseX, double mouseY) {
        if (!this.f_97732_.isStoragePanelOpen()) {
            return false;
        }
        return mouseX >= this.f_97735_ + SCROLLBAR_X
                && mouseX < this.f_97735_ + SCROLLBAR_X + 6
                && mouseY >= this.f_97736_ + SCROLLBAR_Y
                && mouseY < this.f_97736_ + SCROLLBAR_Y + SCROLLBAR_HEIGHT;
    }

    private void updateScrollFromMouse(double mouseY) {
        // The +1 matches the knob's 1-pixel inset in drawScrollBar. A pointer 33 pixels below that
        // point gives 33 / 66 = 0.5.
        int top = this.f_97736_ + SCROLLBAR_Y + 1;
        float availableHeight = SCROLLBAR_HEIGHT - SCROLLBAR_KNOB_HEIGHT - 2;
        scrollProgress = Mth.m_14036_((float) (mouseY - top) / availableHeight, 0.0F, 1.0F);
        applyScroll();
    }

    private void applyScroll() {
        // The small addition lifts the product just before Mth.m_14143_. For example, progress 0.5
        // with getMaxScrollRow 4 passes 2.001.
        int row = Mth.m_14143_(scrollProgress * this.f_97732_.getMaxScrollRow() + 0.001F);
        this.f_97732_.setStorageScrollRow(row);
        // The row is set on the local menu and sent to the server with f_38840_, on every call,
        // from m_7856_, wheel scrolls and each drag step.
        AtomCraftNetwork.CHANNEL.sendToServer(new AtomCraftNetwork.ScrollRowMessage(this.f_97732_.f_38840_, row));
    }

    // The server's menu needs the panel state too; PhaseCrafterMenu.m_6366_ reads the button.
    private void sendMenuButton(int buttonId) {
        // Sends nothing when either reference is null, so the local panel state may then differ
        // from the server's.
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, buttonId);
        }
    }

    // The storage panel slides out to the left of the main window as it opens
    private int getStoragePanelLeft(int x) {
        // At 0 the left edge is x-12, the tab's left edge. At 1 it is x-120. At 0.5 it is x-66.
        return x - 120 + STORAGE_PANEL_WIDTH - Math.max(0, Math.round(STORAGE_PANEL_WIDTH * renderedPanelOpen));
    }

    /**
     * Indexes 0 to 8 form a 3-by-3 grid from x 31. Indexes 10 to 34 form a 5-by-5 storage grid at
     * x -115, inside the open panel. Indexes 35 to 61 form 9 columns from x 9, and 62 and up form
     * one row. For example, slot 16 gives column 1, at x -97.
     */
    private int getDrawSlotX(int slot) {
        if (slot < 9) {
            return 30 + (slot % 3) * SLOT_SIZE + SLOT_DRAW_OFFSET;
        }
        if (slot == 9) {
            return 127;
        }
        if (slot < 35) {
            return -116 + ((slot - 10) % 5) * SLOT_SIZE + SLOT_DRAW_OFFSET;
        }
        if (slot < 62) {
            return 8 + ((slot - 35) % 9) * SLOT_SIZE + SLOT_DRAW_OFFSET;
        }
        return 8 + (slot - 62) * SLOT_SIZE + SLOT_DRAW_OFFSET;
    }

    /**
     * Rows mirror getDrawSlotX. The grid starts at y 45, storage at y 69 and the lower area at y
     * 118, and every index from 62 sits at y 176. For example, slot 16 gives storage row 1, at y
     * 87.
     */
    private int getDrawSlotY(int slot) {
        if (slot < 9) {
            return 44 + (slot / 3) * SLOT_SIZE + SLOT_DRAW_OFFSET;
        }
        if (slot == 9) {
            return 63;
        }
        if (slot < 35) {
            return 68 + ((slot - 10) / 5) * SLOT_SIZE + SLOT_DRAW_OFFSET;
        }
        if (slot < 62) {
            return 117 + ((slot - 35) / 9) * SLOT_SIZE + SLOT_DRAW_OFFSET;
        }
        return 176;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ draws before super, so everything super draws lands over it. m_280072_ runs
        // last so its output is on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
