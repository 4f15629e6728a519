/*
 * Tests the mod's six creatures in a started game: each test calls start, then spawns mobs through
 * their registered types near the single player and advances the game with game.tick. Mobs are
 * spawned the way a command spawns them, or made dormant with their AI flag set, as structure data
 * leaves them. After a set number of ticks the tests read targets, health, goals, attributes and
 * boss-bar state. Spawn rules go through SpawnPlacements with a seeded random, so results repeat.
 * The dist helper measures from a mob to a point 1.2 above the player's position.
 */
package com.garlanix.atomcraft.creatures;

import static com.garlanix.atomcraft.registry.AtomCraftEntities.BURROW_MITE;
import static com.garlanix.atomcraft.registry.AtomCraftEntities.CRAG_CRAWLER;
import static com.garlanix.atomcraft.registry.AtomCraftEntities.DUST_WORM;
import static com.garlanix.atomcraft.registry.AtomCraftEntities.PHASE_WARDEN;
import static com.garlanix.atomcraft.registry.AtomCraftEntities.PHASE_WISP;
import static com.garlanix.atomcraft.registry.AtomCraftEntities.VAULT_SENTINEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.entity.BurrowMiteEntity;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;
import com.garlanix.atomcraft.entity.DustWormEntity;
import com.garlanix.atomcraft.entity.PhaseWardenEntity;
import com.garlanix.atomcraft.entity.PhaseWispEntity;
import com.garlanix.atomcraft.entity.VaultSentinelEntity;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.world.AtomCraftDimensions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;
import start.AtomCraftStart.Game;

/** H1-H6: the creatures, spawned in a level through their types, next to the start's player. */
class CreaturesTest {
    /**
     * Filled by start and used by the helpers, so every test must call start before anything else.
     */
    private Game game;
    private ServerPlayer player;
    private ServerLevel level;

    /**
     * Seed 7 each time, with the player moved to 0, 64, 0 in the level keyed by Level.f_46428_, so
     * the spawn coordinates in each test are offsets from the player.
     */
    private void start() throws Exception {
        game = AtomCraftStart.start(7L);
        player = game.player();
        level = game.level(Level.f_46428_);
        place(0, 64, 0);
    }

    private void place(double x, double y, double z) {
        player.moveTo(x, y, z, 0.0F, 0.0F);
    }

    private <T extends Mob> T spawn(ServerLevel in, RegistryObject<EntityType<T>> type, int x, int y, int z) {
        // Spawning as COMMAND goes through the type's own spawn path, so FinalizeSpawn handlers
        // such as the heat scaling tested in h5 run on the new mob.
        return type.get().spawn(in, new BlockPos(x, y, z), MobSpawnType.COMMAND);
    }

    /** As a summon with {NoAI:1b} or structure data leaves it. */
    private <T extends Mob> T dormant(RegistryObject<EntityType<T>> type, int x, int y, int z) {
        T mob = spawn(level, type, x, y, z);
        // Sets the no-AI flag; the sentinel and warden tests expect this flag to clear when a
        // player wakes them.
        mob.m_21557_(true);
        return mob;
    }

    private boolean rule(RegistryObject<? extends EntityType<?>> type, int x, int y, int z, long seed) {
        // Checks a NATURAL spawn at the given block with a random seeded from seed, so the same
        // seed gives the same draw on every call.
        return SpawnPlacements.checkSpawnRules(type.get(), level, MobSpawnType.NATURAL, new BlockPos(x, y, z), RandomSource.m_216335_(seed));
    }

    private static List<String> goals(List<WrappedGoal> goals) {
        // Each goal becomes its priority followed by its class's simple name, for example
        // 0FloatGoal, sorted as strings, so the lists compare regardless of the order the goals
        // were added.
        return goals.stream().map(g -> g.getPriority() + g.getGoal().getClass().getSimpleName()).sorted().toList();
    }

