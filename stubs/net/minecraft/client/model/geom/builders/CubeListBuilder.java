// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.model.geom.builders;

/** Inert: the cubes only matter for drawing. */
public class CubeListBuilder {
    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        return this;
    }

    /** mirror */
    public CubeListBuilder m_171480_() {
        return this;
    }

    /** mirror */
    public CubeListBuilder m_171555_(boolean mirror) {
        return this;
    }
}
