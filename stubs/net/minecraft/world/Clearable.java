// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world;

public interface Clearable {
    /** clearContent */
    void m_6211_();
}
