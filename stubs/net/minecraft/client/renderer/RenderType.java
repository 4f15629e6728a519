// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType();

    /** translucent */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }
}
