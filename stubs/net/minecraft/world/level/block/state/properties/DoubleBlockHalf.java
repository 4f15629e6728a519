// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    /** getSerializedName */
    @Override
    public String m_7912_() {
        return this == UPPER ? "upper" : "lower";
    }
}
