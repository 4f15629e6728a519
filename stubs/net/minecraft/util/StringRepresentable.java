// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.util;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
