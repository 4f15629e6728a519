// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.renderer;

public class Rect2i {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public Rect2i(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** contains */
    public boolean m_110087_(int px, int py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}
