// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package com.mojang.blaze3d.vertex;

/** Inert: nothing is drawn, so no transform is kept. */
public class PoseStack {
    /** translate */
    public void m_252880_(float x, float y, float z) {
    }

    /** pushPose */
    public void m_85836_() {
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
    }

    /** popPose */
    public void m_85849_() {
    }
}
