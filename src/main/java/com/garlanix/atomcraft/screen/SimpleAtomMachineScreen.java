/*
 * Draws the container screen for three machine kinds, chosen by the menu's isPhaseForge and
 * isCrusher flags, with the forge flag always checked first. m_7286_ draws the kind's texture and
 * then either the phase-forge panels or the simple-machine slots, gauge and arrow. m_88315_ then
 * overlays the recipe browser when recipeBrowserOpen is set, followed by hover tooltips. Clicks on
 * the progress arrow or strip open the browser after syncing recipeIndex to the input slot. The
 * browser's arrows cycle recipeIndex around the active recipe list, and its close box or a left
 * click elsewhere shuts it. All layout constants are pixel offsets that are added to f_97735_ and
 * f_97736_.
 */
package com.garlanix.atomcraft.screen;

import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;
import com.garlanix.atomcraft.menu.SimpleAtomMachineMenu;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Reads machine kind, progress, burn and fuel values from the menu on every frame, so the screen
 * keeps no machine state of its own beyond the browser flag and index.
 */
public class SimpleAtomMachineScreen extends AbstractContainerScreen<SimpleAtomMachineMenu> {
    private static final ResourceLocation CRUSHER_TEXTURE = new ResourceLocation("atomcraft", "textures/gui/particle_crusher_gui.png");
    private static final ResourceLocation PRESS_TEXTURE = new ResourceLocation("atomcraft", "textures/gui/matter_press_gui.png");
    private static final ResourceLocation PHASE_FORGE_TEXTURE = new ResourceLocation("atomcraft", "textures/gui/phase_forge_gui.png");
    /**
     * Drawn last in drawForgeProgress at FORGE_PROGRESS_WIDTH × FORGE_PROGRESS_HEIGHT (30 × 8),
     * from a 30 × 8 source, so it sits on top of the bar fill.
     */
    private static final ResourceLocation PHASE_FORGE_PROGRESS_OVERLAY = new ResourceLocation("atomcraft", "textures/gui/phase_forge_progress_overlay.png");
    // Pixel mask of the progress arrow; '#' pixels are filled as progress advances left to right.
    private static final String[] ARROW_MASK = {
            "........#......",
            "........##.....",
            "........###....",
            "#############..",
            "###############",
            "#############..",
            "........###....",
            "........##.....",
            "........#......"
    };
    /**
     * Serves as both a slot frame's outer size and the pitch of the player inventory grid, so
     * neighbouring frames touch edge to edge.
     */
    private static final int SLOT_SIZE = 18;
    /**
     * Interior width of the simple machines' burn gauge; its frame is BURN_WIDTH + 2 = 6 pixels
     * wide, leaving a 1-pixel border on each side.
     */
    private static final int BURN_WIDTH = 4;
    private static final int PLAYER_INV_X = 8;
    private static final int PLAYER_INV_Y = 84;
    /**
     * Hotbar row sits 4 pixels below the three inventory rows: 84 + 3 × 18 = 138, then 138 + 4 =
     * 142.
     */
    private static final int HOTBAR_Y = 142;
    /**
     * These four values define both the drawn forge progress area and its hover and click
     * rectangle, so moving the bar moves its hit box with it.
     */
    private static final int FORGE_PROGRESS_X = 83;
    private static final int FORGE_PROGRESS_Y = 50;
    private static final int FORGE_PROGRESS_WIDTH = 30;
    private static final int FORGE_PROGRESS_HEIGHT = 8;
    /**
     * The panel spans x 19 to 157 and y 24 to 72. The close box, preview slots, arrow glyphs and
     * the recipe arrow all fall inside it, so clicks there are consumed by the panel check in
     * m_6375_.
     */
    private static final int RECIPE_PANEL_X = 19;
    private static final int RECIPE_PANEL_Y = 24;
    private static final int RECIPE_PANEL_WIDTH = 138;
    private static final int RECIPE_PANEL_HEIGHT = 48;
    private static final int RECIPE_PREVIEW_INPUT_X = 39;
    private static final int RECIPE_PREVIEW_OUTPUT_X = 117;
    private static final int RECIPE_PREVIEW_Y = 43;
    private static final int RECIPE_ARROW_X = 81;
    private static final int RECIPE_ARROW_Y = 51;
    private static final int RECIPE_ARROW_WIDTH = 14;
    private static final int RECIPE_ARROW_HEIGHT = 4;
    /**
     * The close box covers x 144 to 154 and y 25 to 35, the panel's top-right corner. m_6375_
     * tests it before anything else.
     */
    private static final int RECIPE_CLOSE_X = 144;
    private static final int RECIPE_CLOSE_Y = 25;
    private static final int RECIPE_CLOSE_SIZE = 10;

    /**
     * Shared by m_7286_, m_280003_, m_88315_, tooltips and clicks. While it is true, slot frames
     * and the inventory label are left out and the recipe panel is drawn on top instead.
     */
    private boolean recipeBrowserOpen = false;
    /**
     * Index into the list from getActiveRecipeViews. It changes only through
     * syncRecipeIndexToMachine and floorMod stepping, which keeps it within 0 to size − 1 for that
     * list.
     */
    private int recipeIndex = 0;

