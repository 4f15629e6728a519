// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelAccessor extends LevelReader, EntityGetter, LevelWriter {
    /** levelEvent */
    void m_46796_(int type, BlockPos pos, int data);
}
