/*
 * Registers the attribute sets and natural spawn placement rules for the mod's creatures on the
 * mod event bus. Attributes are registered for six entity types, each built from that entity's own
 * createAttributes builder. Spawn placement covers only four of them, so the sentinel and warden
 * get attributes but no placement rule here. Both handlers read the types through get() on
 * registry holders, so those types must already be registered when these events fire.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.entity.BurrowMiteEntity;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;
import com.garlanix.atomcraft.entity.DustWormEntity;
import com.garlanix.atomcraft.entity.PhaseWardenEntity;
import com.garlanix.atomcraft.entity.PhaseWispEntity;
import com.garlanix.atomcraft.entity.VaultSentinelEntity;
import com.garlanix.atomcraft.registry.AtomCraftEntities;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AtomCraftEntityEvents {
    @SubscribeEvent
    public static void onEntityAttributes(EntityAttributeCreationEvent event) {
        // Each entry pairs a registered type with the attribute set built from its builder. Each
        // of the six lines follows the same pattern.
        event.put(AtomCraftEntities.BURROW_MITE.get(), BurrowMiteEntity.createAttributes().m_22265_());
        event.put(AtomCraftEntities.DUST_WORM.get(), DustWormEntity.createAttributes().m_22265_());
        event.put(AtomCraftEntities.CRAG_CRAWLER.get(), CragCrawlerEntity.createAttributes().m_22265_());
        event.put(AtomCraftEntities.VAULT_SENTINEL.get(), VaultSentinelEntity.createAttributes().m_22265_());
        event.put(AtomCraftEntities.PHASE_WARDEN.get(), PhaseWardenEntity.createAttributes().m_22265_());
        event.put(AtomCraftEntities.PHASE_WISP.get(), PhaseWispEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // All four rules place on the ground against the heightmap that ignores leaves. OR
        // combines each predicate with any predicate already registered for that type, so a spawn
        // passes if either one allows it.
        event.register(AtomCraftEntities.BURROW_MITE.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BurrowMiteEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);
        event.register(AtomCraftEntities.DUST_WORM.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, DustWormEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);
        event.register(AtomCraftEntities.CRAG_CRAWLER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, CragCrawlerEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.OR);
        // The wisp uses its own canSpawnWisp predicate instead of a canSpawn method.
        event.register(AtomCraftEntities.PHASE_WISP.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, PhaseWispEntity::canSpawnWisp, SpawnPlacementRegisterEvent.Operation.OR);
    }
}
