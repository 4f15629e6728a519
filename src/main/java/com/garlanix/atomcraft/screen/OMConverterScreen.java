/*
 * Screen for OMConverterMenu that draws a textured background, painted slot frames, and a progress
 * bar whose fill width comes from the menu's getScaledProgress. Clicking the bar opens a recipe
 * browser over the slot area. The browser pages through the list taken from
 * OMConverterBlockEntity.getRecipeViews at construction and wraps at either end. On opening it
 * jumps to the first recipe whose base and catalyst match the menu's first two slots. The fields
 * recipeBrowserOpen and recipeIndex are shared by drawing, click handling and tooltips, and
 * several of these paths branch on the open flag first.
 */
package com.garlanix.atomcraft.screen;

import com.garlanix.atomcraft.block.entity.OMConverterBlockEntity;
import com.garlanix.atomcraft.menu.OMConverterMenu;

import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class OMConverterScreen extends AbstractContainerScreen<OMConverterMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("atomcraft", "textures/gui/om_converter_gui.png");

    /**
     * Positions here are offsets from the screen origin (f_97735_, f_97736_). Drawing adds that
     * origin and isHoveringRect subtracts it, so hit tests take these values directly.
     */
    private static final int CATALYST_SLOT_X = 30;
    private static final int BASE_SLOT_X = 74;
    private static final int OUTPUT_SLOT_X = 132;
    private static final int SLOT_Y = 52;
    /**
     * The bar's one-pixel border leaves a 26x6 interior, so a fill amount stays inside the border
     * only while it is at most 26.
     */
    private static final int PROGRESS_X = 98;
    private static final int PROGRESS_Y = 58;
    private static final int PROGRESS_WIDTH = 28;
    private static final int PROGRESS_HEIGHT = 8;
    private static final int SLOT_SIZE = 18;
    private static final int INVENTORY_START_X = 8;
    private static final int INVENTORY_START_Y = 84;
    private static final int HOTBAR_Y = 142;
    /**
     * The browser panel spans x 18 to 158 and y 28 to 74, which covers the three machine slots and
     * the progress bar.
     */
    private static final int RECIPE_PANEL_X = 18;
    private static final int RECIPE_PANEL_Y = 28;
    private static final int RECIPE_PANEL_WIDTH = 140;
    private static final int RECIPE_PANEL_HEIGHT = 46;
    private static final int RECIPE_PREVIEW_CATALYST_X = 39;
    private static final int RECIPE_PREVIEW_BASE_X = 78;
    private static final int RECIPE_PREVIEW_OUTPUT_X = 120;
    private static final int RECIPE_PREVIEW_Y = 44;
    private static final int RECIPE_ARROW_X = 98;
    private static final int RECIPE_ARROW_Y = 52;
    private static final int RECIPE_ARROW_WIDTH = 16;
    private static final int RECIPE_ARROW_HEIGHT = 4;
    private static final int RECIPE_CLOSE_X = 146;
    private static final int RECIPE_CLOSE_Y = 27;
    private static final int RECIPE_CLOSE_SIZE = 10;

    /**
     * Fetched once when the screen is built. recipeIndex indexes into this list, and each
     * assignment to the index yields a value from 0 to size - 1.
     */
    private final List<OMConverterBlockEntity.RecipeView> recipeViews = OMConverterBlockEntity.getRecipeViews();
    private boolean recipeBrowserOpen = false;
    private int recipeIndex = 0;

    /**
     * Label positions are set here and read by m_280003_: f_96539_ goes at (14, 9) and f_169604_
     * at (8, 74).
     */
    public OMConverterScreen(OMConverterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 14;
        this.f_97729_ = 9;
        this.f_97730_ = 8;
        this.f_97731_ = 74;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        // The background comes first; the frames and bar that follow are drawn over it.
        guiGraphics.m_280163_(TEXTURE, left, top, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 256, 256);
        drawFrames(guiGraphics, left, top);
        drawProgressBar(guiGraphics, left, top);
    }

    /**
     * The panel and inventory frames are painted in either state. The machine slot frames and
     * their labels are painted only while the browser is closed, because the browser panel
     * occupies that area.
     */
    private void drawFrames(GuiGraphics guiGraphics, int left, int top) {
        int panelOuter = 0xFF55604B;
        int panelMiddle = 0xE04E5242;
        int panelInner = 0xD22C3027;
        int slotOuter = 0xFF717A58;
        int slotMiddle = 0xDD172019;
        int slotInner = 0xFF0D120D;
        int sectionOuter = 0xFF7F8771;
        int sectionMiddle = 0x6CBFC6B0;
        int sectionInner = 0x88969D88;

        drawPanelFrame(guiGraphics, left + RECIPE_PANEL_X, top + RECIPE_PANEL_Y, RECIPE_PANEL_WIDTH, RECIPE_PANEL_HEIGHT, panelOuter, panelMiddle, panelInner);
        // Frame sizes follow the slot grid: 162 = 9 x 18 wide, 56 = 3 x 18 + 2 high for the main
        // inventory and 20 = 18 + 2 for the hotbar, each starting one pixel before the first slot.
        drawPanelFrame(guiGraphics, left + INVENTORY_START_X - 1, top + INVENTORY_START_Y - 1, 162, 56, sectionOuter, 0x3E70755E, 0x140E110D);
        drawPanelFrame(guiGraphics, left + INVENTORY_START_X - 1, top + HOTBAR_Y - 1, 162, 20, sectionOuter, 0x3E70755E, 0x140E110D);

        if (!recipeBrowserOpen) {
            // Each frame starts one pixel up and left of the slot position, so the 18-pixel frame
            // surrounds the 16-pixel item at (30, 52) with one pixel to spare on every side.
            drawSlotFrame(guiGraphics, left + CATALYST_SLOT_X - 1, top + SLOT_Y - 1, slotOuter, slotMiddle, slotInner);
            drawSlotFrame(guiGraphics, left + BASE_SLOT_X - 1, top + SLOT_Y - 1, 0xFF94A56C, slotMiddle, slotInner);
            drawSlotFrame(guiGraphics, left + OUTPUT_SLOT_X - 1, top + SLOT_Y - 1, 0xFFCCB06B, slotMiddle, slotInner);
        }

        drawPlayerInventoryFrames(guiGraphics, left, top, sectionOuter, sectionMiddle, sectionInner);

        if (!recipeBrowserOpen) {
            // Label x offsets differ per label relative to its slot, and the text is drawn at
            // drawSmallLabel's 0.72 scale.
            drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.catalyst"), left + CATALYST_SLOT_X - 7, top + 36, 0xB9BEA1);
            drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.base"), left + BASE_SLOT_X + 1, top + 36, 0xB9BEA1);
            drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.result"), left + OUTPUT_SLOT_X - 5, top + 36, 0xC8B67A);
        }
    }

    /**
     * Each rectangle is inset one pixel from the previous one, leaving one-pixel rings of the
     * outer and middle colors. A width or height of 4 or less leaves no inner area.
     */
    private void drawPanelFrame(GuiGraphics guiGraphics, int x, int y, int width, int height, int outerColor, int middleColor, int innerColor) {
        guiGraphics.m_280509_(x, y, x + width, y + height, outerColor);
        guiGraphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, middleColor);
        guiGraphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, innerColor);
    }

    /**
     * Same ring layout fixed at SLOT_SIZE, giving rectangles 18, 16 and 14 pixels across.
     */
    private void drawSlotFrame(GuiGraphics guiGraphics, int x, int y, int outerColor, int middleColor, int innerColor) {
        guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, outerColor);
        guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, middleColor);
        guiGraphics.m_280509_(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, innerColor);
    }

    /**
     * Draws 27 main-inventory frames, then 9 hotbar frames. Each steps by SLOT_SIZE and is shifted
     * one pixel up-left like the machine slot frames.
     */
    private void drawPlayerInventoryFrames(GuiGraphics guiGraphics, int left, int top, int outerColor, int middleColor, int innerColor) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                drawSlotFrame(guiGraphics, left + INVENTORY_START_X + col * SLOT_SIZE - 1, top + INVENTORY_START_Y + row * SLOT_SIZE - 1, outerColor, middleColor, innerColor);
            }
        }

        for (int col = 0; col < 9; ++col) {
            drawSlotFrame(guiGraphics, left + INVENTORY_START_X + col * SLOT_SIZE - 1, top + HOTBAR_Y - 1, outerColor, middleColor, innerColor);
        }
    }

    private void drawProgressBar(GuiGraphics guiGraphics, int left, int top) {
        int outer = 0xFF746B4E;
        int background = 0xE020221D;
        int fill = 0xFFD5B56B;
        int shine = 0xFFF2D89E;

        guiGraphics.m_280509_(left + PROGRESS_X, top + PROGRESS_Y, left + PROGRESS_X + PROGRESS_WIDTH, top + PROGRESS_Y + PROGRESS_HEIGHT, outer);
        guiGraphics.m_280509_(left + PROGRESS_X + 1, top + PROGRESS_Y + 1, left + PROGRESS_X + PROGRESS_WIDTH - 1, top + PROGRESS_Y + PROGRESS_HEIGHT - 1, background);

        int amount = this.f_97732_.getScaledProgress();
        // A zero or negative amount leaves only the empty border and background.
        if (amount <= 0) return;

        guiGraphics.m_280509_(left + PROGRESS_X + 1, top + PROGRESS_Y + 1, left + PROGRESS_X + 1 + amount, top + PROGRESS_Y + PROGRESS_HEIGHT - 1, fill);

        // A short highlight that sweeps across the filled part over time
        int shineX = left + PROGRESS_X + 1 + (int) ((Util.m_137550_() / 90L) % Math.max(1, amount));
        // The offset advances one pixel per 90 units of Util.m_137550_() and wraps at amount: with
        // amount 20, a value of 9450 gives 105 % 20 = 5. The strip is up to 4 pixels wide and is
        // clipped at the fill's end, so an offset of 18 leaves 2 pixels. Math.max(1, amount) keeps
        // the modulus non-zero.
        guiGraphics.m_280509_(shineX, top + PROGRESS_Y + 1, Math.min(shineX + 4, left + PROGRESS_X + 1 + amount), top + PROGRESS_Y + PROGRESS_HEIGHT - 1, shine);
    }

    /**
     * Draws nothing on an empty list. Otherwise it paints an opaque panel over the slot area and
     * fills it from the recipe at recipeIndex, which must already be in range.
     */
    private void drawRecipeBrowser(GuiGraphics guiGraphics, int left, int top) {
        if (this.recipeViews.isEmpty()) return;

        OMConverterBlockEntity.RecipeView recipe = this.recipeViews.get(this.recipeIndex);
        int panelLeft = left + RECIPE_PANEL_X;
        int panelTop = top + RECIPE_PANEL_Y;

        guiGraphics.m_280509_(panelLeft, panelTop, panelLeft + RECIPE_PANEL_WIDTH, panelTop + RECIPE_PANEL_HEIGHT, 0xFF171B16);
        guiGraphics.m_280509_(panelLeft + 1, panelTop + 1, panelLeft + RECIPE_PANEL_WIDTH - 1, panelTop + RECIPE_PANEL_HEIGHT - 1, 0xFF232720);
        guiGraphics.m_280509_(panelLeft + 2, panelTop + 2, panelLeft + RECIPE_PANEL_WIDTH - 2, panelTop + RECIPE_PANEL_HEIGHT - 2, 0xFF1F231D);

        guiGraphics.m_280509_(panelLeft + 6, panelTop + 12, panelLeft + RECIPE_PANEL_WIDTH - 6, panelTop + 13, 0x66515A4A);
        guiGraphics.m_280509_(panelLeft + 6, panelTop + 34, panelLeft + RECIPE_PANEL_WIDTH - 6, panelTop + 35, 0x55383E31);

        // Both labels sit 6 pixels above the panel, at y 22. The page text is 1-based, so index 0
        // of 5 recipes reads as 1 and 5.
        drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.recipes"), left + RECIPE_PANEL_X + 10, top + RECIPE_PANEL_Y - 6, 0xFF2B2B2B);
        drawSmallLabel(guiGraphics, Component.m_237110_("gui.atomcraft.om_converter.recipe_page", this.recipeIndex + 1, this.recipeViews.size()), left + RECIPE_PANEL_X + 114, top + RECIPE_PANEL_Y - 6, 0xFF404040);
        // This glyph sits inside the 10x10 close box that m_6375_ tests at (146, 27).
        guiGraphics.m_280056_(this.f_96547_, "x", left + RECIPE_CLOSE_X, top + RECIPE_CLOSE_Y, 0xFFD7DEC2, false);

        // Unlike the machine slot frames, these are not shifted up-left; the stacks below are
        // drawn one pixel inside them.
        drawSlotFrame(guiGraphics, left + RECIPE_PREVIEW_CATALYST_X, top + RECIPE_PREVIEW_Y, 0xFF717A58, 0xCC172019, 0xFF0D120D);
        drawSlotFrame(guiGraphics, left + RECIPE_PREVIEW_BASE_X, top + RECIPE_PREVIEW_Y, 0xFF94A56C, 0xCC172019, 0xFF0D120D);
        drawSlotFrame(guiGraphics, left + RECIPE_PREVIEW_OUTPUT_X, top + RECIPE_PREVIEW_Y, 0xFFCCB06B, 0xCC172019, 0xFF0D120D);

        // drawOverlay is false for all three, so drawRecipeStack skips its m_280370_ call.
        drawRecipeStack(guiGraphics, recipe.catalyst(), left + RECIPE_PREVIEW_CATALYST_X + 1, top + RECIPE_PREVIEW_Y + 1, false);
        drawRecipeStack(guiGraphics, recipe.base(), left + RECIPE_PREVIEW_BASE_X + 1, top + RECIPE_PREVIEW_Y + 1, false);
        drawRecipeStack(guiGraphics, recipe.output(), left + RECIPE_PREVIEW_OUTPUT_X + 1, top + RECIPE_PREVIEW_Y + 1, false);

        guiGraphics.m_280509_(left + RECIPE_ARROW_X, top + RECIPE_ARROW_Y, left + RECIPE_ARROW_X + RECIPE_ARROW_WIDTH, top + RECIPE_ARROW_Y + RECIPE_ARROW_HEIGHT, 0xFF6D654A);
        guiGraphics.m_280509_(left + RECIPE_ARROW_X + 1, top + RECIPE_ARROW_Y + 2, left + RECIPE_ARROW_X + RECIPE_ARROW_WIDTH - 1, top + RECIPE_ARROW_Y + RECIPE_ARROW_HEIGHT - 2, 0xFFCCB06B);

        drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.catalyst"), panelLeft + 11, panelTop + 3, 0xFFD7DEC2);
        drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.base"), panelLeft + 58, panelTop + 3, 0xFFD7DEC2);
        drawSmallLabel(guiGraphics, Component.m_237115_("gui.atomcraft.om_converter.result"), panelLeft + 102, panelTop + 3, 0xFFD1BF8B);
        drawSmallLabel(guiGraphics, Component.m_237110_("gui.atomcraft.om_converter.process_time", recipe.processTime()), panelLeft + 20, panelTop + 40, 0xFF404040);
        // These glyphs sit inside the 12x16 click chips that m_6375_ tests at panel x + 4 and
        // panel x + RECIPE_PANEL_WIDTH - 16, panel y + 14.
        guiGraphics.m_280056_(this.f_96547_, "<", panelLeft + 6, panelTop + 17, 0xFF2B2B2B, false);
        guiGraphics.m_280056_(this.f_96547_, ">", panelLeft + RECIPE_PANEL_WIDTH - 12, panelTop + 17, 0xFF2B2B2B, false);
    }

    /**
     * Renders the m_41777_ result with m_41764_(1) applied, not the passed stack itself. The
     * m_280370_ call, which gets the unmodified stack, runs only when drawOverlay is true.
     */
    private void drawRecipeStack(GuiGraphics guiGraphics, ItemStack stack, int x, int y, boolean drawOverlay) {
        ItemStack render = stack.m_41777_();
        render.m_41764_(1);
        guiGraphics.m_280480_(render, x, y);
        if (drawOverlay) {
            guiGraphics.m_280370_(this.f_96547_, stack, x, y);
        }
    }

    /**
     * The pose changes sit between m_85836_ and m_85849_, so the offset and 0.72 scale apply to
     * this label only. The text goes to 0, 0 because its position comes from m_252880_, applied
     * before the scale, so x and y stay in unscaled screen units.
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
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The browser is painted after the superclass pass so it covers the slots. m_280072_ is
        // skipped while the open panel is under the cursor, so only the preview tooltips show
        // there.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        if (this.recipeBrowserOpen) {
            drawRecipeBrowser(guiGraphics, this.f_97735_, this.f_97736_);
        }
        renderMachineTooltip(guiGraphics, mouseX, mouseY);
        if (!this.recipeBrowserOpen || !isHoveringRect(RECIPE_PANEL_X, RECIPE_PANEL_Y, RECIPE_PANEL_WIDTH, RECIPE_PANEL_HEIGHT, mouseX, mouseY)) {
            this.m_280072_(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // While open, the close box is checked first because it overlaps the panel's top edge (y
        // 27 against 28). Any other click inside the panel is consumed and never reaches the
        // superclass. The progress bar lies inside the panel, so while open a click on it is
        // consumed before the toggle below, and the browser closes only through the close box.
        if (this.recipeBrowserOpen) {
            Rect2i leftChip = new Rect2i(this.f_97735_ + RECIPE_PANEL_X + 4, this.f_97736_ + RECIPE_PANEL_Y + 14, 12, 16);
            Rect2i rightChip = new Rect2i(this.f_97735_ + RECIPE_PANEL_X + RECIPE_PANEL_WIDTH - 16, this.f_97736_ + RECIPE_PANEL_Y + 14, 12, 16);
            Rect2i close = new Rect2i(this.f_97735_ + RECIPE_CLOSE_X, this.f_97736_ + RECIPE_CLOSE_Y, RECIPE_CLOSE_SIZE, RECIPE_CLOSE_SIZE);

            if (close.m_110087_((int) mouseX, (int) mouseY)) {
                this.recipeBrowserOpen = false;
                return true;
            }
            if (leftChip.m_110087_((int) mouseX, (int) mouseY)) {
                // floorMod wraps both ways: with 5 recipes, index 0 goes to 4 here, and index 4
                // goes to 0 on the right chip.
                this.recipeIndex = Math.floorMod(this.recipeIndex - 1, this.recipeViews.size());
                return true;
            }
            if (rightChip.m_110087_((int) mouseX, (int) mouseY)) {
                this.recipeIndex = Math.floorMod(this.recipeIndex + 1, this.recipeViews.size());
                return true;
            }
            if (isHoveringRect(RECIPE_PANEL_X, RECIPE_PANEL_Y, RECIPE_PANEL_WIDTH, RECIPE_PANEL_HEIGHT, mouseX, mouseY)) {
                return true;
            }
        }

        // Clicking the progress bar toggles the recipe browser
        if (isHoveringRect(PROGRESS_X, PROGRESS_Y, PROGRESS_WIDTH, PROGRESS_HEIGHT, mouseX, mouseY)) {
            // Before the flag flips, the index moves to the recipe that matches the machine slots,
            // if there is one.
            if (!this.recipeViews.isEmpty()) {
                syncRecipeIndexToMachine();
            }
            this.recipeBrowserOpen = !this.recipeBrowserOpen;
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    // Selects the recipe matching the items currently in the base and catalyst slots
    private void syncRecipeIndexToMachine() {
        // Slot 0 is read as base and slot 1 as catalyst. When both are empty, or no recipe
        // matches, the current index stays, so the browser reopens on its last page.
        ItemStack base = this.f_97732_.m_38853_(0).m_7993_();
        ItemStack catalyst = this.f_97732_.m_38853_(1).m_7993_();
        if (base.m_41619_() && catalyst.m_41619_()) {
            return;
        }

        // The first matching recipe wins if several share the same base and catalyst.
        for (int i = 0; i < this.recipeViews.size(); i++) {
            OMConverterBlockEntity.RecipeView recipe = this.recipeViews.get(i);
            if (ItemStack.m_41656_(base, recipe.base()) && ItemStack.m_41656_(catalyst, recipe.catalyst())) {
                this.recipeIndex = i;
                return;
            }
        }
    }

    private void renderMachineTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // With the browser closed and the cursor on the bar, this shows two lines while progress
        // is positive and only the click hint otherwise. It then returns, so the preview checks
        // never run.
        if (!this.recipeBrowserOpen && isHoveringRect(PROGRESS_X, PROGRESS_Y, PROGRESS_WIDTH, PROGRESS_HEIGHT, mouseX, mouseY)) {
            if (this.f_97732_.getScaledProgress() > 0) {
                guiGraphics.m_280677_(
                        this.f_96547_,
                        List.of(
                                Component.m_237115_("gui.atomcraft.om_converter.progress_active"),
                                Component.m_237115_("gui.atomcraft.om_converter.click_for_recipes")
                        ),
                        Optional.empty(),
                        mouseX,
                        mouseY
                );
            } else {
                guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.atomcraft.om_converter.click_for_recipes"), mouseX, mouseY);
            }
            return;
        }

        // Preview tooltips appear only while the browser is open and the list has a recipe.
        if (this.recipeBrowserOpen && !this.recipeViews.isEmpty()) {
            OMConverterBlockEntity.RecipeView recipe = this.recipeViews.get(this.recipeIndex);
            // The SLOT_SIZE hover boxes share their origins with the preview frames drawn in
            // drawRecipeBrowser.
            if (isHoveringRect(RECIPE_PREVIEW_CATALYST_X, RECIPE_PREVIEW_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
                guiGraphics.m_280153_(this.f_96547_, recipe.catalyst(), mouseX, mouseY);
            } else if (isHoveringRect(RECIPE_PREVIEW_BASE_X, RECIPE_PREVIEW_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
                guiGraphics.m_280153_(this.f_96547_, recipe.base(), mouseX, mouseY);
            } else if (isHoveringRect(RECIPE_PREVIEW_OUTPUT_X, RECIPE_PREVIEW_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
                guiGraphics.m_280153_(this.f_96547_, recipe.output(), mouseX, mouseY);
            }
        }
    }

    /**
     * Works in screen-local space with half-open bounds. With the screen's left edge at 100, mouse
     * x 198 becomes local 98 and hits the bar, while 226 becomes 126 and misses. The doubles are
     * compared directly, unlike the Rect2i checks in m_6375_, which truncate to int.
     */
    private boolean isHoveringRect(int x, int y, int width, int height, double mouseX, double mouseY) {
        double localX = mouseX - this.f_97735_;
        double localY = mouseY - this.f_97736_;
        return localX >= x && localX < x + width && localY >= y && localY < y + height;
    }
}
