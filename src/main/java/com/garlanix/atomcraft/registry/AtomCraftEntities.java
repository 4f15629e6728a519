/*
 * Registers six mob entity types under the "atomcraft" namespace through one DeferredRegister.
 * Each type is built lazily in its own supplier using the same builder chain. The EntityType
 * objects therefore exist only after register(IEventBus) attaches the register to an event bus and
 * registration runs.
 */
package com.garlanix.atomcraft.registry;

import com.garlanix.atomcraft.entity.BurrowMiteEntity;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;
import com.garlanix.atomcraft.entity.DustWormEntity;
import com.garlanix.atomcraft.entity.PhaseWardenEntity;
import com.garlanix.atomcraft.entity.PhaseWispEntity;
import com.garlanix.atomcraft.entity.VaultSentinelEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AtomCraftEntities {

    /**
     * Declared above the entity fields so that their static initializers, which call register on
     * it, see a non-null field.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "atomcraft");

    /**
     * Each chain passes the constructor reference and a MobCategory to m_20704_, two floats to
     * m_20699_, and an int to m_20702_. It then passes m_20712_ the same string used as the
     * registry name.
     */
    public static final RegistryObject<EntityType<BurrowMiteEntity>> BURROW_MITE =
        ENTITY_TYPES.register("burrow_mite", () ->
            EntityType.Builder.m_20704_(BurrowMiteEntity::new, MobCategory.MONSTER)
                .m_20699_(0.7f, 0.4f)
                .m_20702_(8)
                .m_20712_("burrow_mite"));

    /**
     * This is the only type in MobCategory.CREATURE; the other five are MONSTER.
     */
    public static final RegistryObject<EntityType<DustWormEntity>> DUST_WORM =
        ENTITY_TYPES.register("dust_worm", () ->
            EntityType.Builder.m_20704_(DustWormEntity::new, MobCategory.CREATURE)
                .m_20699_(0.55f, 0.25f)
                .m_20702_(8)
                .m_20712_("dust_worm"));

    public static final RegistryObject<EntityType<CragCrawlerEntity>> CRAG_CRAWLER =
        ENTITY_TYPES.register("crag_crawler", () ->
            EntityType.Builder.m_20704_(CragCrawlerEntity::new, MobCategory.MONSTER)
                .m_20699_(1.4f, 0.9f)
                .m_20702_(8)
                .m_20712_("crag_crawler"));

    /**
     * Uses the same arguments as CRAG_CRAWLER: 1.4f, 0.9f and 8.
     */
    public static final RegistryObject<EntityType<VaultSentinelEntity>> VAULT_SENTINEL =
        ENTITY_TYPES.register("vault_sentinel", () ->
            EntityType.Builder.m_20704_(VaultSentinelEntity::new, MobCategory.MONSTER)
                .m_20699_(1.4f, 0.9f)
                .m_20702_(8)
                .m_20712_("vault_sentinel"));

    /**
     * Differs from the others in two ways: m_20702_ gets 10 instead of 8, and it alone adds the
     * argument-less m_20719_() call.
     */
    public static final RegistryObject<EntityType<PhaseWardenEntity>> PHASE_WARDEN =
        ENTITY_TYPES.register("phase_warden", () ->
            EntityType.Builder.m_20704_(PhaseWardenEntity::new, MobCategory.MONSTER)
                .m_20699_(1.6f, 1.4f)
                .m_20702_(10)
                .m_20719_()
                .m_20712_("phase_warden"));

    public static final RegistryObject<EntityType<PhaseWispEntity>> PHASE_WISP =
        ENTITY_TYPES.register("phase_wisp", () ->
            EntityType.Builder.m_20704_(PhaseWispEntity::new, MobCategory.MONSTER)
                .m_20699_(0.6f, 0.6f)
                .m_20702_(8)
                .m_20712_("phase_wisp"));

    /**
     * Call this with the mod event bus during setup; the RegistryObject fields above stay empty
     * until then.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
