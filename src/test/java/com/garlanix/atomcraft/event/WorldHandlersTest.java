/*
 * Drives a started game through its player to check four world handlers: the lab manual given on
 * entering the miniverse, bio gel used on an oak sapling, pebbles taken by hand from stone, and
 * extra wear on the stone pickaxe. Each test starts a game with its own seed and places blocks at
 * the shared POS. It then either advances time with game.tick or fires a right click through use,
 * which aims at the top face of POS. The helpers toMiniverse, hold, breakAndTick and count set up
 * and measure every test in the same way, and the pebble tests also read the per-position use
 * count kept in StonePebbleSavedData.
 */
package com.garlanix.atomcraft.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.data.StonePebbleSavedData;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;

/** I1-I4: the lab manual, bio gel on saplings, pebbles from stone, stone pickaxe wear. */
class WorldHandlersTest {
    /**
     * Every block interaction in this class targets this one position, and use aims its hit at
     * 3.5, 65, 3.5, the center of its top face.
     */
    private static final BlockPos POS = new BlockPos(3, 64, 3);

    @Test
    void labManualIsGivenOnEnteringTheMiniverse() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(1L);
        ServerPlayer player = game.player();
        // Eighty ticks outside the miniverse must not give the manual, so the grant depends on the
        // dimension and not on time alone.
        game.tick(80);
        assertEquals(0, count(player, Items.f_42615_));
        toMiniverse(game);
        game.tick(40);
        ItemStack book = player.m_150109_().m_8020_(0);
        assertSame(Items.f_42615_, book.m_41720_());
        CompoundTag tag = book.m_41783_();
        assertEquals("Lab Manual", tag.m_128461_("title"));
        // The 8 passed to getList is the NBT string tag type, so each page is read back as text.
        ListTag pages = tag.getList("pages", 8);
        assertEquals(10, pages.size());
        assertTrue(pages.get(0).getAsString().contains("WELCOME TO THE MINIVERSE"));
        // Exactly one chat notice goes with the grant.
        assertEquals(1, player.chatMessages.size());
        assertTrue(player.chatMessages.get(0).getString().startsWith("A Lab Manual has been added"));
    }

    @Test
    void labManualIsNotGivenTwiceAndDropsWhenTheInventoryIsFull() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(2L);
        ServerPlayer player = game.player();
        // Slots 0 to 35 are filled with Items.f_42427_, leaving no room, so the manual has to
        // appear as one dropped item entity in the miniverse.
        for (int i = 0; i < 36; i++) {
            player.m_150109_().m_6836_(i, new ItemStack(Items.f_42427_));
        }
        ServerLevel miniverse = toMiniverse(game);
        game.tick(200);
        assertEquals(1, miniverse.getAllEntities().stream().filter(e -> e instanceof ItemEntity item
                && item.getItem().m_150930_(Items.f_42615_)).count());
        // Emptying slot 0 and ticking again shows the grant is remembered: no manual goes into the
        // freed slot and no second notice is sent.
        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        game.tick(200);
        assertEquals(0, count(player, Items.f_42615_));
        assertEquals(1, player.chatMessages.size());
    }

    @Test
    void bioGelGrowsASaplingIntoATree() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(3L);
        ServerLevel level = game.player().m_284548_();
        level.m_46597_(POS, Blocks.OAK_SAPLING.m_49966_());
        hold(game.player(), AtomCraftItems.BIO_GEL.get(), 16);
        // Uses stop at the first one that turns the sapling into another block, with at most 20
        // tries, because a single try does not always grow it.
        for (int i = 0; i < 20 && level.m_8055_(POS).m_60734_() instanceof SaplingBlock; i++) {
            use(game, level);
        }
        assertSame(Blocks.OAK_LOG, level.m_8055_(POS).m_60734_());
        // A count below 16 shows that at least one gel was spent on the way to the log.
        assertTrue(game.player().m_21205_().m_41613_() < 16);
    }

    @Test
    void bioGelIsUsedOnlyWhenATryGrowsAndNeverByCreativePlayers() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(4L);
        ServerPlayer player = game.player();
        ServerLevel level = player.m_284548_();
        hold(player, AtomCraftItems.BIO_GEL.get(), 64);
        int kept = 0;
        for (int i = 0; i < 30; i++) {
            // Any change of state at POS counts as growth, including a step in the sapling's own
            // stage; only an unchanged state means the try kept the gel and returned PASS.
            BlockState sapling = Blocks.OAK_SAPLING.m_49966_();
            level.m_46597_(POS, sapling);
            int before = player.m_21205_().m_41613_();
            InteractionResult result = use(game, level);
            boolean grew = level.m_8055_(POS) != sapling;
            assertEquals(grew ? before - 1 : before, player.m_21205_().m_41613_());
            assertEquals(grew ? InteractionResult.SUCCESS : InteractionResult.PASS, result);
            kept += grew ? 0 : 1;
        }
        // Both outcomes must occur across 30 tries, so growth is random rather than certain or
        // impossible.
        assertTrue(kept > 0 && kept < 30);
        // In creative mode ten further uses must leave the held count exactly where it was.
        player.setGameMode(GameType.CREATIVE);
        int before = player.m_21205_().m_41613_();
        for (int i = 0; i < 10; i++) {
            level.m_46597_(POS, Blocks.OAK_SAPLING.m_49966_());
            use(game, level);
        }
        assertEquals(before, player.m_21205_().m_41613_());
    }

    @Test
    void emptyHandOnStoneGivesAPebbleAndTheCountIsSaved() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(5L);
        ServerPlayer player = game.player();
        ServerLevel level = player.m_284548_();
        level.m_46597_(POS, Blocks.f_50069_.m_49966_());
        player.m_150109_().f_35977_ = 8; // pebbles stack in slot 0, the hand stays empty
        game.tick(10);
        assertEquals(InteractionResult.SUCCESS, use(game, level));
        assertEquals(1, count(game.player(), AtomCraftItems.PEBBLE.get()));
        int left = StonePebbleSavedData.get(level).getRemainingUses(POS);
        // The first pebble sets a random number of remaining uses for the block, which must fall
        // between 2 and 14.
        assertTrue(left >= 2 && left <= 14, "left " + left);
        // Saving and then clearing the storage cache makes StonePebbleSavedData.get load the data
        // again, so an equal count shows it was written out.
        level.m_8895_().save();
        level.m_8895_().clearCache();
        assertEquals(left, StonePebbleSavedData.get(level).getRemainingUses(POS));
    }

    @Test
    void pebblesWaitForTheCooldownAndUsedUpStoneTurnsToCobblestone() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(6L);
        ServerPlayer player = game.player();
        ServerLevel level = player.m_284548_();
        level.m_46597_(POS, Blocks.f_50069_.m_49966_());
        player.m_150109_().f_35977_ = 8; // pebbles stack in slot 0, the hand stays empty
        game.tick(10);
        use(game, level);
        StonePebbleSavedData store = StonePebbleSavedData.get(level);
        int left = store.getRemainingUses(POS);
        // An immediate second use still reports SUCCESS, but together with the use after three
        // more ticks it adds no pebble and leaves the remaining count unchanged, so the cooldown
        // lasts longer than three ticks.
        assertEquals(InteractionResult.SUCCESS, use(game, level));
        game.tick(3);
        use(game, level);
        assertEquals(1, count(player, AtomCraftItems.PEBBLE.get()));
        assertEquals(left, store.getRemainingUses(POS));
        // Each of the remaining uses, spaced 8 ticks apart, gives one pebble; with left 5 the
        // player ends with 6, and the last one turns the block into Blocks.f_50652_ and clears its
        // entry.
        for (int i = 0; i < left; i++) {
            game.tick(8);
            use(game, level);
        }
        assertEquals(left + 1, count(player, AtomCraftItems.PEBBLE.get()));
        assertSame(Blocks.f_50652_, level.m_8055_(POS).m_60734_());
        assertFalse(store.hasUses(POS));
        game.tick(8);
        // The used-up block returns PASS and gives nothing more.
        assertEquals(InteractionResult.PASS, use(game, level));
        assertEquals(left + 1, count(player, AtomCraftItems.PEBBLE.get()));
    }

    @Test
    void stonePickaxeWearsMoreInTheMiniverse() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(7L);
        ServerLevel miniverse = toMiniverse(game);
        hold(game.player(), Items.f_42427_, 1);
        // In the miniverse one break of Blocks.f_50069_ costs 3 damage and one of Blocks.f_50493_
        // costs 2, so the extra wear depends on the block.
        assertEquals(3, breakAndTick(game, miniverse, Blocks.f_50069_));
        assertEquals(2, breakAndTick(game, miniverse, Blocks.f_50493_));
    }

    @Test
    void stonePickaxeWearsNormallyOutsideTheMiniverseAndNotForCreativePlayers() throws Exception {
        AtomCraftStart.Game game = AtomCraftStart.start(8L);
        ServerPlayer player = game.player();
        hold(player, Items.f_42427_, 1);
        // Outside the miniverse a break costs the usual 1, and in creative mode it costs nothing
        // even inside.
        assertEquals(1, breakAndTick(game, player.m_284548_(), Blocks.f_152550_));
        ServerLevel miniverse = toMiniverse(game);
        player.setGameMode(GameType.CREATIVE);
        assertEquals(0, breakAndTick(game, miniverse, Blocks.f_152550_));
    }

    private static ServerLevel toMiniverse(AtomCraftStart.Game game) {
        // The player is moved to 0.5, 65, 0.5 of the miniverse, and that level is returned for the
        // block and entity checks.
        ServerLevel miniverse = game.level(AtomCraftDimensions.MINIVERSE);
        game.player().m_8999_(miniverse, 0.5D, 65.0D, 0.5D, 0.0F, 0.0F);
        return miniverse;
    }

    private static void hold(ServerPlayer player, Item item, int count) {
        // Selecting hotbar slot 0 before filling it makes the new stack the main-hand item.
        player.m_150109_().f_35977_ = 0;
        player.m_150109_().m_6836_(0, new ItemStack(item, count));
    }

    private static InteractionResult use(AtomCraftStart.Game game, ServerLevel level) {
        ServerPlayer player = game.player();
        BlockHitResult hit = new BlockHitResult(new Vec3(3.5D, 65.0D, 3.5D), Direction.UP, POS, false);
        // The click goes through useItemOn, as the server handles a right click on a block, using
        // whatever the player holds now, and its result is what the tests check.
        return player.gameMode.useItemOn(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, hit);
    }

    /** Damage the held pickaxe takes from breaking block at POS and the next tick. */
    private static int breakAndTick(AtomCraftStart.Game game, ServerLevel level, Block block) {
        // The same stack object is read again afterwards, so damage added during the break and the
        // following tick is counted.
        ItemStack tool = game.player().m_21205_();
        int before = tool.getDamageValue();
        level.m_46597_(POS, block.m_49966_());
        assertTrue(game.player().gameMode.destroyBlock(POS));
        game.tick(1);
        return tool.getDamageValue() - before;
    }

    private static int count(ServerPlayer player, Item item) {
        int total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // m_150930_ matches by item, and the sizes of all matching stacks in every slot are
            // summed.
            total += stack.m_150930_(item) ? stack.m_41613_() : 0;
        }
        return total;
    }
}
