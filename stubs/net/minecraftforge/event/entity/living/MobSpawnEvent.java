// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class MobSpawnEvent extends Event {
    private final Mob mob;

    protected MobSpawnEvent(Mob mob) {
        this.mob = mob;
    }

    public Mob getEntity() {
        return mob;
    }

    /** FORGE bus, before a mob is added by EntityType.spawn; canceling stops the spawn. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) {
            super(mob);
        }
    }
}
