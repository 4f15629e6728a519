// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockAndTintGetter {
    /** getBiome */
    Holder<Biome> m_204166_(BlockPos pos);
}