    /**
     * Fixes f_97726_ and f_97727_ at 176 and 166, which m_7286_ passes as the texture draw size.
     * It also sets the title position (f_97728_, f_97729_) and the inventory label position
     * (f_97730_, f_97731_) that m_280003_ uses. For example, the forge title lands at (25, 15)
     * instead of (12, 8).
     */
    public SimpleAtomMachineScreen(SimpleAtomMachineMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = menu.isPhaseForge() ? 25 : 12;
        this.f_97729_ = menu.isPhaseForge() ? 15 : 8;
        this.f_97730_ = menu.isPhaseForge() ? 14 : 8;
        this.f_97731_ = menu.isPhaseForge() ? 76 : 72;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        // The background is always drawn first, so every frame, panel and label below is painted
        // over it.
        guiGraphics.m_280163_(getTexture(), x, y, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 256, 256);

        if (this.f_97732_.isPhaseForge()) {
            drawPhaseForge(guiGraphics, x, y);
        } else {
            drawSimpleMachine(guiGraphics, x, y);
        }
    }

    /**
     * The forge check comes first, so a menu reporting both flags gets the forge texture. The same
     * precedence holds in getRecipePanelTitle, getRecipeTheme and getActiveRecipeViews.
     */
    private ResourceLocation getTexture() {
        if (this.f_97732_.isPhaseForge()) {
            return PHASE_FORGE_TEXTURE;
        }
        return this.f_97732_.isCrusher() ? CRUSHER_TEXTURE : PRESS_TEXTURE;
    }

    private void drawSimpleMachine(GuiGraphics guiGraphics, int x, int y) {
        // Arguments follow the MachineLayout field order. For the crusher, fuel sits at (16, 45),
        // input at x 58, output at x 109 on slotY 35, the arrow at (84, 37) and the burn frame x
        // at 6. The same two literals are repeated in renderMachineTooltip and isProgressHovered,
        // and all three must stay equal for hit boxes to match what is drawn.
        MachineLayout layout = this.f_97732_.isCrusher()
                ? new MachineLayout(16, 45, 58, 35, 109, 35, 84, 37, 6, 45)
                : new MachineLayout(18, 45, 60, 35, 111, 35, 84, 37, 8, 45);

        int outline = 0xFF3A4048;
        // The output frame uses the same per-kind accent value that is passed to drawArrowProgress
        // on the last lines.
        int outputOutline = this.f_97732_.isCrusher() ? 0xFFE79B3E : 0xFF7FD3FF;
        int fill = 0xA012151A;
        int slotInner = 0xAA0B0E12;
        int labelColor = 0xFF8C929B;

        // With the browser open, only a blank 152 × 50 backing panel is drawn. The early return
        // skips slots, labels and gauges, and drawRecipeBrowser paints over this area later in
        // m_88315_.
        if (recipeBrowserOpen) {
            drawPanelFrame(guiGraphics, x + 12, y + 26, 152, 50, outline, fill, slotInner);

            guiGraphics.m_280509_(x + 14, y + 28, x + 162, y + 29, 0x334C5964);
            guiGraphics.m_280509_(x + 14, y + 73, x + 162, y + 74, 0x22313B42);
            return;
        }

        drawSlotFrame(guiGraphics, x + layout.fuelX(), y + layout.fuelY(), outline, fill, slotInner);
        drawSlotFrame(guiGraphics, x + layout.inputX(), y + layout.slotY(), outline, fill, slotInner);
        drawSlotFrame(guiGraphics, x + layout.outputX(), y + layout.slotY(), outputOutline, fill, slotInner);

        int burnFrameX = x + layout.burnFrameX();
        // The +1 shifts the frame down one pixel from burnFrameY. For the crusher, the frame
        // covers y 46 to 62 and its interior y 47 to 61.
        int burnFrameY = y + layout.burnFrameY() + 1;
        int burnFrameWidth = BURN_WIDTH + 2;
        guiGraphics.m_280509_(burnFrameX, burnFrameY, burnFrameX + burnFrameWidth, burnFrameY + 16, outline);
        guiGraphics.m_280509_(burnFrameX + 1, burnFrameY + 1, burnFrameX + burnFrameWidth - 1, burnFrameY + 15, slotInner);

        drawSmallLabel(guiGraphics, Component.m_237113_("Fuel"), x + layout.fuelX() - 1, y + layout.fuelY() - 8, labelColor);
        drawSmallLabel(guiGraphics, Component.m_237113_("In"), x + layout.inputX() + 4, y + layout.slotY() - 8, labelColor);
        drawSmallLabel(guiGraphics, Component.m_237113_("Out"), x + layout.outputX() + 1, y + layout.slotY() - 8, labelColor);

        drawArrowProgress(guiGraphics, x + layout.arrowX(), y + layout.arrowY(), this.f_97732_.isCrusher() ? 0xFFE79B3E : 0xFF7FD3FF);
        // The fill's bottom edge is fuelY + 16. For the crusher that is 45 + 16 = 61, the
        // interior's lower bound, and the fill grows upward from there inside the 4-pixel interior
        // starting at burnFrameX + 1.
        drawBurnProgress(guiGraphics, x + layout.burnFrameX() + 1, y + layout.fuelY() + 16, BURN_WIDTH, this.f_97732_.isCrusher() ? 0xFFFFC04D : 0xFF5FD5FF);
    }

