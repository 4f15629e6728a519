// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** createMonsterAttributes */
    public static AttributeSupplier.Builder m_33035_() {
        return m_21552_().add(Attributes.f_22281_);
    }

    /** checkMonsterSpawnRules: dark (no block light) unless a spawner, and the mob rules */
    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType spawnType,
            BlockPos pos, RandomSource random) {
        // Unlike Minecraft, there is no Peaceful check, and darkness means block light 0 alone,
        // with no sky-light roll.
        return (spawnType == MobSpawnType.SPAWNER || level.m_45517_(LightLayer.BLOCK, pos) <= 0)
                && m_217057_(type, level, spawnType, pos, random);
    }
}
