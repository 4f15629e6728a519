// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

/** MOD bus: registers spawn rules into SpawnPlacements, combined with any earlier one (OR). */
public class SpawnPlacementRegisterEvent extends Event {
    /**
     * Placement type, heightmap and operation are ignored, so predicates always OR with any
     * earlier one; Forge uses all three.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data old = SpawnPlacements.getData(entityType);
        SpawnPlacements.SpawnPredicate<T> combined = predicate;
        if (old != null) {
            SpawnPlacements.SpawnPredicate<T> previous = (SpawnPlacements.SpawnPredicate<T>) old.predicate();
            combined = (type, level, spawnType, pos, random) -> previous.test(type, level, spawnType, pos, random)
                    || predicate.test(type, level, spawnType, pos, random);
        }
        SpawnPlacements.register(entityType, combined);
    }

    public enum Operation {
        OR
    }
}
