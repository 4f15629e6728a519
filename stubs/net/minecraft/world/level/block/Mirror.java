// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    LEFT_RIGHT, FRONT_BACK;

    /** getRotation: the turn that mirrors a facing (listed in SRG.tsv as mirror -> Direction; the mod passes it to rotate) */
    public Rotation m_54846_(Direction facing) {
        boolean zAxis = facing == Direction.NORTH || facing == Direction.SOUTH;
        boolean xAxis = facing == Direction.WEST || facing == Direction.EAST;
        return (this == LEFT_RIGHT && zAxis) || (this == FRONT_BACK && xAxis) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
