/*
 * Draws a container screen built from nested rectangles. Bordered panels frame a 2 by 4 grid of
 * core bays, a 3 by 9 grid and a 9-wide row of slot outlines, with small text showing the
 * installed core count and capacity read from f_97732_. The constructor sets four inherited
 * fields. m_7286_ reads two of them as the outer frame size, and m_280003_ reads the other two as
 * the title position.
 */
package com.garlanix.atomcraft.screen;

import com.garlanix.atomcraft.menu.PhaseCoreStorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PhaseCoreStorageScreen extends AbstractContainerScreen<PhaseCoreStorageMenu> {
    private static final int SLOT_SIZE = 18;

    /**
     * The 194 and 190 set here become the outer frame's width and height in m_7286_. The 26 and 10
     * become the x and y where m_280003_ draws f_96539_, inside the header band that spans top+6
     * to top+22.
     */
    public PhaseCoreStorageScreen(PhaseCoreStorageMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 194;
        this.f_97727_ = 190;
        this.f_97728_ = 26;
        this.f_97729_ = 10;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        int frameOuter = 0xFF2C4653;
        int frameMid = 0xE115242B;
        int frameInner = 0xF1081015;
        int slotOuter = 0xFF5FAED0;
        int slotMid = 0xC0142229;
        int slotInner = 0xFF0A1217;
        int panelOuter = 0xFF4D7182;
        int panelFill = 0x603C5360;
        int slotDeep = 0xFF2A404C;

        // Panels are drawn first so the slot outlines, labels and accent marks that follow land on
        // top of them.
        drawPanelFrame(guiGraphics, left, top, f_97726_, f_97727_, frameOuter, frameMid, frameInner);
        drawPanelFrame(guiGraphics, left + 8, top + 6, 178, 16, 0xFF41606E, 0xFF112029, 0xFF0A151B);
        drawPanelFrame(guiGraphics, left + 10, top + 26, 174, 70, panelOuter, 0x7716232B, 0xFF0A1116);
        drawPanelFrame(guiGraphics, left + 10, top + 105, 174, 56, panelOuter, panelFill, 0x15080D10);
        drawPanelFrame(guiGraphics, left + 10, top + 163, 174, 20, panelOuter, panelFill, 0x15080D10);

        // Lays out the 8 core bays, matching the "/8" in the count label. For row 1, column 3 the
        // bay sits at left+80, top+58, and the grid ends at left+98, clear of the labels at
        // left+105.
        for (int coreClusterRow = 0; coreClusterRow < 2; coreClusterRow++) {
            for (int coreClusterColumn = 0; coreClusterColumn < 4; coreClusterColumn++) {
                drawSlotFrame(guiGraphics, left + 26 + coreClusterColumn * SLOT_SIZE,
                        top + 40 + coreClusterRow * SLOT_SIZE, slotOuter, slotMid, slotInner);
            }
        }

        // The 9 columns of 18 pixels span 162 pixels, from left+14 to left+176, inside the
        // 174-wide panel that starts at left+10.
        for (int terminalRow = 0; terminalRow < 3; terminalRow++) {
            for (int terminalColumn = 0; terminalColumn < 9; terminalColumn++) {
                drawSlotFrame(guiGraphics, left + 14 + terminalColumn * SLOT_SIZE,
                        top + 108 + terminalRow * SLOT_SIZE, panelOuter, panelFill, slotDeep);
            }
        }

        for (int hotbarColumn = 0; hotbarColumn < 9; hotbarColumn++) {
            drawSlotFrame(guiGraphics, left + 14 + hotbarColumn * SLOT_SIZE, top + 166, panelOuter, panelFill, slotDeep);
        }

        drawSmallLabel(guiGraphics, Component.m_237113_("CORE BAYS"), left + 16, top + 32, 0xFF8CB8C8);
        drawSmallLabel(guiGraphics, Component.m_237113_("INSTALLED"), left + 105, top + 42, 0xFF8CB8C8);
        // Both values are queried on every call, so the text follows whatever f_97732_ reports at
        // draw time.
        drawSmallLabel(guiGraphics, Component.m_237113_(this.f_97732_.getInstalledCoreCount() + "/8"), left + 105, top + 52, 0xFFD1EFF8);
        drawSmallLabel(guiGraphics, Component.m_237113_("CAPACITY"), left + 105, top + 66, 0xFF8CB8C8);
        drawSmallLabel(guiGraphics, Component.m_237113_(this.f_97732_.getInstalledCapacity() + " SLOTS"), left + 105, top + 76, 0xFFD1EFF8);
        drawSmallLabel(guiGraphics, Component.m_237113_("Install cores to expand terminal storage"), left + 16, top + 86, 0xFF8CB8C8);

        // Small accent marks inside the header band: a 2 by 7 bar on the left and two 3 by 3
        // squares on the right.
        guiGraphics.m_280509_(left + 14, top + 11, left + 16, top + 18, 0xFF79E3FF);
        guiGraphics.m_280509_(left + 172, top + 11, left + 175, top + 14, 0xFF79E3FF);
        guiGraphics.m_280509_(left + 177, top + 11, left + 180, top + 14, 0xFF79E3FF);
    }

    /**
     * Passes three rectangles to m_280509_, each inset one pixel on every side from the last. This
     * leaves a one-pixel outer edge, a one-pixel middle ring and an inner area, drawn in that
     * order so each covers the one before.
     */
    private void drawPanelFrame(GuiGraphics guiGraphics, int x, int y, int width, int height, int outerColor, int middleColor, int innerColor) {
        guiGraphics.m_280509_(x, y, x + width, y + height, outerColor);
        guiGraphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, middleColor);
        guiGraphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, innerColor);
    }

    /**
     * Works the same way as drawPanelFrame, but at a fixed 18 by 18 size. Its 16 by 16 middle ring
     * encloses a 14 by 14 inner area.
     */
    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y, int outerColor, int middleColor, int innerColor) {
        guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, outerColor);
        guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, middleColor);
        guiGraphics.m_280509_(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, innerColor);
    }

    /**
     * x and y go to m_252880_, and the text itself is drawn at 0,0, so its position comes only
     * from that call. The m_85836_ and m_85849_ calls bracket the 0.72 factors for each label.
     */
    private void drawSmallLabel(GuiGraphics guiGraphics, Component text, int x, int y, int color) {
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(0.72F, 0.72F, 1.0F);
        guiGraphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFD2EEF7, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
