/*
 * Screen for CrudeHopperMenu that paints its whole background from filled rectangles instead of a
 * texture. The background is a three-layer border, two standalone slot frames, a 3x9 grid and a
 * separate row of nine. Two text labels are drawn at fixed offsets, and the render override wraps
 * the superclass pass with m_280273_ before it and m_280072_ after it.
 */
package com.garlanix.atomcraft.screen;

import com.garlanix.atomcraft.menu.CrudeHopperMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CrudeHopperScreen extends AbstractContainerScreen<CrudeHopperMenu> {
    /**
     * f_97731_ is derived from f_97727_: 133 - 94 = 39, so changing the height moves that label by
     * the same amount.
     */
    public CrudeHopperScreen(CrudeHopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 133;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        // Three rectangles, each one pixel further in, leave one-pixel rings of the first two
        // colors around a 172x129 inner area.
        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFFC6C6C6);
        guiGraphics.m_280509_(left + 1, top + 1, left + this.f_97726_ - 1, top + this.f_97727_ - 1, 0xFF8B8B8B);
        guiGraphics.m_280509_(left + 2, top + 2, left + this.f_97726_ - 2, top + this.f_97727_ - 2, 0xFFE0E0E0);

        // Two frames on the same row, 36 pixels apart, at x 61 and 97 and y 19.
        drawSlot(guiGraphics, left + 61, top + 19);
        drawSlot(guiGraphics, left + 97, top + 19);

        // Columns and rows step by 18, the size drawSlot paints, so the rows sit at y 50, 68 and
        // 86 and the grid ends at 104.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                drawSlot(guiGraphics, left + 7 + col * 18, top + 50 + row * 18);
            }
        }

        // This row starts at y 108, leaving a four-pixel gap below the grid's last row.
        for (int slot = 0; slot < 9; ++slot) {
            drawSlot(guiGraphics, left + 7 + slot * 18, top + 108);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Later draw calls land over earlier ones, so these three steps keep this order around the
        // superclass pass.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Paints an 18x18 frame as four nested rectangles, each inset one pixel, ending in a 12x12
     * centre. x and y are absolute screen coordinates, so callers add left and top.
     */
    private static void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280509_(x, y, x + 18, y + 18, 0xFF8B8B8B);
        guiGraphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF373737);
        guiGraphics.m_280509_(x + 2, y + 2, x + 16, y + 16, 0xFF8B8B8B);
        guiGraphics.m_280509_(x + 3, y + 3, x + 15, y + 15, 0xFFC6C6C6);
    }
}