    /**
     * The outer panels, player inventory frames and divider lines are drawn even while the browser
     * is open. Only the slot frames, charge gauge, progress bar and labels after the early return
     * are skipped.
     */
    private void drawPhaseForge(GuiGraphics guiGraphics, int x, int y) {
        int panelOuter = 0xFF33505E;
        int panelFill = 0xC916232B;
        int panelInner = 0xEE0A1116;
        int slotOuter = 0xFF476D7C;
        int slotFill = 0xAA12212A;
        int slotInner = 0xFF091015;
        int slotFrameOuter = 0xFF64E4F4;
        int slotFrameFill = 0xD0121F27;
        int slotFrameInner = 0xFF061016;
        int slotHighlight = 0x4479EEFF;
        int textPrimary = 0xFF8EB8C7;
        int textSecondary = 0xFFD1EEF7;
        int forgeBarOuter = 0xFF284753;

        drawPanelFrame(guiGraphics, x + 13, y + 26, 150, 50, panelOuter, panelFill, panelInner);
        drawPanelFrame(guiGraphics, x + 18, y + 35, 34, 31, slotOuter, slotFill, slotInner);
        drawPanelFrame(guiGraphics, x + 57, y + 35, 84, 31, slotOuter, slotFill, slotInner);
        // These two frames enclose the player inventory (y 83 to 139) and the hotbar (y 141 to
        // 161), one pixel outside the 18-pixel slot grid.
        drawPanelFrame(guiGraphics, x + 7, y + 83, 162, 56, 0xFF638C9E, 0x30344250, 0x140A0E10);
        drawPanelFrame(guiGraphics, x + 7, y + 141, 162, 20, 0xFF638C9E, 0x30344250, 0x140A0E10);
        // Argument order here is panelOuter, slotFill, slotOuter, slotInner, which differs from
        // drawSlotFrame's outer, fill, inner order.
        drawPlayerInventoryFrames(guiGraphics, x, y, 0xFF638C9E, 0x66465E6B, 0xFF4C7080, 0xFF314C59);
        guiGraphics.m_280509_(x + 15, y + 28, x + 161, y + 29, 0x6678D9EA);
        guiGraphics.m_280509_(x + 15, y + 73, x + 161, y + 74, 0x55263A44);
        guiGraphics.m_280509_(x + 15, y + 29, x + 16, y + 73, 0x55324450);
        guiGraphics.m_280509_(x + 160, y + 29, x + 161, y + 73, 0x55324450);
        guiGraphics.m_280509_(x + 60, y + 38, x + 138, y + 39, 0x336FE0F2);
        guiGraphics.m_280509_(x + 60, y + 61, x + 138, y + 62, 0x33273C46);

        if (recipeBrowserOpen) {
            return;
        }

        // Charge, core and output frames are at x 26, 64 and 114, matching the labels drawn below
        // at x 23, 65 and 110.
        drawSlotFrame(guiGraphics, x + 26, y + 46, slotFrameOuter, slotFrameFill, slotFrameInner);
        drawSlotFrame(guiGraphics, x + 64, y + 46, slotFrameOuter, slotFrameFill, slotFrameInner);
        drawSlotFrame(guiGraphics, x + 114, y + 46, slotFrameOuter, slotFrameFill, slotFrameInner);

        // Each highlight is a 14-pixel line, two pixels inside the top-left of its 18-pixel frame,
        // e.g. x 28 to 42 for the frame at 26.
        guiGraphics.m_280509_(x + 28, y + 48, x + 42, y + 49, slotHighlight);
        guiGraphics.m_280509_(x + 66, y + 48, x + 80, y + 49, slotHighlight);
        guiGraphics.m_280509_(x + 116, y + 48, x + 130, y + 49, slotHighlight);

        // The charge gauge's outer box is 4 × 18 at (21, 46), the same rectangle
        // renderMachineTooltip tests for the charge tooltip. Its interior is 2 × 16.
        guiGraphics.m_280509_(x + 21, y + 46, x + 25, y + 64, slotOuter);
        guiGraphics.m_280509_(x + 22, y + 47, x + 24, y + 63, slotInner);
        // The charge fill keeps to the gauge's 2-wide interior, up from its bottom edge at y + 63.
        drawBurnProgress(guiGraphics, x + 22, y + 63, 2, 0xFF71E7FF);

        guiGraphics.m_280509_(x + 57, y + 44, x + 141, y + 45, 0x77466B79);
        guiGraphics.m_280509_(x + 57, y + 63, x + 141, y + 64, 0x55334F59);

        drawForgeProgress(guiGraphics, x + FORGE_PROGRESS_X, y + FORGE_PROGRESS_Y, forgeBarOuter, 0xFF6AEAFF, 0xFFB4FBFF);
        drawSmallLabel(guiGraphics, Component.m_237113_("Charge"), x + 23, y + 39, textPrimary);
        drawSmallLabel(guiGraphics, Component.m_237113_("Core"), x + 65, y + 37, textPrimary);
        drawSmallLabel(guiGraphics, Component.m_237113_("Output"), x + 110, y + 37, textPrimary);
        drawTinyLabel(guiGraphics, Component.m_237113_("Phase lattice chamber"), x + 73, y + 30, textPrimary);
        drawTinyLabel(guiGraphics, Component.m_237113_("forging conduit"), x + 80, y + 67, textSecondary);
    }

