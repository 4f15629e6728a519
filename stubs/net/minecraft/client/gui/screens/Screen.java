// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.network.chat.Component;

public abstract class Screen implements ContainerEventHandler {
    /** The stand-in's keyboard: hasShiftDown reads it, so a test holds shift by setting it. */
    public static boolean shiftDown;
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called when the screen is opened, with the GUI size; then the screen's own init. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** render: the screen's widgets (the stand-in's screens have none) */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        return shiftDown;
    }
}
