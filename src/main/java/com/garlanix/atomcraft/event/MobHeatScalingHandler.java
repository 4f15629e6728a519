/*
 * Strengthens three of the mod's ground creatures when they finish spawning in the miniverse. The
 * amount depends on their horizontal distance from the level's spawn point. A persistent-data flag
 * limits this to one pass per mob, and only the two outer distance bands change anything. The base
 * values of the attributes paired with the health, damage and speed multipliers are multiplied,
 * and then health is refilled to the new maximum.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.entity.BurrowMiteEntity;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;
import com.garlanix.atomcraft.entity.DustWormEntity;
import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft")
public class MobHeatScalingHandler {
    private static final String SCALED_FLAG = "atomcraft_heat_scaled";

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Mob mob = event.getEntity();
        if (!(mob instanceof BurrowMiteEntity) && !(mob instanceof DustWormEntity) && !(mob instanceof CragCrawlerEntity)) {
            return;
        }

        // Skips client-side levels and every dimension other than the miniverse.
        if (mob.m_9236_().m_5776_() || !mob.m_9236_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            return;
        }

        if (mob.getPersistentData().m_128471_(SCALED_FLAG)) {
            return;
        }
        // The flag is set before the distance check, so mobs in the inner band are also marked and
        // are never scaled on a later call.
        mob.getPersistentData().m_128379_(SCALED_FLAG, true);

        // Horizontal distance from the world spawn decides how much stronger the mob gets
        BlockPos spawn = mob.m_9236_().m_220360_();
        double dx = mob.m_20185_() - spawn.m_123341_();
        double dz = mob.m_20189_() - spawn.m_123343_();
        // Example: a mob 300 blocks east and 400 blocks south of spawn is 500 away. That is the
        // middle band, giving health ×1.5, damage ×1.25 and speed unchanged.
        double dist = Math.sqrt(dx * dx + dz * dz);

        double healthMult = 1.0;
        double damageMult = 1.0;
        double speedMult = 1.0;

        // Above 560 gets the strongest multipliers and above 320 up to 560 the middle ones. At 320
        // or closer the method returns without changing anything.
        if (dist > 560) {
            healthMult = 2.0;
            damageMult = 1.5;
            speedMult = 1.1;
        } else if (dist > 320) {
            healthMult = 1.5;
            damageMult = 1.25;
            speedMult = 1.0;
        } else {
            return;
        }

        scale(mob, Attributes.f_22276_, healthMult);
        scale(mob, Attributes.f_22281_, damageMult);
        scale(mob, Attributes.f_22279_, speedMult);
        // Health is set to the new maximum after the attributes are scaled, so the mob does not
        // start with its old, lower health.
        mob.m_21153_(mob.m_21233_());
    }

    private static void scale(Mob mob, Attribute attr, double mult) {
        // Changes the base value directly rather than adding a modifier. A missing attribute or a
        // multiplier of exactly 1.0 leaves the instance alone, which is why speed stays untouched
        // in the middle band.
        AttributeInstance inst = mob.m_21051_(attr);
        if (inst != null && mult != 1.0) {
            inst.m_22100_(inst.m_22115_() * mult);
        }
    }
}