    /**
     * Three layers, each inset one more pixel: a 1-pixel outer ring, a 1-pixel fill ring, then the
     * inner body. For example, width 34 gives an inner body 30 wide.
     */
    private void drawPanelFrame(GuiGraphics guiGraphics, int x, int y, int width, int height, int outer, int fill, int inner) {
        guiGraphics.m_280509_(x, y, x + width, y + height, outer);
        guiGraphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        guiGraphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, inner);
    }

    /**
     * Same three-layer scheme fixed at SLOT_SIZE, leaving a 14 × 14 inner area.
     */
    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y, int outer, int fill, int inner) {
        guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, outer);
        guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, fill);
        guiGraphics.m_280509_(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, inner);
    }

    /**
     * Frames a 3 × 9 grid from (8, 84) and a 9-slot hotbar at y 142, stepping by SLOT_SIZE. The
     * last column starts at 8 + 8 × 18 = 152 and ends at 170. Two 1-pixel lines then cap the top
     * of each area.
     */
    private void drawPlayerInventoryFrames(GuiGraphics guiGraphics, int x, int y, int panelOuter, int slotFill, int slotOuter, int slotInner) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotFrame(guiGraphics, x + PLAYER_INV_X + col * SLOT_SIZE, y + PLAYER_INV_Y + row * SLOT_SIZE, slotOuter, slotFill, slotInner);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotFrame(guiGraphics, x + PLAYER_INV_X + col * SLOT_SIZE, y + HOTBAR_Y, slotOuter, slotFill, slotInner);
        }
        guiGraphics.m_280509_(x + 7, y + 83, x + 169, y + 84, panelOuter);
        guiGraphics.m_280509_(x + 7, y + 141, x + 169, y + 142, panelOuter);
    }

    /**
     * Reveals whole columns of ARROW_MASK from the left, drawing one pixel only for each '#' cell.
     * Nothing is drawn when scaled is zero or negative.
     */
    private void drawArrowProgress(GuiGraphics guiGraphics, int x, int y, int completedColor) {
        int scaled = this.f_97732_.getScaledProgress();
        if (scaled <= 0) {
            return;
        }

        int totalWidth = ARROW_MASK[0].length();
        int totalHeight = ARROW_MASK.length;
        // Scaled progress runs from 0 to 24.
        int completedWidth = Math.min((int) Math.ceil(scaled / 24.0 * totalWidth), totalWidth);

        for (int px = 0; px < completedWidth; px++) {
            for (int py = 0; py < totalHeight; py++) {
                if (ARROW_MASK[py].charAt(px) == '#') {
                    guiGraphics.m_280509_(x + px, y + py, x + px + 1, y + py + 1, completedColor);
                }
            }
        }
    }

    private void drawHorizontalProgress(GuiGraphics guiGraphics, int x, int y, int width, int fillColor, int glowColor) {
        int progress = Math.min(this.f_97732_.getScaledProgress(), width);
        if (progress <= 0) {
            return;
        }

        guiGraphics.m_280509_(x, y, x + progress, y + 1, fillColor);
        guiGraphics.m_280509_(x + Math.max(0, progress - 4), y, x + progress, y + 1, glowColor);
    }

    /**
     * Draws a 20 × 3 track at (x + 5, y + 3) with a 1-pixel-tall interior, then a fill and a glow
     * over the last up to 4 filled pixels, then the overlay texture.
     */
    private void drawForgeProgress(GuiGraphics guiGraphics, int x, int y, int borderColor, int fillColor, int glowColor) {
        int interiorX = x + 5;
        int interiorY = y + 3;
        int interiorWidth = 20;
        int interiorHeight = 3;
        guiGraphics.m_280509_(interiorX, interiorY, interiorX + interiorWidth, interiorY + interiorHeight, borderColor);
        guiGraphics.m_280509_(interiorX + 1, interiorY + 1, interiorX + interiorWidth - 1, interiorY + interiorHeight - 1, 0xFF11232B);

        // Uses rounding rather than ceil, so very small progress can show nothing. For example,
        // scaled 12 gives 12/24 × 20 = 10 pixels, and scaled 0.5 would round to 0.
        int progress = Math.min((int) Math.round(this.f_97732_.getScaledProgress() / 24.0 * interiorWidth), interiorWidth);
        if (progress > 0) {
            guiGraphics.m_280509_(interiorX + 1, interiorY + 1, interiorX + 1 + progress, interiorY + interiorHeight - 1, fillColor);
            guiGraphics.m_280509_(interiorX + 1 + Math.max(0, progress - 4), interiorY + 1, interiorX + 1 + progress, interiorY + interiorHeight - 1, glowColor);
        }

        // The overlay texture is drawn over the bar as its frame.
        guiGraphics.m_280163_(PHASE_FORGE_PROGRESS_OVERLAY, x, y, 0.0F, 0.0F, FORGE_PROGRESS_WIDTH, FORGE_PROGRESS_HEIGHT, 30, 8);
    }

    /**
     * Draws nothing when the active list is empty. Otherwise recipeIndex selects the shown recipe,
     * and the whole panel is painted over the slots because m_88315_ calls this after super.
     */
    private void drawRecipeBrowser(GuiGraphics guiGraphics, int x, int y) {
        List<SimpleAtomMachineBlockEntity.MachineRecipeView> recipes = getActiveRecipeViews();
        if (recipes.isEmpty()) {
            return;
        }

        SimpleAtomMachineBlockEntity.MachineRecipeView recipe = recipes.get(recipeIndex);
        RecipeTheme theme = getRecipeTheme();
        int panelX = x + RECIPE_PANEL_X;
        int panelY = y + RECIPE_PANEL_Y;

        guiGraphics.m_280509_(panelX, panelY, panelX + RECIPE_PANEL_WIDTH, panelY + RECIPE_PANEL_HEIGHT, theme.border());
        guiGraphics.m_280509_(panelX + 1, panelY + 1, panelX + RECIPE_PANEL_WIDTH - 1, panelY + RECIPE_PANEL_HEIGHT - 1, theme.panel());
        guiGraphics.m_280509_(panelX + 2, panelY + 2, panelX + RECIPE_PANEL_WIDTH - 2, panelY + RECIPE_PANEL_HEIGHT - 2, theme.inner());

        guiGraphics.m_280509_(panelX + 6, panelY + 14, panelX + RECIPE_PANEL_WIDTH - 6, panelY + 15, theme.divider());
        guiGraphics.m_280509_(panelX + 6, panelY + 35, panelX + RECIPE_PANEL_WIDTH - 6, panelY + 36, theme.divider());

        drawTinyLabelScaled(guiGraphics, getRecipePanelTitle(), panelX + 9, panelY + 6, 0.68f, theme.titleColor());
        // Shows a one-based position, e.g. index 0 of 3 recipes reads "1/3".
        drawTinyLabelScaled(guiGraphics, Component.m_237113_((recipeIndex + 1) + "/" + recipes.size()), panelX + RECIPE_PANEL_WIDTH - 35, panelY + 6, 0.68f, theme.bodyColor());
        guiGraphics.m_280056_(this.f_96547_, "x", x + RECIPE_CLOSE_X, y + RECIPE_CLOSE_Y, theme.titleColor(), false);
        // The "<" and ">" glyphs sit at panel offsets 7 and 126, inside the 12 × 16 click boxes
        // m_6375_ builds at panel offsets 4 and 122, y + 22.
        guiGraphics.m_280056_(this.f_96547_, "<", panelX + 7, panelY + 21, theme.titleColor(), false);
        guiGraphics.m_280056_(this.f_96547_, ">", panelX + RECIPE_PANEL_WIDTH - 12, panelY + 21, theme.titleColor(), false);

        drawSlotFrame(guiGraphics, x + RECIPE_PREVIEW_INPUT_X, y + RECIPE_PREVIEW_Y, theme.accent(), theme.slotPanel(), theme.slotInner());
        drawSlotFrame(guiGraphics, x + RECIPE_PREVIEW_OUTPUT_X, y + RECIPE_PREVIEW_Y, theme.accent(), theme.slotPanel(), theme.slotInner());
        // Stacks are placed one pixel inside the 18-pixel frames, i.e. in their 16 × 16 item area.
        drawRecipeStack(guiGraphics, recipe.input(), x + RECIPE_PREVIEW_INPUT_X + 1, y + RECIPE_PREVIEW_Y + 1);
        drawRecipeStack(guiGraphics, recipe.output(), x + RECIPE_PREVIEW_OUTPUT_X + 1, y + RECIPE_PREVIEW_Y + 1);

        // A 14 × 4 arrow track with a 12 × 2 fill inset by one pixel. It is static and does not
        // follow machine progress.
        guiGraphics.m_280509_(x + RECIPE_ARROW_X, y + RECIPE_ARROW_Y, x + RECIPE_ARROW_X + RECIPE_ARROW_WIDTH, y + RECIPE_ARROW_Y + RECIPE_ARROW_HEIGHT, theme.arrowTrack());
        guiGraphics.m_280509_(x + RECIPE_ARROW_X + 1, y + RECIPE_ARROW_Y + 1, x + RECIPE_ARROW_X + RECIPE_ARROW_WIDTH - 1, y + RECIPE_ARROW_Y + RECIPE_ARROW_HEIGHT - 1, theme.arrowFill());

        // Uses drawScaledLabel directly to pass a fractional y of 13.25, which the int-only
        // helpers cannot take.
        drawScaledLabel(guiGraphics, Component.m_237113_("Input"), panelX + 21, panelY + 13.25f, 0.72f, theme.bodyColor());
        drawScaledLabel(guiGraphics, Component.m_237113_("Output"), panelX + 97, panelY + 13.25f, 0.72f, theme.bodyColor());
        drawSmallLabel(guiGraphics, Component.m_237113_("Count: " + recipe.inputCount()), panelX + 16, panelY + 39, theme.bodyColor());
        drawSmallLabel(guiGraphics, Component.m_237113_("Time: " + recipe.processTime()), panelX + 86, panelY + 39, theme.bodyColor());
    }

    private Component getRecipePanelTitle() {
        if (this.f_97732_.isPhaseForge()) {
            return Component.m_237113_("Forge Recipes");
        }
        if (this.f_97732_.isCrusher()) {
            return Component.m_237113_("Crusher Recipes");
        }
        return Component.m_237113_("Press Recipes");
    }

    private RecipeTheme getRecipeTheme() {
        if (this.f_97732_.isPhaseForge()) {
            // The eleven values follow RecipeTheme's component order: border, panel, inner,
            // divider, accent, slotPanel, slotInner, arrowTrack, arrowFill, titleColor, bodyColor.
            return new RecipeTheme(
                    0xFF33505E,
                    0xC916232B,
                    0xFF091015,
                    0x55334F59,
                    0xFF64E4F4,
                    0xCC172019,
                    0xFF0D120D,
                    0xFF3C6977,
                    0xFF6AEAFF,
                    0xFFD3EEF7,
                    0xFF8EB8C7
            );
        }

        if (this.f_97732_.isCrusher()) {
            return new RecipeTheme(
                    0xFF8A6A36,
                    0xE0322A1E,
                    0xFF1D1710,
                    0x55473A29,
                    0xFFE7A34A,
                    0xCC231C14,
                    0xFF120E09,
                    0xFF7D582A,
                    0xFFF0BE65,
                    0xFFF1D8A2,
                    0xFFD6BD87
            );
        }

        return new RecipeTheme(
                0xFF617D95,
                0xE0222D36,
                0xFF11181E,
                0x55415160,
                0xFF8ED8FF,
                0xCC161F28,
                0xFF0B1016,
                0xFF4A6880,
                0xFF9DE7FF,
                0xFFD4ECFA,
                0xFFB2D0E3
        );
    }

    /**
     * Chooses the block entity's static list per kind with the same forge, crusher, press
     * precedence used elsewhere. recipeIndex is always an index into this list.
     */
    private List<SimpleAtomMachineBlockEntity.MachineRecipeView> getActiveRecipeViews() {
        if (this.f_97732_.isPhaseForge()) {
            return SimpleAtomMachineBlockEntity.getForgeRecipeViews();
        }
        if (this.f_97732_.isCrusher()) {
            return SimpleAtomMachineBlockEntity.getCrusherRecipeViews();
        }
        return SimpleAtomMachineBlockEntity.getPressRecipeViews();
    }

    // Renders a single item but keeps the original stack's count decoration.
    private void drawRecipeStack(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        // Only display's count is set to 1 for the item draw. The original stack goes to the
        // second call, so its real count is what that call receives.
        ItemStack display = stack.m_41777_();
        display.m_41764_(1);
        guiGraphics.m_280480_(display, x, y);
        guiGraphics.m_280370_(this.f_96547_, stack, x, y);
    }

    /**
     * y is the bottom edge, and the fill rises scaled pixels above it. There is no clamp, so the
     * height drawn equals whatever getScaledBurnTime returns.
     */
    private void drawBurnProgress(GuiGraphics guiGraphics, int x, int y, int width, int color) {
        int scaled = this.f_97732_.getScaledBurnTime();
        if (scaled <= 0) {
            return;
        }
        guiGraphics.m_280509_(x, y - scaled, x + width, y, color);
    }

    private void drawSmallLabel(GuiGraphics guiGraphics, Component text, int x, int y, int color) {
        drawScaledLabel(guiGraphics, text, x, y, 0.72f, color);
    }

    private void drawTinyLabel(GuiGraphics guiGraphics, Component text, int x, int y, int color) {
        drawScaledLabel(guiGraphics, text, x, y, 0.55f, color);
    }

    private void drawTinyLabelScaled(GuiGraphics guiGraphics, Component text, int x, int y, float scale, int color) {
        drawScaledLabel(guiGraphics, text, x, y, scale, color);
    }

    /**
     * The pose changes are bracketed so they affect only this label. The offset is applied before
     * the scale, so x and y stay in unscaled screen units while the text shrinks around that
     * anchor.
     */
    private void drawScaledLabel(GuiGraphics guiGraphics, Component text, float x, float y, float scale, int color) {
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0f);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * The title is always drawn. The inventory label is dropped while the browser is open,
     * matching the hidden slot frames.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int titleColor = this.f_97732_.isPhaseForge() ? 0xFFD0ECF2 : 0x404040;
        int inventoryColor = this.f_97732_.isPhaseForge() ? 0xFFB3D1DA : 0x404040;
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, titleColor, false);
        if (!recipeBrowserOpen) {
            guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, inventoryColor, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // Order matters. The browser is drawn after super so it covers the slots and items, and
        // renderMachineTooltip runs before m_280072_.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        if (recipeBrowserOpen) {
            drawRecipeBrowser(guiGraphics, this.f_97735_, this.f_97736_);
        }
        renderMachineTooltip(guiGraphics, mouseX, mouseY);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Checks run in a fixed order: close box, then arrows (only with recipes), then the panel
     * swallow, then the progress toggle, then the outside close, then super. Both progress areas
     * lie inside the panel rectangle, so while the browser is open those clicks are consumed at
     * the panel check. In practice the toggle below only opens it.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (recipeBrowserOpen) {
            Rect2i leftArrow = new Rect2i(this.f_97735_ + RECIPE_PANEL_X + 4, this.f_97736_ + RECIPE_PANEL_Y + 22, 12, 16);
            Rect2i rightArrow = new Rect2i(this.f_97735_ + RECIPE_PANEL_X + RECIPE_PANEL_WIDTH - 16, this.f_97736_ + RECIPE_PANEL_Y + 22, 12, 16);
            Rect2i close = new Rect2i(this.f_97735_ + RECIPE_CLOSE_X, this.f_97736_ + RECIPE_CLOSE_Y, RECIPE_CLOSE_SIZE, RECIPE_CLOSE_SIZE);

            if (close.m_110087_((int) mouseX, (int) mouseY)) {
                recipeBrowserOpen = false;
                return true;
            }

            List<SimpleAtomMachineBlockEntity.MachineRecipeView> recipes = getActiveRecipeViews();
            if (!recipes.isEmpty()) {
                if (leftArrow.m_110087_((int) mouseX, (int) mouseY)) {
                    // floorMod wraps backward, e.g. index 0 with 3 recipes becomes 2. Forward
                    // stepping from 2 returns to 0.
                    recipeIndex = Math.floorMod(recipeIndex - 1, recipes.size());
                    return true;
                }
                if (rightArrow.m_110087_((int) mouseX, (int) mouseY)) {
                    recipeIndex = Math.floorMod(recipeIndex + 1, recipes.size());
                    return true;
                }
            }

            // Clicks inside the open panel are swallowed so they don't reach the slots below.
            if (isHoveringRect(RECIPE_PANEL_X, RECIPE_PANEL_Y, RECIPE_PANEL_WIDTH, RECIPE_PANEL_HEIGHT, (int) mouseX, (int) mouseY)) {
                return true;
            }
        }

        // Only button 0 toggles. The sync runs before the flag flips, so opening starts on the
        // recipe matching the current input.
        if (button == 0 && isProgressHovered((int) mouseX, (int) mouseY)) {
            syncRecipeIndexToMachine();
            recipeBrowserOpen = !recipeBrowserOpen;
            return true;
        }

        // While open, any left click outside the panel closes it and is consumed, so it never
        // reaches the slots. Other buttons fall through to super.
        if (recipeBrowserOpen && button == 0) {
            recipeBrowserOpen = false;
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    // Selects the recipe whose input matches the item in the machine's input slot.
    private void syncRecipeIndexToMachine() {
        List<SimpleAtomMachineBlockEntity.MachineRecipeView> recipes = getActiveRecipeViews();
        if (recipes.isEmpty()) {
            recipeIndex = 0;
            return;
        }

        ItemStack input = this.f_97732_.m_38853_(0).m_7993_();
        if (input.m_41619_()) {
            return;
        }

        for (int i = 0; i < recipes.size(); i++) {
            if (ItemStack.m_41656_(input, recipes.get(i).input())) {
                recipeIndex = i;
                return;
            }
        }
    }

    /**
     * Browser preview tooltips take priority. If neither preview is hovered, the method falls
     * through to the machine checks even while the panel is open.
     */
    private void renderMachineTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (recipeBrowserOpen) {
            List<SimpleAtomMachineBlockEntity.MachineRecipeView> recipes = getActiveRecipeViews();
            if (!recipes.isEmpty()) {
                SimpleAtomMachineBlockEntity.MachineRecipeView recipe = recipes.get(recipeIndex);
                if (isHoveringRect(RECIPE_PREVIEW_INPUT_X, RECIPE_PREVIEW_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
                    guiGraphics.m_280153_(this.f_96547_, recipe.input(), mouseX, mouseY);
                    return;
                }
                if (isHoveringRect(RECIPE_PREVIEW_OUTPUT_X, RECIPE_PREVIEW_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
                    guiGraphics.m_280153_(this.f_96547_, recipe.output(), mouseX, mouseY);
                    return;
                }
            }
        }

        if (this.f_97732_.isPhaseForge()) {
            if (isHoveringRect(21, 46, 4, 18, mouseX, mouseY)) {
                int stored = this.f_97732_.getStoredFuel();
                int capacity = this.f_97732_.getFuelCapacity();
                int itemValue = this.f_97732_.getFuelItemValue();
                // A zero or negative item value falls back to getLastFuelValue, so the tooltip
                // still shows a per-item figure when no value is reported. The same fallback
                // appears in the simple-machine branch.
                if (itemValue <= 0) {
                    itemValue = this.f_97732_.getLastFuelValue();
                }
                guiGraphics.m_280245_(this.f_96547_,
                        this.f_96547_.m_92923_(Component.m_237113_("Stored Charge: " + stored + " / " + capacity + "\nCharge Item: " + itemValue + " per item"), 160),
                        mouseX,
                        mouseY);
                return;
            }
            if (isHoveringRect(FORGE_PROGRESS_X, FORGE_PROGRESS_Y, FORGE_PROGRESS_WIDTH, FORGE_PROGRESS_HEIGHT, mouseX, mouseY)) {
                Component tooltip = Screen.m_96638_() ? Component.m_237113_("Click to view forge recipes") : Component.m_237113_("Progress strip");
                guiGraphics.m_280557_(this.f_96547_, tooltip, mouseX, mouseY);
            }
            // This return ends the forge case, so the simple-machine layout below is never built
            // for the forge.
            return;
        }

        MachineLayout layout = this.f_97732_.isCrusher()
                ? new MachineLayout(16, 45, 58, 35, 109, 35, 84, 37, 6, 45)
                : new MachineLayout(18, 45, 60, 35, 111, 35, 84, 37, 8, 45);
        // Same rectangle as the burn frame drawn in drawSimpleMachine: x burnFrameX, y burnFrameY
        // + 1, 6 × 16.
        if (isHoveringRect(layout.burnFrameX(), layout.burnFrameY() + 1, BURN_WIDTH + 2, 16, mouseX, mouseY)) {
            int fuel = this.f_97732_.getStoredFuel();
            int capacity = this.f_97732_.getFuelCapacity();
            int itemValue = this.f_97732_.getFuelItemValue();
            if (itemValue <= 0) {
                itemValue = this.f_97732_.getLastFuelValue();
            }
            guiGraphics.m_280245_(this.f_96547_,
                    this.f_96547_.m_92923_(Component.m_237113_("Stored Fuel: " + fuel + " / " + capacity + "\nFuel Item: " + itemValue + " per item"), 160),
                    mouseX,
                    mouseY);
            return;
        }

        if (isHoveringRect(layout.arrowX(), layout.arrowY(), ARROW_MASK[0].length(), ARROW_MASK.length, mouseX, mouseY)) {
            int progress = this.f_97732_.getScaledProgress();
            guiGraphics.m_280677_(this.f_96547_,
                    List.of(progress > 0 ? Component.m_237113_("Processing") : Component.m_237113_("Idle"),
                            Component.m_237113_("Click for recipes")),
                    Optional.empty(),
                    mouseX,
                    mouseY);
        }
    }

    /**
     * Uses the same rectangles as the progress tooltips: the 30 × 8 forge strip, or the 15 × 9
     * arrow mask area for simple machines.
     */
    private boolean isProgressHovered(int mouseX, int mouseY) {
        if (this.f_97732_.isPhaseForge()) {
            return isHoveringRect(FORGE_PROGRESS_X, FORGE_PROGRESS_Y, FORGE_PROGRESS_WIDTH, FORGE_PROGRESS_HEIGHT, mouseX, mouseY);
        }
        MachineLayout layout = this.f_97732_.isCrusher()
                ? new MachineLayout(16, 45, 58, 35, 109, 35, 84, 37, 6, 45)
                : new MachineLayout(18, 45, 60, 35, 111, 35, 84, 37, 8, 45);
        return isHoveringRect(layout.arrowX(), layout.arrowY(), ARROW_MASK[0].length(), ARROW_MASK.length, mouseX, mouseY);
    }

    // Coordinates are relative to the screen's top-left corner.
    private boolean isHoveringRect(int x, int y, int width, int height, int mouseX, int mouseY) {
        int left = mouseX - this.f_97735_;
        int top = mouseY - this.f_97736_;
        return left >= x && left < x + width && top >= y && top < y + height;
    }

    /**
     * Pixel offsets for the crusher and press layouts. slotY is shared by the input and output
     * frames, and burnFrameY is drawn one pixel lower.
     */
    private record MachineLayout(
            int fuelX,
            int fuelY,
            int inputX,
            int slotY,
            int outputX,
            int outputY,
            int arrowX,
            int arrowY,
            int burnFrameX,
            int burnFrameY
    ) {
    }

    /**
     * Per-kind colour set for the recipe browser, built fresh by getRecipeTheme on each call.
     */
    private record RecipeTheme(
            int border,
            int panel,
            int inner,
            int divider,
            int accent,
            int slotPanel,
            int slotInner,
            int arrowTrack,
            int arrowFill,
            int titleColor,
            int bodyColor
    ) {
    }
}
