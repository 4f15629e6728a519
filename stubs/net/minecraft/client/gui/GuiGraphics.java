// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Draws nothing; keeps, in order, every text it is asked to draw (strings, labels, tooltip lines). */
public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
    }

    /** fillGradient */
    public void m_280024_(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {
    }

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        // Returns x unchanged, unlike Minecraft, which returns the x where the drawn text ends.
        return x;
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
    }

    /** renderItemDecorations */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
    }

    /** renderTooltip: the stack's tooltip lines */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        // Always uses TooltipFlag.NORMAL and no tooltip image, unlike Minecraft, which follows the
        // advanced-tooltips option.
        m_280677_(font, stack.getTooltipLines(Minecraft.m_91087_().player, TooltipFlag.NORMAL), Optional.empty(), x, y);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        texts.add(text.getString());
    }

    /** renderTooltip */
    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        lines.forEach(line -> texts.add(line.text()));
    }

    /** renderTooltip */
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        lines.forEach(line -> texts.add(line.getString()));
    }
}
