// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** getEntitiesOfClass: entities of the class touching the box, spectators left out */
    <T extends Entity> List<T> m_45976_(Class<T> type, AABB box);

    /** getNearestPlayer: closest non-spectator within distance (any distance when negative) */
    Player m_45930_(Entity entity, double distance);
}