    @Test
    void h1MiteWormAndCrawlerFightOrFleeAndSpawnOnTheirFloors() throws Exception {
        start();
        // The mite stands 6 blocks from the player and the crawler 12, each inside its follow
        // range; the worm is 3 away.
        BurrowMiteEntity mite = spawn(level, BURROW_MITE, 0, 64, 6);
        DustWormEntity worm = spawn(level, DUST_WORM, 3, 64, 0);
        CragCrawlerEntity crawler = spawn(level, CRAG_CRAWLER, 0, 64, -12);
        // Attribute f_22281_ is 0.75 for the mite and 3.0 for the crawler, and the worm has no
        // instance of it at all.
        assertEquals(0.75D, mite.getAttributeValue(Attributes.f_22281_));
        assertEquals(3.0D, crawler.getAttributeValue(Attributes.f_22281_));
        assertNull(worm.m_21051_(Attributes.f_22281_));
        // Every goal the worm has is one that moves or looks; none picks a target.
        assertEquals(List.of("0FloatGoal", "1PanicGoal", "2AvoidEntityGoal", "3RandomStrollGoal", "4LookAtPlayerGoal",
                "5RandomLookAroundGoal"), goals(worm.f_21345_.getAvailableGoals()));
        // The mite's target goals: striking back at whatever hurt it first, then the nearest
        // attackable target.
        assertEquals(List.of("0HurtByTargetGoal", "1NearestAttackableTargetGoal"), goals(mite.f_21346_.getAvailableGoals()));
        game.tick(1);
        // The mite's follow range is 10, the crawler's 16; the worm has no target goals.
        assertSame(player, mite.m_5448_());
        assertSame(player, crawler.m_5448_());

        // Dirt under 0, 64, 0 and stone under 4, 64, 0: the mite and worm may spawn only on the
        // dirt, the crawler on both.
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50493_.m_49966_());
        level.m_46597_(new BlockPos(4, 63, 0), Blocks.f_50069_.m_49966_());
        assertTrue(rule(BURROW_MITE, 0, 64, 0, 1) && rule(DUST_WORM, 0, 64, 0, 1) && rule(CRAG_CRAWLER, 0, 64, 0, 1));
        assertFalse(rule(BURROW_MITE, 4, 64, 0, 1) || rule(DUST_WORM, 4, 64, 0, 1));
        assertTrue(rule(CRAG_CRAWLER, 4, 64, 0, 1));
        // Block light keeps the monsters off the dirt, not the worm.
        level.m_46597_(new BlockPos(0, 66, 0), AtomCraftBlocks.LAB_LAMP.get().m_49966_());
        // A lamp two blocks above the spawn spot is enough to block the mite and the crawler.
        assertFalse(rule(BURROW_MITE, 0, 64, 0, 1) || rule(CRAG_CRAWLER, 0, 64, 0, 1));
        assertTrue(rule(DUST_WORM, 0, 64, 0, 1));
    }

    @Test
    void h2SentinelSleepsUntilAPlayerComesNearOrHitsIt() throws Exception {
        start();
        // The near sentinel is 5 blocks from the player and the hit one 15, so twenty ticks with
        // the player at the origin leave both asleep and without a target.
        VaultSentinelEntity near = dormant(VAULT_SENTINEL, 0, 64, 5);
        VaultSentinelEntity hit = dormant(VAULT_SENTINEL, 0, 64, -15);
        game.tick(20);
        assertTrue(near.m_21525_() && near.m_5448_() == null);
        // Moving to z 2 brings the player to about 3 blocks from the near sentinel, which wakes
        // within two ticks.
        place(0.5D, 64, 2.0D);
        game.tick(2);
        assertFalse(near.m_21525_());
        // Once awake it is marked persistent.
        assertTrue(near.isPersistenceRequired());
        assertSame(player, near.m_5448_());

        assertTrue(hit.m_21525_());
        // The hit alone wakes the far sentinel; from 30 health, 10 damage reduced by 4.8% is 9.52,
        // leaving 20.48.
        hit.m_6469_(player.m_269291_().playerAttack(player), 10.0F);
        // Armour 6 takes 4.8% off.
        assertEquals(20.48F, hit.m_21223_(), 1e-4);
        game.tick(1);
        assertFalse(hit.m_21525_());
        assertSame(player, hit.m_5448_());
    }

    @Test
    void sentinelAndWardenIgnoreACreativePlayer() throws Exception {
        start();
        // While the player is in creative mode both stay asleep through twenty ticks at 2 and 3
        // blocks away; back in survival, one tick wakes both.
        player.setGameMode(GameType.CREATIVE);
        VaultSentinelEntity sentinel = dormant(VAULT_SENTINEL, 0, 64, 2);
        PhaseWardenEntity warden = dormant(PHASE_WARDEN, 0, 64, -3);
        game.tick(20);
        assertTrue(sentinel.m_21525_() && warden.m_21525_());
        player.setGameMode(GameType.SURVIVAL);
        game.tick(1);
        assertFalse(sentinel.m_21525_() || warden.m_21525_());
    }

    @Test
    void h3WardenWakesShowsItsBarBurstsEnragesAndFalls() throws Exception {
        start();
        // The warden starts 12 blocks off and asleep, yet after one tick its bar is already shown
        // to the player; the test takes the only bar there.
        PhaseWardenEntity warden = dormant(PHASE_WARDEN, 0, 64, 12);
        game.tick(1);
        ServerBossEvent bar = player.bossBars.iterator().next();
        assertEquals("Phase Warden", bar.getName().getString());
        // At z 7.5 the player is about 4.5 blocks from the warden, close enough to wake it.
        place(0.5D, 64, 7.5D);
        game.tick(2);
        assertFalse(warden.m_21525_());
        assertSame(player, warden.m_5448_());
        // The first burst after 160 targeted ticks: 4 damage and a push away from the boss.
        game.tick(158);
        assertEquals(20.0F, player.m_21223_());
        game.tick(1);
        assertEquals(16.0F, player.m_21223_());
        // The push moves the player toward negative z, away from the warden at z 12, and sets
        // f_19864_ on the player.
        assertTrue(player.m_20184_().f_82481_ < 0 && player.f_19864_);

        // 70 less 8% for armour 10 leaves 55.6 of 120: under half, so it enrages.
        warden.m_6469_(player.m_269291_().playerAttack(player), 70.0F);
        // 70 times 0.92 is 64.4, and 120 less that is 55.6; the bar shows that as a fraction of
        // 120.
        game.tick(1);
        assertEquals(55.6F / 120.0F, bar.getProgress(), 1e-4);
        // Enraged, the warden carries both effects checked here.
        assertTrue(warden.hasEffect(MobEffects.f_19596_) && warden.hasEffect(MobEffects.f_19606_));
        // The next burst comes 160 after the first, then every 80; enraged they deal 6.
        player.m_21153_(20.0F);
        game.tick(159);
        assertEquals(14.0F, player.m_21223_());
        game.tick(80);
        assertEquals(8.0F, player.m_21223_());

        // 500 damage is more than the warden's remaining health; its fall sends exactly one chat
        // line and removes the bar.
        warden.m_6469_(player.m_269291_().playerAttack(player), 500.0F);
        assertEquals(List.of("The Phase Warden has fallen."), player.chatMessages.stream().map(Component::getString).toList());
        assertTrue(player.bossBars.isEmpty());
    }

    @Test
    void wardenEnragesOnlyOnce() throws Exception {
        start();
        PhaseWardenEntity warden = spawn(level, PHASE_WARDEN, 0, 64, 30);
        // At 50 of 120 health from the start, one tick applies the enrage; durations then fall by
        // one per tick from 999999, so ten ticks later one reads 999989.
        warden.m_21153_(50.0F);
        game.tick(1);
        game.tick(10);
        assertEquals(999_999 - 10, warden.getEffect(MobEffects.f_19606_).getDuration());
        // Healed back it stays enraged; falling under half again adds nothing.
        warden.m_21153_(120.0F);
        game.tick(1);
        warden.m_21153_(50.0F);
        game.tick(1);
        assertEquals(999_999 - 12, warden.getEffect(MobEffects.f_19596_).getDuration());
    }

    @Test
    void h4WispHoversKeepsItsDistanceAndZaps() throws Exception {
        start();
        // The wisp starts 14 blocks away and 2 above the player's feet.
        PhaseWispEntity wisp = spawn(level, PHASE_WISP, 0, 66, 14);
        // Fifty-nine ticks let it target the player and close in without firing; the sixtieth
        // brings the first zap, 2 damage.
        game.tick(59);
        assertSame(player, wisp.m_5448_());
        double closed = dist(wisp);
        assertTrue(closed > 4.5D && closed < 9.0D, "closed in to " + closed);
        assertEquals(20.0F, player.m_21223_());
        game.tick(1);
        assertEquals(18.0F, player.m_21223_());
        // Too close: it backs off.
        Vec3 at = wisp.m_20182_();
        // The player goes 1 block off along x and 1.2 below the wisp, so dist reads about 1, too
        // close; twenty ticks later it has backed beyond 4.
        place(at.f_82479_ + 1.0D, at.f_82480_ - 1.2D, at.f_82481_);
        game.tick(20);
        assertTrue(dist(wisp) > 4.0D, "backed off to " + dist(wisp));
        assertTrue(wisp.isNoGravity());

        // Its spawn rule: above y 40, block light at most 8, one draw in three.
        int dark = 0;
        // At y 41 a seeded draw passes about one time in three, so across 30 seeds the loose
        // window of 4 to 19 passes holds; at y 40 no seed passes.
        for (long seed = 0; seed < 30; seed++) {
            dark += rule(PHASE_WISP, 100, 41, 100, seed) ? 1 : 0;
            assertFalse(rule(PHASE_WISP, 100, 40, 100, seed));
        }
        assertTrue(dark > 3 && dark < 20, "passed " + dark);
        // With the lamp at y 48, y 42 is one block nearer to it than y 41; some seed still passes
        // at y 41, where the light is 8, and none at y 42.
        level.m_46597_(new BlockPos(100, 48, 100), AtomCraftBlocks.LAB_LAMP.get().m_49966_());
        boolean lit = false;
        for (long seed = 0; seed < 30; seed++) {
            lit |= rule(PHASE_WISP, 100, 41, 100, seed);
            assertFalse(rule(PHASE_WISP, 100, 42, 100, seed));
        }
        assertTrue(lit, "light 8 still passes");
    }

    @Test
    void wispHatchedOnABlockLeavesItAndZaps() throws Exception {
        start();
        BlockPos top = new BlockPos(0, 70, 16);
        // Stone at y 70 with the egg used on its top face; the wisp is then found as the first
        // entity of its class in the level.
        level.m_46597_(top, Blocks.f_50069_.m_49966_());
        ItemStack egg = new ItemStack(AtomCraftItems.PHASE_WISP_SPAWN_EGG.get());
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        player.gameMode.useItemOn(player, level, egg, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 71, 16.5), Direction.UP, top, false));
        PhaseWispEntity wisp = (PhaseWispEntity) level.getAllEntities().stream().filter(e -> e instanceof PhaseWispEntity).findFirst().orElseThrow();
        // Right after hatching it is more than 16 from the player; within 60 ticks it has come
        // inside 9 and zapped once, for 2.
        assertTrue(dist(wisp) > 16.0D);
        game.tick(60);
        assertTrue(dist(wisp) < 9.0D, "closed in to " + dist(wisp));
        assertEquals(18.0F, player.m_21223_());
    }

    @Test
    void wispZapsOnlyInRangeAndInSight() throws Exception {
        start();
        PhaseWispEntity wisp = spawn(level, PHASE_WISP, 0, 64, 8);
        game.tick(1);
        assertSame(player, wisp.m_5448_());
        // For 80 ticks the player is held 12 blocks away along z and 1.2 below the wisp, out of
        // zap range, so health stays 20.
        for (int i = 0; i < 80; i++) {
            place(wisp.m_20185_(), wisp.m_20186_() - 1.2D, wisp.m_20189_() - 12.0D);
            game.tick(1);
        }
        assertEquals(20.0F, player.m_21223_());
        // The cooldown ran down meanwhile: in range it zaps at once.
        place(wisp.m_20185_(), wisp.m_20186_() - 1.2D, wisp.m_20189_() - 6.0D);
        game.tick(1);
        assertEquals(18.0F, player.m_21223_());

        // Shut in a stone box, the player is in range and out of sight.
        BlockPos feet = player.m_20183_();
        // Over a 5 by 5 area from one below the feet to three above, the outer ring and the layers
        // at feet minus 1 and feet plus 3 are filled, leaving a closed 3 by 3 by 3 room around the
        // player.
        for (BlockPos pos : BlockPos.m_121940_(feet.m_7918_(-2, -1, -2), feet.m_7918_(2, 3, 2))) {
            if (Math.abs(pos.m_123341_() - feet.m_123341_()) == 2 || Math.abs(pos.m_123343_() - feet.m_123343_()) == 2
                    || pos.m_123342_() != feet.m_123342_() && pos.m_123342_() != feet.m_123342_() + 1 && pos.m_123342_() != feet.m_123342_() + 2) {
                level.m_46597_(pos.m_7949_(), Blocks.f_50069_.m_49966_());
            }
        }
        game.tick(80);
        // The wisp stays within 11, but with no line of sight it deals nothing more in 80 ticks:
        // health stays at 18.
        assertTrue(dist(wisp) < 11.0D);
        assertEquals(18.0F, player.m_21223_());
    }

    @Test
    void h5HeatScalingStrengthensMiniverseMobsFarFromSpawnOnce() throws Exception {
        start();
        ServerLevel mini = game.level(AtomCraftDimensions.MINIVERSE);
        // Distances from the miniverse spawn: mid is 500 away (300 and 400), far and the worm 600,
        // the mite about 283; the other crawler is 600 from the origin but in the level from
        // start.
        BlockPos spawn = mini.m_220360_();
        CragCrawlerEntity mid = spawn(mini, CRAG_CRAWLER, spawn.m_123341_() + 300, 64, spawn.m_123343_() + 400);
        CragCrawlerEntity far = spawn(mini, CRAG_CRAWLER, spawn.m_123341_(), 64, spawn.m_123343_() + 600);
        BurrowMiteEntity near = spawn(mini, BURROW_MITE, spawn.m_123341_() + 200, 64, spawn.m_123343_() + 200);
        DustWormEntity worm = spawn(mini, DUST_WORM, spawn.m_123341_() - 600, 64, spawn.m_123343_());
        CragCrawlerEntity overworld = spawn(level, CRAG_CRAWLER, 0, 64, 600);

        // From the base values in h6, mid's health of 16 grows 1.5 times to 24 and f_22281_ 1.25
        // times from 3.0 to 3.75; far doubles health to 32 and f_22281_ grows 1.5 times to 4.5;
        // the worm doubles from 8 to 16, while the mite and the crawler outside the miniverse keep
        // their base health.
        assertEquals(24.0F, mid.m_21223_());
        assertEquals(3.75D, mid.getAttributeValue(Attributes.f_22281_));
        assertEquals(0.24D, mid.getAttributeValue(Attributes.f_22279_));
        assertEquals(32.0F, far.m_21223_());
        assertEquals(4.5D, far.getAttributeValue(Attributes.f_22281_));
        assertEquals(0.264D, far.getAttributeValue(Attributes.f_22279_), 1e-9);
        assertEquals(16.0F, worm.m_21223_());
        assertEquals(7.0F, near.m_21223_());
        assertEquals(16.0F, overworld.m_21223_());
        // A second FinalizeSpawn leaves it as it was.
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(far, mini, MobSpawnType.NATURAL));
        assertEquals(32.0F, far.m_21233_());
        assertEquals(4.5D, far.getAttributeValue(Attributes.f_22281_));
    }

    @Test
    void h6EachTypeGetsItsAttributesAndTheFourWildOnesTheirSpawnRules() throws Exception {
        start();
        // Base health in the order of the list below; indices 3 and 4, the sentinel and the
        // warden, must have no spawn placement, while the other four must have one.
        float[] health = {7, 8, 16, 30, 120, 10};
        List<EntityType<? extends Mob>> types = List.of(BURROW_MITE.get(), DUST_WORM.get(), CRAG_CRAWLER.get(),
                VAULT_SENTINEL.get(), PHASE_WARDEN.get(), PHASE_WISP.get());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(health[i], types.get(i).create(level).m_21223_(), types.get(i).toString());
            assertEquals(i == 3 || i == 4, SpawnPlacements.getData(types.get(i)) == null, types.get(i).toString());
        }
    }

    /**
     * Measures from the mob's position to a point 1.2 above the player's position, the offset the
     * wisp tests use when they set the player level with it.
     */
    private double dist(Mob mob) {
        return mob.m_20182_().m_82546_(player.m_20182_().m_82520_(0, 1.2D, 0)).m_82553_();
    }
}
