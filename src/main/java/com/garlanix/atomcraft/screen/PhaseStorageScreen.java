/*
 * Draws a storage terminal screen made of filled rectangles: a 9×4 storage viewport with a
 * scrollbar, the player inventory rows, and a crafting panel with an ON/OFF assist toggle placed
 * left of the main frame. Scroll state lives in scrollProgress (0 to 1), which the mouse wheel or
 * a scrollbar drag sets. applyScroll turns that value into a row, gives it to the client menu and
 * sends it to the server, so both sides show the same rows. Each frame, renderedScrollProgress
 * eases toward scrollProgress, and only the knob drawing reads it. Clicks on the assist button are
 * forwarded as a menu button click, and m_7467_ is overridden so clicks on the outer crafting
 * panel count as inside the screen.
 */
package com.garlanix.atomcraft.screen;

import com.garlanix.atomcraft.menu.PhaseStorageMenu;
import com.garlanix.atomcraft.network.AtomCraftNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class PhaseStorageScreen extends AbstractContainerScreen<PhaseStorageMenu> {
    /**
     * Every slot frame is an 18×18 square, and the grids step by this same size, so neighbouring
     * frames share no gap.
     */
    private static final int SLOT_SIZE = 18;
    private static final int STORAGE_PANEL_X = 10;
    private static final int STORAGE_PANEL_Y = 26;
    private static final int STORAGE_VIEWPORT_X = STORAGE_PANEL_X + 6;
    private static final int STORAGE_VIEWPORT_Y = STORAGE_PANEL_Y + 5;
    /**
     * The viewport is 162×72 pixels (9 columns by 4 rows). The scrollbar starts 2 pixels to its
     * right at x = 16 + 162 + 2 = 180, so its 6-pixel width ends at 186, inside the 194-pixel
     * frame.
     */
    private static final int STORAGE_VIEWPORT_WIDTH = 9 * SLOT_SIZE;
    private static final int STORAGE_VIEWPORT_HEIGHT = 4 * SLOT_SIZE;
    private static final int SCROLLBAR_X = STORAGE_VIEWPORT_X + STORAGE_VIEWPORT_WIDTH + 2;
    private static final int SCROLLBAR_Y = STORAGE_VIEWPORT_Y;
    private static final int SCROLLBAR_HEIGHT = STORAGE_VIEWPORT_HEIGHT;
    /**
     * The knob leaves 72 − 22 − 2 = 48 pixels of travel inside the bar's 1-pixel inner border.
     * drawScrollBar and updateScrollFromMouse both rely on this value.
     */
    private static final int SCROLLBAR_KNOB_HEIGHT = 22;
    private static final int CRAFT_PANEL_X = -100;
    private static final int CRAFT_PANEL_Y = 26;
    private static final int CRAFT_PANEL_WIDTH = 96;
    private static final int CRAFT_PANEL_HEIGHT = 84;
    /**
     * These offsets are negative because they are relative to the frame's left edge, so the button
     * sits at x = −30, inside the crafting panel's span of −100 to −4.
     */
    private static final int STORAGE_ASSIST_BUTTON_X = -30;
    private static final int STORAGE_ASSIST_BUTTON_Y = 48;
    private static final int STORAGE_ASSIST_BUTTON_WIDTH = 18;
    private static final int STORAGE_ASSIST_BUTTON_HEIGHT = 10;
    // 0~1 为「滚动进度」（顶部 → 底部）；renderedScrollProgress 为渲染时平滑插值后的值。
    private float scrollProgress = 0.0F;
    private float renderedScrollProgress = 0.0F;
    private boolean scrolling = false;

    public PhaseStorageScreen(PhaseStorageMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 合成面板位于主界面左侧之外，不计入界面宽度
        this.f_97726_ = 194;
        this.f_97727_ = 212;
        this.f_97728_ = 28;
        this.f_97729_ = 11;
    }

    @Override
    protected void m_7856_() {
        // A new or resized screen re-sends the current row, then snaps the rendered value, so the
        // knob starts in place instead of gliding from its previous position.
        super.m_7856_();
        applyScroll();
        renderedScrollProgress = scrollProgress;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Each frame closes 16% of the gap to the target value. For example, going from 0 to 1
        // gives 0.16, then 0.2944, and so on, so the knob eases in while the row switch has
        // already happened.
        renderedScrollProgress = Mth.m_14179_(0.16F, renderedScrollProgress, scrollProgress);
        // f_97735_ and f_97736_ are the screen origin, and every drawing and hit test below is
        // offset from them.
        int left = this.f_97735_;
        int top = this.f_97736_;
        int outerBorder = 0xff2c4653;
        int innerBorder = 0xe115242b;
        int outerFill = 0xf1081015;
        int slotBorder = 0xff5faed0;
        int slotInner = 0xc0142229;
        int slotFill = 0xff0a1217;
        int panelBorder = 0xff4d7182;
        int panelFill = 0x603c5360;
        int inventorySlotFill = 0xff2a404c;
        int accent = 0xff79e3ff;
        int labelText = 0xff8cb8c8;
        int brightText = 0xffd1eff8;

        // The panels are drawn back to front: the outer frame, the header strip, the storage
        // panel, the three-row inventory panel and the hotbar panel. The slot grids drawn next
        // therefore cover the panel fills.
        drawPanelFrame(graphics, left, top, this.f_97726_, this.f_97727_, outerBorder, innerBorder, outerFill);
        drawPanelFrame(graphics, left + 8, top + 6, 178, 16, 0xff41606e, 0xff112029, 0xff0a151b);
        drawPanelFrame(graphics, left + STORAGE_PANEL_X, top + STORAGE_PANEL_Y, 174, 84, panelBorder, 0x7716232b, 0xff0a1116);
        drawPanelFrame(graphics, left + STORAGE_PANEL_X, top + 125, 174, 56, panelBorder, panelFill, 0x15080d10);
        drawPanelFrame(graphics, left + STORAGE_PANEL_X, top + 183, 174, 20, panelBorder, panelFill, 0x15080d10);

        // 合成面板（x=-100，宽 96，位于主界面左侧之外）
        drawPanelFrame(graphics, left + CRAFT_PANEL_X, top + CRAFT_PANEL_Y, CRAFT_PANEL_WIDTH, CRAFT_PANEL_HEIGHT, panelBorder, 0x66233640, 0xff0a1116);
        drawStorageViewport(graphics, left, top, slotBorder, slotInner, slotFill);
        drawScrollBar(graphics, left, top, panelBorder, accent);
        drawPlayerInventoryFrames(graphics, left, top, panelBorder, panelFill, inventorySlotFill);
        drawCraftingArea(graphics, left, top, slotBorder, slotInner, slotFill, labelText);

        graphics.m_280509_(left + 12, top + 24, left + 182, top + 25, 0x66396473);
        graphics.m_280509_(left + 12, top + 123, left + 182, top + 124, 0x66396473);
        graphics.m_280509_(left + 12, top + 181, left + 182, top + 182, 0x66396473);

        // f_97732_ is the menu. Its terminal flag picks the header text, and the next line prints
        // its storage position as "x, y, z".
        drawTinyLabel(graphics, Component.m_237113_(f_97732_.isTerminalView() ? "REMOTE PHASE LINK" : "LOCAL CORE LINK"), left + 112, top + 9, labelText);
        drawTinyLabel(graphics, Component.m_237113_(f_97732_.getStoragePos().m_123341_() + ", " + f_97732_.getStoragePos().m_123342_() + ", " + f_97732_.getStoragePos().m_123343_()), left + 116, top + 14, labelText);
        drawSmallLabel(graphics, Component.m_237113_("STORAGE " + f_97732_.getUsedStorageSlots() + "/" + f_97732_.getAccessibleStorageSlots()), left + 16, top + 115, brightText);
        drawSmallLabel(graphics, Component.m_237113_("ITEMS " + f_97732_.getTotalStoredItems()), left + 118, top + 115, brightText);

        graphics.m_280509_(left + 14, top + 11, left + 16, top + 18, accent);
        graphics.m_280509_(left + 172, top + 11, left + 175, top + 14, accent);
        graphics.m_280509_(left + 177, top + 11, left + 180, top + 14, accent);
    }

    /**
     * Only the 36 visible frames are drawn. The item rows shown inside them follow the scroll row
     * that applyScroll sets on the menu.
     */
    private void drawStorageViewport(GuiGraphics graphics, int left, int top, int frameColor, int innerColor, int backgroundColor) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotFrame(graphics, left + STORAGE_VIEWPORT_X + col * SLOT_SIZE, top + STORAGE_VIEWPORT_Y + row * SLOT_SIZE, frameColor, innerColor, backgroundColor);
            }
        }
    }

    private void drawCraftingArea(GuiGraphics graphics, int left, int top, int frameColor, int innerColor, int backgroundColor, int labelText) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // The 3×3 grid starts 10 pixels into the panel and 18 below its top, so with x =
                // −100 it spans −90 to −36.
                drawSlotFrame(graphics, left + CRAFT_PANEL_X + 10 + col * SLOT_SIZE, top + CRAFT_PANEL_Y + 18 + row * SLOT_SIZE, frameColor, innerColor, backgroundColor);
            }
        }
        drawStorageAssistButton(graphics, left, top, frameColor, innerColor, backgroundColor);
        // This extra frame at x = −30, y = 62 uses the highlight border colour and sits 4 pixels
        // below the 10-pixel-high assist button, which ends at y = 58.
        drawSlotFrame(graphics, left + STORAGE_ASSIST_BUTTON_X, top + CRAFT_PANEL_Y + 36, 0xff9befff, innerColor, backgroundColor);
        drawSmallLabel(graphics, Component.m_237113_("CRAFT"), left + CRAFT_PANEL_X + 18, top + CRAFT_PANEL_Y + 5, labelText);
        // The two short caption lines sit 15 and 11 pixels above the button, at y = 33 and 37.
        drawNanoLabel(graphics, Component.m_237113_("USE FROM"), left + STORAGE_ASSIST_BUTTON_X, top + STORAGE_ASSIST_BUTTON_Y - 15, labelText);
        drawNanoLabel(graphics, Component.m_237113_("STORAGE"), left + STORAGE_ASSIST_BUTTON_X, top + STORAGE_ASSIST_BUTTON_Y - 11, labelText);
    }

    private void drawStorageAssistButton(GuiGraphics graphics, int left, int top, int frameColor, int innerColor, int backgroundColor) {
        int buttonX = left + STORAGE_ASSIST_BUTTON_X;
        int buttonY = top + STORAGE_ASSIST_BUTTON_Y;
        // The border and inner colour switch to the highlight pair while the menu reports assist
        // as enabled. The fill colour does not change.
        drawPanelFrame(graphics, buttonX, buttonY, STORAGE_ASSIST_BUTTON_WIDTH, STORAGE_ASSIST_BUTTON_HEIGHT, f_97732_.isStorageAssistEnabled() ? 0xff9befff : frameColor, f_97732_.isStorageAssistEnabled() ? 0xff16323b : innerColor, backgroundColor);
        // Text is scaled by 0.52 around the button's corner plus (3, 2) inside a push/pop, so the
        // scale does not affect anything drawn later.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(buttonX + 3, buttonY + 2, 0.0F);
        graphics.m_280168_().m_85841_(0.52F, 0.52F, 1.0F);
        graphics.m_280614_(this.f_96547_, Component.m_237113_(f_97732_.isStorageAssistEnabled() ? "ON" : "OFF"), 0, 0, f_97732_.isStorageAssistEnabled() ? 0xffd6f6ff : 0xff8cb8c8, false);
        graphics.m_280168_().m_85849_();
    }

    private void drawScrollBar(GuiGraphics graphics, int left, int top, int frameColor, int knobColor) {
        int scrollX = left + SCROLLBAR_X;
        int scrollY = top + SCROLLBAR_Y;
        graphics.m_280509_(scrollX, scrollY, scrollX + 6, scrollY + SCROLLBAR_HEIGHT, frameColor);
        graphics.m_280509_(scrollX + 1, scrollY + 1, scrollX + 5, scrollY + SCROLLBAR_HEIGHT - 1, 0xff0e1820);
        // Progress maps linearly onto the 48-pixel travel. For example, 0.5 gives a knob top of
        // scrollY + 1 + 24, and 1.0 puts the knob's bottom at the inner border.
        int knobY = scrollY + 1 + Math.round(renderedScrollProgress * (SCROLLBAR_HEIGHT - SCROLLBAR_KNOB_HEIGHT - 2));
        graphics.m_280509_(scrollX + 1, knobY, scrollX + 5, knobY + SCROLLBAR_KNOB_HEIGHT, knobColor);
        graphics.m_280509_(scrollX + 2, knobY + 2, scrollX + 4, knobY + SCROLLBAR_KNOB_HEIGHT - 2, 0xff0f2730);
    }

    private void drawPlayerInventoryFrames(GuiGraphics graphics, int left, int top, int frameColor, int innerColor, int backgroundColor) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The inventory grid reuses the viewport's x origin, so its columns line up with
                // the storage columns. Rows start at y = 128 and the hotbar at y = 186.
                drawSlotFrame(graphics, left + STORAGE_VIEWPORT_X + col * SLOT_SIZE, top + 128 + row * SLOT_SIZE, frameColor, innerColor, backgroundColor);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotFrame(graphics, left + STORAGE_VIEWPORT_X + col * SLOT_SIZE, top + 186, frameColor, innerColor, backgroundColor);
        }
    }

    /**
     * Three nested fills are drawn: the border, a 1-pixel inner ring, then the fill inset by 2
     * pixels. Later fills cover earlier ones, so their order matters.
     */
    private void drawPanelFrame(GuiGraphics graphics, int x, int y, int width, int height, int borderColor, int innerColor, int fillColor) {
        graphics.m_280509_(x, y, x + width, y + height, borderColor);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, innerColor);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, fillColor);
    }

    private void drawSlotFrame(GuiGraphics graphics, int x, int y, int borderColor, int innerColor, int fillColor) {
        graphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, borderColor);
        graphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, innerColor);
        graphics.m_280509_(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, fillColor);
    }

    /**
     * Each label helper scales only by a different factor (0.72, 0.58, 0.52, 0.50) and draws at
     * the translated origin without shadow. The x and y values are unscaled screen coordinates.
     */
    private void drawSmallLabel(GuiGraphics graphics, Component text, int x, int y, int color) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(0.72F, 0.72F, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    private void drawTinyLabel(GuiGraphics graphics, Component text, int x, int y, int color) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(0.58F, 0.58F, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    private void drawMicroLabel(GuiGraphics graphics, Component text, int x, int y, int color) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(0.52F, 0.52F, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    private void drawNanoLabel(GuiGraphics graphics, Component text, int x, int y, int color) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(0.50F, 0.50F, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    // 把当前滚动进度换算为行索引并同步给菜单。
    private void applyScroll() {
        // The 0.001 offset keeps float rounding from dropping a row. For example, with a maximum
        // row of 5 and progress 0.6, a product of 2.9999 would floor to 2, but 3.0009 floors to 3.
        int row = Mth.m_14143_(scrollProgress * f_97732_.getMaxScrollRow() + 0.001F);
        f_97732_.setStorageScrollRow(row);
        // The server's menu gets the row through the mod's channel.
        AtomCraftNetwork.CHANNEL.sendToServer(new AtomCraftNetwork.ScrollRowMessage(f_97732_.f_38840_, row));
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        // If there are no extra rows, the wheel goes to the default handling. This also keeps the
        // division on the next branch from using zero.
        if (f_97732_.getMaxScrollRow() <= 0) {
            return super.m_6050_(mouseX, mouseY, scrollY);
        }
        if (isHoveringStorage(mouseX, mouseY)) {
            // One wheel notch moves progress by 0.12 / maxRow. With 4 rows that is 0.03 per notch,
            // so about 8.3 notches are needed per row. A positive scrollY moves toward the top.
            float delta = 0.12F / f_97732_.getMaxScrollRow();
            scrollProgress = Mth.m_14036_(scrollProgress - (float) scrollY * delta, 0.0F, 1.0F);
            applyScroll();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The button is checked before the scrollbar and the default handling, and it consumes the
        // click even if f_96541_ or its f_91072_ is null.
        if (isHoveringStorageAssistButton(mouseX, mouseY)) {
            if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                // The menu's f_38840_ and button id 0 are passed to f_91072_. This screen never
                // flips the assist flag itself; it only reads it back from the menu when drawing.
                this.f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0);
            }
            return true;
        }
        if (isHoveringScrollBar(mouseX, mouseY)) {
            // Pressing the bar jumps to that position at once. The flag then lets m_7979_ keep
            // following the mouse even after it leaves the bar.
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
        // Any button release ends a drag, whichever button started it.
        scrolling = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    private void updateScrollFromMouse(double mouseY) {
        int scrollY = f_97736_ + SCROLLBAR_Y + 1;
        // The denominator reduces to the 48-pixel travel, and the mouse sets the knob's top, not
        // its centre. For example, mouseY = scrollY + 24 gives 0.5, and anything above or below is
        // clamped to 0 or 1.
        float next = (float) (mouseY - scrollY) / (scrollY + SCROLLBAR_HEIGHT - SCROLLBAR_KNOB_HEIGHT - 2 - scrollY);
        scrollProgress = Mth.m_14036_(next, 0.0F, 1.0F);
        applyScroll();
    }

    private boolean isHoveringStorage(double mouseX, double mouseY) {
        // The bounds are half-open, so the pixel just past the viewport's right or bottom edge is
        // not counted as inside.
        return mouseX >= f_97735_ + STORAGE_VIEWPORT_X && mouseX < f_97735_ + STORAGE_VIEWPORT_X + STORAGE_VIEWPORT_WIDTH
                && mouseY >= f_97736_ + STORAGE_VIEWPORT_Y && mouseY < f_97736_ + STORAGE_VIEWPORT_Y + STORAGE_VIEWPORT_HEIGHT;
    }

    private boolean isHoveringScrollBar(double mouseX, double mouseY) {
        return mouseX >= f_97735_ + SCROLLBAR_X && mouseX < f_97735_ + SCROLLBAR_X + 6
                && mouseY >= f_97736_ + SCROLLBAR_Y && mouseY < f_97736_ + SCROLLBAR_Y + SCROLLBAR_HEIGHT;
    }

    @Override
    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        // The crafting panel lies left of the main frame, so a click on it is not outside.
        boolean onCraftPanel = mouseX >= left + CRAFT_PANEL_X && mouseX < left + CRAFT_PANEL_X + CRAFT_PANEL_WIDTH
                && mouseY >= top + CRAFT_PANEL_Y && mouseY < top + CRAFT_PANEL_Y + CRAFT_PANEL_HEIGHT;
        // The result is true only when the click is off the crafting panel and the default check
        // also reports it as outside.
        return !onCraftPanel && super.m_7467_(mouseX, mouseY, left, top, button);
    }

    private boolean isHoveringStorageAssistButton(double mouseX, double mouseY) {
        // This uses the same half-open 18×10 rectangle that drawStorageAssistButton fills, so the
        // clickable area matches the drawn one.
        return mouseX >= f_97735_ + STORAGE_ASSIST_BUTTON_X && mouseX < f_97735_ + STORAGE_ASSIST_BUTTON_X + STORAGE_ASSIST_BUTTON_WIDTH
                && mouseY >= f_97736_ + STORAGE_ASSIST_BUTTON_Y && mouseY < f_97736_ + STORAGE_ASSIST_BUTTON_Y + STORAGE_ASSIST_BUTTON_HEIGHT;
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title is drawn, at (f_97728_, f_97729_), so no inventory caption appears.
        graphics.m_280614_(this.f_96547_, this.f_96539_, f_97728_, f_97729_, 0xffd2eef7, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs first, so whatever it draws lies under the frame that super draws through
        // m_7286_.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // The assist tooltip is drawn after super so it sits on top of the frames and slots, and
        // m_280072_ follows it.
        if (isHoveringStorageAssistButton(mouseX, mouseY)) {
            graphics.m_280557_(this.f_96547_, Component.m_237113_(f_97732_.isStorageAssistEnabled() ? "Storage assist enabled" : "Use items from storage"), mouseX, mouseY);
        }
        m_280072_(graphics, mouseX, mouseY);
    }
}
