// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class MobSpawnEvent extends Event {
    private final Mob mob;
    private final ServerLevelAccessor level;

    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level) {
        this.mob = mob;
        this.level = level;
    }

    public Mob getEntity() {
        return mob;
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    /** FORGE bus, before a mob is added by EntityType.spawn; canceling stops the spawn. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType spawnType;

        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) {
            super(mob, level);
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }
    }
}
