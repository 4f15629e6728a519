/*
 * Uses the mod's items through the same server calls the game makes and checks what they change.
 * The use helper puts a stack in the main hand, sets sneaking and calls useItem, and at teleports
 * the player to block centers in a chosen dimension. Results are read from position, respawn
 * point, cooldowns, chat and action-bar messages, inventory counts and dropped item entities. A
 * use during a cooldown returns PASS, so tests call game.tick between uses. A separate
 * MinecraftServer without the miniverse covers the failure messages, and surveyLine and
 * chartReading start fresh games to compare one seed's results with another's.
 */
package com.garlanix.atomcraft.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.registry.AtomCraftEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.world.AtomCraftDimensions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;
import start.AtomCraftStart.Game;

/** G1-G8: the mod's items used as the game uses them. */
class ItemsTest {
    private static final ResourceKey<Level> MINI = AtomCraftDimensions.MINIVERSE;

    private static ServerPlayer at(Game game, ResourceKey<Level> dimension, int x, int y, int z) {
        // Adding 0.5 to x and z puts the player at the block center, so m_20183_ later returns
        // exactly x, y, z.
        game.player().m_8999_(game.level(dimension), x + 0.5D, y, z + 0.5D, 0.0F, 0.0F);
        return game.player();
    }

    /** Holds the stack in the main hand and uses it as the game does. */
    private static InteractionResult use(ServerPlayer player, ItemStack stack, boolean sneaking) {
        // The given stack itself goes into the hand, so a test can watch its count change through
        // its own reference.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.setShiftKeyDown(sneaking);
        return player.gameMode.useItem(player, player.m_9236_(), stack, InteractionHand.MAIN_HAND);
    }

    private static ItemStack stack(RegistryObject<Item> item) {
        return new ItemStack(item.get());
    }

    private static String last(List<Component> messages) {
        return messages.get(messages.size() - 1).getString();
    }

    private static boolean coolingDown(ServerPlayer player, RegistryObject<Item> item) {
        return player.m_36335_().m_41519_(item.get());
    }

    @Test
    void catalystTravelsBetweenOverworldAndMiniverse() throws Exception {
        Game game = AtomCraftStart.start(7L);
        // The two miniverse stones give floors to land on, and the overworld stone sits just under
        // the starting point so that spot can be returned to.
        game.level(MINI).m_46597_(new BlockPos(0, 70, 0), Blocks.f_50069_.m_49966_());
        game.level(MINI).m_46597_(new BlockPos(0, 70, 3), Blocks.f_50069_.m_49966_());
        game.level(Level.f_46428_).m_46597_(new BlockPos(10, 79, -5), Blocks.f_50069_.m_49966_());
        ServerPlayer player = at(game, Level.f_46428_, 10, 80, -5);
        ItemStack catalyst = stack(AtomCraftItems.MINIVERSE_CATALYST);

        use(player, catalyst, false);
        // the miniverse spawn column, lifted to the first safe spot above the stone
        assertEquals(MINI, player.m_9236_().m_46472_());
        assertEquals(new BlockPos(0, 71, 0), player.m_20183_());
        // Arriving in the miniverse also moves the respawn point there, to the arrival block.
        assertEquals(MINI, player.m_8963_());
        assertEquals(new BlockPos(0, 71, 0), player.m_8961_());
        assertTrue(coolingDown(player, AtomCraftItems.MINIVERSE_CATALYST));
        // A use right after the trip is blocked by the cooldown and returns PASS, and 40 ticks end
        // that cooldown.
        assertEquals(InteractionResult.PASS, use(player, catalyst, false));
        game.tick(40);
        assertFalse(coolingDown(player, AtomCraftItems.MINIVERSE_CATALYST));

        // Leaving from 0, 71, 3 instead of the spawn column shows that the next trip in returns to
        // the last miniverse position.
        at(game, MINI, 0, 71, 3);
        use(player, catalyst, false);
        // back where the overworld was left; the respawn point stays in the miniverse
        assertEquals(Level.f_46428_, player.m_9236_().m_46472_());
        assertEquals(new BlockPos(10, 80, -5), player.m_20183_());
        assertEquals(MINI, player.m_8963_());

        game.tick(40);
        // After the cooldown the catalyst brings the player back to 0, 71, 3, not to the spawn
        // column.
        use(player, catalyst, false);
        assertEquals(new BlockPos(0, 71, 3), player.m_20183_());
    }

