// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** rotate */
    public Direction m_55954_(Direction facing) {
        if (facing == Direction.UP || facing == Direction.DOWN) {
            return facing;
        }
        return switch (this) {
            case NONE -> facing;
            case CLOCKWISE_90 -> facing.m_122427_();
            case CLOCKWISE_180 -> facing.m_122424_();
            case COUNTERCLOCKWISE_90 -> facing.m_122428_();
        };
    }
}
