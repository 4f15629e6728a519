// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    /** getBrightness */
    int m_45517_(LightLayer layer, BlockPos pos);
}