    @Test
    void catalystFromTheNetherAndWithoutMiniverse() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.NETHER, 40, 70, 40);
        ItemStack catalyst = stack(AtomCraftItems.MINIVERSE_CATALYST);
        use(player, catalyst, false);
        // nothing saved for the nether; no safe floor in the empty miniverse: one above the spawn
        assertEquals(MINI, player.m_9236_().m_46472_());
        assertEquals(new BlockPos(0, 65, 0), player.m_20183_());
        game.tick(40);
        use(player, catalyst, false);
        // no saved overworld point and the respawn is in the miniverse: the overworld spawn
        assertEquals(Level.f_46428_, player.m_9236_().m_46472_());
        assertEquals(new BlockPos(0, 65, 0), player.m_20183_());

        // On this server the catalyst returns FAIL with a chat message and the player stays in the
        // overworld, yet the cooldown still starts.
        MinecraftServer server = new MinecraftServer(7L, true);
        ServerPlayer alone = new ServerPlayer(server, server.m_129880_(Level.f_46428_), "Solo");
        server.m_6846_().addPlayer(alone);
        assertEquals(InteractionResult.FAIL, use(alone, stack(AtomCraftItems.MINIVERSE_CATALYST), false));
        assertEquals("The miniverse dimension is not loaded.", last(alone.chatMessages));
        assertEquals(Level.f_46428_, alone.m_9236_().m_46472_());
        assertTrue(coolingDown(alone, AtomCraftItems.MINIVERSE_CATALYST));
    }

    @Test
    void worldPinAnchorsAndRecalls() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, MINI, 5, 70, 5);
        ItemStack pin = stack(AtomCraftItems.WORLD_PIN);
        // A sneaking use anchors the pin at the current block, moves the respawn point there and
        // starts no cooldown.
        use(player, pin, true);
        assertEquals("World Pin anchored at 5, 70, 5 in atomcraft:miniverse", last(player.chatMessages));
        assertEquals(new BlockPos(5, 70, 5), player.m_8961_());
        assertFalse(coolingDown(player, AtomCraftItems.WORLD_PIN));

        at(game, Level.f_46428_, 100, 64, 100);
        use(player, pin, false);
        assertEquals(MINI, player.m_9236_().m_46472_());
        assertEquals(new BlockPos(5, 70, 5), player.m_20183_());
        assertEquals("World Pin recall complete. Stabilization window active.", last(player.chatMessages));
        // Recalling into the miniverse applies five effects, two of them checked at 900 and 600
        // ticks; the pin's cooldown is still running after 1799 ticks and over at 1800.
        assertEquals(5, player.getActiveEffects().size());
        assertEquals(900, player.getEffect(MobEffects.f_19606_).getDuration());
        assertEquals(600, player.getEffect(MobEffects.f_19596_).getDuration());
        game.tick(1799);
        assertTrue(coolingDown(player, AtomCraftItems.WORLD_PIN));
        game.tick(1);
        assertFalse(coolingDown(player, AtomCraftItems.WORLD_PIN));
    }

    @Test
    void worldPinRecallsInTheTickOfATeleport() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 5, 64, 5);
        ItemStack pin = stack(AtomCraftItems.WORLD_PIN);
        use(player, pin, true);
        at(game, Level.NETHER, 40, 70, 40);
        // The recall comes with no tick after the move to the nether, and the overworld arrival
        // message has no stabilization part.
        use(player, pin, false);
        assertEquals(Level.f_46428_, player.m_9236_().m_46472_());
        assertEquals(new BlockPos(5, 64, 5), player.m_20183_());
        assertEquals("World Pin recall complete.", last(player.chatMessages));
    }

    @Test
    void worldPinWithoutPointOrLevel() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, MINI, 8, 70, 8);
        ItemStack pin = stack(AtomCraftItems.WORLD_PIN);
        use(player, pin, true);
        at(game, Level.f_46428_, 1, 64, 1);
        // A new pin stack has no stored point even though another pin was anchored, so points
        // belong to the stack; the failure still starts the cooldown and leaves the player in
        // place.
        assertEquals(InteractionResult.FAIL, use(player, stack(AtomCraftItems.WORLD_PIN), false));
        assertEquals("No world pin location stored. Sneak-right click to anchor one first.", last(player.chatMessages));
        assertTrue(coolingDown(player, AtomCraftItems.WORLD_PIN));
        assertEquals(new BlockPos(1, 64, 1), player.m_20183_());

        MinecraftServer server = new MinecraftServer(7L, true);
        ServerPlayer other = new ServerPlayer(server, server.m_129880_(Level.f_46428_), "Solo");
        server.m_6846_().addPlayer(other);
        // The pin anchored in the miniverse is used on the other server, where that level is not
        // available, and no effects are applied.
        assertEquals(InteractionResult.FAIL, use(other, pin, false));
        assertEquals("Pinned location is not available right now.", last(other.chatMessages));
        assertEquals(Level.f_46428_, other.m_9236_().m_46472_());
        assertTrue(other.getActiveEffects().isEmpty());
    }

    @Test
    void beaconReportsDistanceDirectionAndHeight() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 0, 64, 0);
        ItemStack beacon = stack(AtomCraftItems.PHASE_BEACON);
        use(player, beacon, true);
        assertEquals("Phase Beacon calibrated to 0, 64, 0 in minecraft:overworld", last(player.chatMessages));
        at(game, Level.f_46428_, 3, 60, -4);
        // Calibrating starts a cooldown, so the immediate reading returns PASS.
        assertEquals(InteractionResult.PASS, use(player, beacon, false));
        game.tick(10);
        use(player, beacon, false);
        // From 3, 60, -4 the point at 0, 64, 0 is 3 west and 4 south, giving sqrt(9 + 16) = 5
        // blocks south-west, and 64 - 60 gives the +4.
        assertEquals("Beacon distance: 5 blocks south-west | Vertical: +4", last(player.chatMessages));
    }

    @Test
    void beaconAcrossDimensionsAndUncalibrated() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.NETHER, 0, 64, 0);
        // A new stack has no beacon point, so only a hint is sent.
        use(player, stack(AtomCraftItems.PHASE_BEACON), false);
        assertEquals("No beacon point stored. Sneak-right click to calibrate this beacon.", last(player.chatMessages));
        ItemStack beacon = stack(AtomCraftItems.PHASE_BEACON);
        game.tick(10);
        use(player, beacon, true);
        at(game, Level.f_46428_, 0, 64, 0);
        game.tick(10);
        use(player, beacon, false);
        // A point in another dimension is reported as a lock with its coordinates instead of a
        // distance.
        assertEquals("Beacon locked to 0, 64, 0 in minecraft:the_nether", last(player.chatMessages));
    }

    @Test
    void surveyModuleReadsZoneHeatAndSites() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, MINI, 300, 64, 0);
        ItemStack survey = stack(AtomCraftItems.SURVEY_MODULE);
        use(player, survey, false);
        // A plain use writes one summary line to the action bar.
        assertEquals("Survey: GROVE | LVL 2/5 SUITED", last(player.actionBarMessages));

        game.tick(40);
        player.setGameMode(GameType.CREATIVE);
        player.chatMessages.clear();
        // The sneaking use gives an 11-line readout: a header, zone and coordinates, heat and
        // range, the nearest site with its band and a y of 47, expected loot, the atlas header and
        // then five sites, the first of which must repeat the nearest one.
        use(player, survey, true);
        List<String> lines = player.chatMessages.stream().map(Component::getString).toList();
        assertEquals("Survey Module Readout", lines.get(0));
        assertEquals("Zone: Grove | Coords: 300, 64, 0", lines.get(1));
        assertEquals("Estimated Heat: LVL 2/5 - SUITED | Range from lab: 300 blocks", lines.get(2));
        Matcher nearest = Pattern.compile("Nearest (.+) \\[(near|mid|deep|extreme)\\]: (-?\\d+, 47, -?\\d+) \\| \\d+ blocks away \\| .+").matcher(lines.get(3));
        assertTrue(nearest.matches(), lines.get(3));
        assertTrue(lines.get(4).startsWith("Expected loot: "));
        assertEquals("Creator Atlas - 5 nearest predicted sites:", lines.get(5));
        assertEquals(11, lines.size());
        assertTrue(lines.get(6).startsWith(" - " + nearest.group(1) + " [" + nearest.group(2) + "] " + nearest.group(3) + " | "), lines.get(6));

        // the same seed predicts the same sites, another seed others
        assertEquals(lines.get(3), surveyLine(7L));
        assertNotEquals(lines.get(3), surveyLine(8L));
    }

    private static String surveyLine(long seed) throws Exception {
        Game game = AtomCraftStart.start(seed);
        ServerPlayer player = at(game, MINI, 300, 64, 0);
        player.chatMessages.clear();
        use(player, stack(AtomCraftItems.SURVEY_MODULE), true);
        return player.chatMessages.get(3).getString();
    }

    @Test
    void surveyModuleOutsideTheMiniverseAndInTheLab() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 40, 64, 40);
        ItemStack survey = stack(AtomCraftItems.SURVEY_MODULE);
        use(player, survey, true);
        // Outside the miniverse the sneaking use still writes a summary, but the chat ends with a
        // notice and then holds three messages.
        assertEquals("Survey: PLAINS | LVL 0/5 SAFE", last(player.actionBarMessages));
        assertEquals("Survey is calibrated for the miniverse. Current dimension: minecraft:overworld", last(player.chatMessages));
        assertEquals(3, player.chatMessages.size());
        game.tick(40);
        at(game, MINI, 2, 65, 1);
        use(player, survey, false);
        // Near the origin the miniverse reads as the lab shelter at level 0, while x 60 reads
        // level 3 and x 300 only level 2, so heat does not grow with distance alone.
        assertEquals("Survey: LAB SHELTER | LVL 0/5 SAFE", last(player.actionBarMessages));
        game.tick(40);
        at(game, MINI, 60, 64, 0);
        use(player, survey, false);
        assertEquals("Survey: MEADOWS | LVL 3/5 STRESSED", last(player.actionBarMessages));
    }

    @Test
    void prospectorChartFindsTheNearestCache() throws Exception {
        String reading = chartReading(7L);
        Matcher cache = Pattern.compile("Buried cache: (-?\\d+), (\\d+), (-?\\d+) \\| (\\d+) blocks [a-z-]+").matcher(reading);
        assertTrue(cache.matches(), reading);
        int x = Integer.parseInt(cache.group(1));
        int y = Integer.parseInt(cache.group(2));
        int z = Integer.parseInt(cache.group(3));
        // The cache lies at y 22 to 33, at 5 to 10 within its chunk along x and at least 5 along
        // z.
        assertTrue(y >= 22 && y < 34 && Math.floorMod(x, 16) >= 5 && Math.floorMod(x, 16) <= 10 && Math.floorMod(z, 16) >= 5, reading);
        // The ring distance is that of the chunk center; for x 200 and z -37 the chunks are 12 and
        // -3, the centers 200 and -40, and the hypot is about 204, inside 150 to 755.
        double ring = Math.hypot((x >> 4) * 16 + 8, (z >> 4) * 16 + 8);
        assertTrue(ring >= 150 && ring <= 755, reading);
        assertEquals(reading, chartReading(7L));
        assertNotEquals(reading, chartReading(9L));
    }

    private static String chartReading(long seed) throws Exception {
        Game game = AtomCraftStart.start(seed);
        ServerPlayer player = at(game, MINI, 0, 64, 0);
        use(player, stack(AtomCraftItems.PROSPECTOR_CHART), false);
        // Reading the chart starts its cooldown, and the reading itself is taken from the last
        // action-bar line.
        assertTrue(coolingDown(player, AtomCraftItems.PROSPECTOR_CHART));
        return last(player.actionBarMessages);
    }

    @Test
    void prospectorChartOutsideTheMiniverse() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.NETHER, 0, 64, 0);
        use(player, stack(AtomCraftItems.PROSPECTOR_CHART), false);
        assertEquals("The chart only resolves inside the miniverse.", last(player.actionBarMessages));
    }

    @Test
    void expeditionPackGivesItsSupplies() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 0, 64, 0);
        use(player, stack(AtomCraftItems.EXPEDITION_PACK), false);
        assertEquals("Expedition pack unpacked.", last(player.actionBarMessages));
        // The single pack is used up, and the counts named bread, torches and fragments must land
        // in 2 to 4, 4 to 8 and 2 to 4.
        assertEquals(0, count(player, AtomCraftItems.EXPEDITION_PACK.get()));
        int bread = count(player, Items.f_42406_);
        int torches = count(player, Items.f_42000_);
        int fragments = count(player, AtomCraftItems.IRON_FRAGMENTS.get());
        assertTrue(bread >= 2 && bread <= 4 && torches >= 4 && torches <= 8 && fragments >= 2 && fragments <= 4,
                bread + " " + torches + " " + fragments);
    }

    private static int count(ServerPlayer player, Item item) {
        int total = 0;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            // Unlike a tag-aware match, this compares the item by identity, then sums the sizes of
            // the matching stacks.
            total += stack.m_41720_() == item ? stack.m_41613_() : 0;
        }
        return total;
    }

    @Test
    void expeditionPackWithAFullInventoryAndInCreative() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 0, 64, 0);
        // Every one of the 36 slots holds a full stack of Items.f_42413_, so all supplies have to
        // drop as item entities in the overworld.
        for (int slot = 0; slot < 36; slot++) {
            player.m_150109_().m_6836_(slot, new ItemStack(Items.f_42413_, 64));
        }
        ItemStack packs = new ItemStack(AtomCraftItems.EXPEDITION_PACK.get(), 2);
        use(player, packs, false);
        assertEquals(1, packs.m_41613_());
        List<Item> dropped = game.level(Level.f_46428_).getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
        assertTrue(dropped.containsAll(List.of(Items.f_42406_, Items.f_42000_, AtomCraftItems.IRON_FRAGMENTS.get())), dropped.toString());

        player.setGameMode(GameType.CREATIVE);
        use(player, packs, false);
        // In creative mode the pack is not consumed and stays at 1.
        assertEquals(1, packs.m_41613_());
    }

    @Test
    void continuityEngineGivesASigilAndAnnouncesTheFirstUse() throws Exception {
        Game game = AtomCraftStart.start(7L);
        // The ally stays in the overworld to show the first-use announcement reaches other
        // players.
        ServerPlayer ally = new ServerPlayer(game.server(), game.level(Level.f_46428_), "Ally");
        game.server().m_6846_().addPlayer(ally);
        ServerPlayer player = at(game, MINI, 0, 64, 0);
        player.chatMessages.clear();
        use(player, stack(AtomCraftItems.CONTINUITY_ENGINE), false);
        // The engine is consumed, emptying the hand, and one sigil is added.
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(1, count(player, AtomCraftItems.CONTINUITY_SIGIL.get()));
        List<String> chat = player.chatMessages.stream().map(Component::getString).toList();
        assertEquals(List.of("CONTINUITY ENGINE ONLINE", "Reality re-anchored. The miniverse holds - and so do you.",
                "Dev has re-anchored reality with the Continuity Engine."), chat);
        assertEquals("Dev has re-anchored reality with the Continuity Engine.", last(ally.chatMessages));

        // a later use gives another sigil, without a new announcement
        use(player, stack(AtomCraftItems.CONTINUITY_ENGINE), false);
        assertEquals(2, count(player, AtomCraftItems.CONTINUITY_SIGIL.get()));
        // The second use adds two more chat lines for the user and nothing for the ally.
        assertEquals(5, player.chatMessages.size());
        assertEquals(1, ally.chatMessages.size());
    }

    @Test
    void continuityEngineOutsideTheMiniverse() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 0, 64, 0);
        use(player, stack(AtomCraftItems.CONTINUITY_ENGINE), false);
        assertEquals("The engine only locks onto reality from inside the miniverse.", last(player.actionBarMessages));
        // Outside the miniverse the engine is kept and no sigil is given.
        assertEquals(AtomCraftItems.CONTINUITY_ENGINE.get(), player.m_21205_().m_41720_());
        assertEquals(0, count(player, AtomCraftItems.CONTINUITY_SIGIL.get()));
    }

    @Test
    void tooltipsShowTheTranslatedDescription() throws Exception {
        // Only loading is needed here, with no running game, since tooltips come from the stacks
        // alone.
        AtomCraftStart.load();
        assertEquals(List.of("Gathered from stone by hand; sifts into mineral fragments.", "AtomCraft"), tooltip(AtomCraftItems.PEBBLE.get()));
        assertEquals(List.of("Heat suit set, leather-grade protection.", "AtomCraft"), tooltip(AtomCraftItems.HEAT_SUIT_HELMET.get()));
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // Each material or armor item must have a first tooltip line that is not a raw key
            // starting with tooltip., so a translation exists for it.
            if (item instanceof AtomCraftMaterialItem || item instanceof AtomCraftArmorItem) {
                assertFalse(tooltip(item).get(0).startsWith("tooltip."), item.toString());
            }
        }
    }

    private static List<String> tooltip(Item item) {
        // Tooltips are built with no player and the normal flag, and only the first two lines are
        // kept.
        return new ItemStack(item).getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).limit(2).toList();
    }

    @Test
    void foodsAreEatenAndThePhaseBatteryBurns() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerPlayer player = at(game, Level.f_46428_, 0, 64, 0);
        player.getFoodData().setFoodLevel(10);
        ItemStack bars = new ItemStack(AtomCraftItems.BIO_BAR.get(), 2);
        use(player, bars, false);
        // From food level 10 one bar adds 6 to reach 16, and then a single gel adds 3 to reach 19
        // and empties the hand.
        assertEquals(16, player.getFoodData().getFoodLevel());
        assertEquals(1, bars.m_41613_());
        use(player, stack(AtomCraftItems.BIO_GEL), false);
        assertEquals(19, player.getFoodData().getFoodLevel());
        assertTrue(player.m_21205_().m_41619_());
        player.getFoodData().setFoodLevel(20);
        // At the full level of 20 the bar cannot be eaten: the use returns FAIL and its count
        // stays at 1.
        assertEquals(InteractionResult.FAIL, use(player, bars, false));
        assertEquals(1, bars.m_41613_());

        // The battery burns for 3200 ticks as fuel.
        assertEquals(3200, ForgeHooks.getBurnTime(stack(AtomCraftItems.PHASE_BATTERY), null));
    }

    @Test
    void toolsAndSpawnEggsWorkAsTheirKinds() throws Exception {
        Game game = AtomCraftStart.start(7L);
        ServerLevel level = game.level(Level.f_46428_);
        ServerPlayer player = at(game, Level.f_46428_, 0, 64, 0);
        ServerPlayer target = new ServerPlayer(game.server(), level, "Target");
        game.server().m_6846_().addPlayer(target);
        ItemStack blade = stack(AtomCraftItems.RESONANCE_BLADE);
        player.m_21008_(InteractionHand.MAIN_HAND, blade);
        player.attack(target);
        // The blade leaves the target at 12.0 health and takes 1 damage for the hit.
        assertEquals(12.0F, target.m_21223_());
        assertEquals(1, blade.getDamageValue());
        ItemStack pickaxe = stack(AtomCraftItems.PHASE_PICKAXE);
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        player.attack(target);
        // The pickaxe takes 5 more health off the target and 2 damage for the hit, then 1 more for
        // breaking stone, for a total of 3.
        assertEquals(7.0F, target.m_21223_());
        assertEquals(2, pickaxe.getDamageValue());
        assertEquals(1561, pickaxe.getMaxDamage());
        BlockPos stone = new BlockPos(0, 63, 0);
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        player.gameMode.destroyBlock(stone);
        assertEquals(3, pickaxe.getDamageValue());

        BlockPos floor = new BlockPos(4, 63, 4);
        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        ItemStack egg = stack(AtomCraftItems.BURROW_MITE_SPAWN_EGG);
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        // Using the egg on the top face of the stone at 4, 63, 4 spawns exactly one BURROW_MITE in
        // the level.
        player.gameMode.useItemOn(player, level, egg, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(4.5, 64, 4.5), Direction.UP, floor, false));
        assertEquals(1, level.getAllEntities().stream().filter(e -> e.getType() == AtomCraftEntities.BURROW_MITE.get()).count());
    }
}
