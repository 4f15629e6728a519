/*
 * Drives the pebble sifter, organic tray, crude hopper, phase relay, lab lamp and sliding door on
 * a fresh server for each test. Blocks are set straight into the overworld with place or m_7731_.
 * Clicks go through the player's gameMode via use. Time advances with game.tick, and results are
 * read from container slots, the block state and the player's inventory. For the sifter, slot 0 is
 * the input and slot 1 the output, as the getOutputStack checks show.
 */
package com.garlanix.atomcraft.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.block.LabSlidingDoorBlock;
import com.garlanix.atomcraft.block.LabSlidingDoorBlock.DoorPanel;
import com.garlanix.atomcraft.block.entity.AutomationProcessorBlockEntity;
import com.garlanix.atomcraft.block.entity.AutomationTransferBlockEntity;
import com.garlanix.atomcraft.menu.CrudeHopperMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;

/** F1-F5: pebble sifter, organic tray, crude hopper, phase relay, lab lamp and sliding door. */
class AutomationTest {
    /**
     * All three fields are reassigned before each test, so no test sees another's blocks or
     * inventory.
     */
    private ServerLevel level;
    private ServerPlayer player;
    private AtomCraftStart.Game game;

    @BeforeEach
    void start() throws Exception {
        // A new server with seed 1 per test; the mod itself is loaded only by the first start.
        game = AtomCraftStart.start(1L);
        level = game.level(Level.f_46428_);
        player = game.player();
    }

    @Test
    void sifterTakesOneHeldItemAndHandsOutItsOutput() {
        BlockPos pos = place(new BlockPos(0, 64, 2), AtomCraftBlocks.PEBBLE_SIFTER);
        AutomationProcessorBlockEntity sifter = (AutomationProcessorBlockEntity) level.m_7702_(pos);
        hold(new ItemStack(AtomCraftItems.PEBBLE.get(), 3));
        // One pebble of the three held goes into the sifter: the hand keeps 2 and input slot 0
        // holds 1.
        assertEquals(InteractionResult.CONSUME, use(pos));
        assertEquals(2, hand().m_41613_());
        assertEquals(1, sifter.m_8020_(0).m_41613_());
        // Snapshot taken while the input still holds the pebble; the client copy below loads it
        // before the emptied snapshot.
        CompoundTag full = sifter.m_5995_();

        // 159 ticks leave the output empty and the 160th finishes the sift, so one pebble takes
        // 160 ticks here.
        game.tick(159);
        assertTrue(sifter.getOutputStack().m_41619_());
        game.tick(1);
        assertTrue(sifter.m_8020_(0).m_41619_());
        // A second use hands the finished output to the player, leaving the output slot empty and
        // one mineral fragment in the inventory.
        assertEquals(InteractionResult.CONSUME, use(pos));
        assertTrue(sifter.getOutputStack().m_41619_());
        assertEquals(1, count(AtomCraftItems.MINERAL_FRAGMENTS.get()));
        // A client copy that showed the pebble empties when it loads the update tag of the emptied sifter.
        AutomationProcessorBlockEntity client = new AutomationProcessorBlockEntity(pos, level.m_8055_(pos));
        client.m_142466_(full);
        client.m_142466_(sifter.m_5995_());
        assertTrue(client.m_7983_());
    }

    @Test
    void sifterAndTrayRefuseItemsOutsideTheirRecipes() {
        BlockPos sifter = place(new BlockPos(0, 64, 2), AtomCraftBlocks.PEBBLE_SIFTER);
        BlockPos tray = place(new BlockPos(1, 64, 2), AtomCraftBlocks.ORGANIC_TRAY);
        // A vanilla item the sifter has no recipe for.
        hold(new ItemStack(Items.f_42398_, 4));
        // A refused item gives PASS, leaves the held count at 4 and puts nothing into either
        // container.
        assertEquals(InteractionResult.PASS, use(sifter));
        hold(new ItemStack(AtomCraftItems.PEBBLE.get(), 4));
        assertEquals(InteractionResult.PASS, use(tray));
        assertEquals(4, hand().m_41613_());
        assertTrue(((Container) level.m_7702_(sifter)).m_7983_());
        assertTrue(((Container) level.m_7702_(tray)).m_7983_());
    }

    @Test
    void fullOutputHoldsTheSifterUntilTaken() {
        BlockPos pos = place(new BlockPos(0, 64, 2), AtomCraftBlocks.PEBBLE_SIFTER);
        AutomationProcessorBlockEntity sifter = (AutomationProcessorBlockEntity) level.m_7702_(pos);
        hold(new ItemStack(AtomCraftItems.PEBBLE.get(), 1));
        use(pos);
        // Output slot 1 is pre-filled with 64 fragments, so a finished sift has no room.
        sifter.m_6836_(1, new ItemStack(AtomCraftItems.MINERAL_FRAGMENTS.get(), 64));
        // After 200 ticks, well past the 160 a sift needs, the pebble is still in the input, so
        // the sifter waits on a full output.
        game.tick(200);
        assertEquals(1, sifter.m_8020_(0).m_41613_());
        assertEquals(64, sifter.getOutputStack().m_41613_());

        // The use takes all 64 fragments; 160 more ticks then finish the waiting pebble into one
        // fragment.
        use(pos);
        assertEquals(64, count(AtomCraftItems.MINERAL_FRAGMENTS.get()));
        game.tick(160);
        assertEquals(1, sifter.getOutputStack().m_41613_());
    }

    @Test
    void trayConvertsTheBlockOnTopOnlyWhileItsInputIsEmpty() {
        // Three trays: one with nothing on top, one with a block on top and an empty input, and
        // one with a block on top and organic matter fed in.
        BlockPos bare = place(new BlockPos(0, 64, 2), AtomCraftBlocks.ORGANIC_TRAY);
        BlockPos topped = place(new BlockPos(2, 64, 2), AtomCraftBlocks.ORGANIC_TRAY);
        BlockPos fed = place(new BlockPos(4, 64, 2), AtomCraftBlocks.ORGANIC_TRAY);
        level.m_7731_(topped.m_7494_(), Blocks.f_50493_.m_49966_(), 3);
        level.m_7731_(fed.m_7494_(), Blocks.f_50493_.m_49966_(), 3);
        hold(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 1));
        use(fed);

        game.tick(200);
        assertTrue(((Container) level.m_7702_(bare)).m_7983_());
        // The tray with an empty input converts the block above, leaving Blocks.f_50016_ there and
        // 2 organic matter in its output.
        assertSame(Blocks.f_50016_, level.m_8055_(topped.m_7494_()).m_60734_());
        assertStack(AtomCraftItems.ORGANIC_MATTER.get(), 2, ((Container) level.m_7702_(topped)).m_8020_(1));
        // The fed tray leaves the block above in place and turns its input into 2 binding fibers
        // instead.
        assertSame(Blocks.f_50493_, level.m_8055_(fed.m_7494_()).m_60734_());
        assertStack(AtomCraftItems.BINDING_FIBERS.get(), 2, ((Container) level.m_7702_(fed)).m_8020_(1));
    }

    @Test
    void crudeHopperPassesOneItemDownEveryTwentyTicks() {
        // The hopper sits at y 65 so one sifter fits above it at 66 and one below at 64.
        BlockPos pos = place(new BlockPos(0, 65, 2), AtomCraftBlocks.CRUDE_HOPPER);
        Container above = (Container) level.m_7702_(place(pos.m_7494_(), AtomCraftBlocks.PEBBLE_SIFTER));
        Container below = (Container) level.m_7702_(place(pos.m_7495_(), AtomCraftBlocks.PEBBLE_SIFTER));
        // The pebbles sit in the upper sifter's output slot 1, which is where the hopper pulls
        // from.
        above.m_6836_(1, new ItemStack(AtomCraftItems.PEBBLE.get(), 3));

        // Nothing moves in the first 19 ticks; on the 20th, one pebble leaves the upper output and
        // lands in the lower input slot 0.
        game.tick(19);
        assertEquals(3, above.m_8020_(1).m_41613_());
        game.tick(1);
        assertEquals(2, above.m_8020_(1).m_41613_());
        assertEquals(1, below.m_8020_(0).m_41613_());
        // The hopper is empty again in the same tick, so the pebble went down within one 20-tick
        // cycle.
        assertTrue(((Container) level.m_7702_(pos)).m_7983_());
    }

    @Test
    void crudeHopperWithNothingAboveKeepsWhatAFullContainerBelowRefuses() {
        BlockPos pos = place(new BlockPos(0, 65, 2), AtomCraftBlocks.CRUDE_HOPPER);
        Container hopper = (Container) level.m_7702_(pos);
        Container below = (Container) level.m_7702_(place(pos.m_7495_(), AtomCraftBlocks.PEBBLE_SIFTER));
        hopper.m_6836_(0, new ItemStack(AtomCraftItems.PEBBLE.get(), 2));
        // The lower sifter's input already holds 64 pebbles, so the hopper keeps both of its own.
        below.m_6836_(0, new ItemStack(AtomCraftItems.PEBBLE.get(), 64));
        game.tick(20);
        assertEquals(2, hopper.m_8020_(0).m_41613_());

        // Clearing the lower input lets the next cycle move one pebble, leaving 1 in the hopper
        // and 1 below.
        below.m_8016_(0);
        game.tick(20);
        assertEquals(1, hopper.m_8020_(0).m_41613_());
        assertEquals(1, below.m_8020_(0).m_41613_());
    }

    @Test
    void crudeHopperMenuShiftClicksBetweenHopperAndInventory() {
        BlockPos pos = place(new BlockPos(0, 64, 2), AtomCraftBlocks.CRUDE_HOPPER);
        Container hopper = (Container) level.m_7702_(pos);
        hold(new ItemStack(AtomCraftItems.PEBBLE.get(), 5));
        assertEquals(InteractionResult.CONSUME, use(pos));
        CrudeHopperMenu menu = assertInstanceOf(CrudeHopperMenu.class, player.f_36096_);

        // Menu slot 29 is the slot that holds the held stack; shift-clicking it moves all 5
        // pebbles into the hopper's slot 0.
        menu.clicked(29, 0, ClickType.QUICK_MOVE, player);
        assertTrue(hand().m_41619_());
        assertEquals(5, hopper.m_8020_(0).m_41613_());
        // Shift-clicking hopper slot 0 sends the 5 pebbles back, landing in inventory slot 8.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(hopper.m_7983_());
        assertEquals(5, player.m_150109_().items.get(8).m_41613_());
    }

    @Test
    void phaseRelayMovesFromBehindToTheFrontItWasPlacedWith() {
        BlockPos pos = new BlockPos(0, 64, 2);
        // Yaw 90 is the facing the relay is placed with; the next assertion fixes the result as
        // FACING EAST.
        player.moveTo(0.5D, 64.0D, 0.5D, 90.0F, 0.0F);
        hold(new ItemStack(AtomCraftItems.PHASE_RELAY.get()));
        use(pos);
        assertEquals(Direction.EAST, level.m_8055_(pos).m_61143_(HorizontalDirectionalBlock.f_54117_));
        Container west = (Container) level.m_7702_(place(pos.m_121945_(Direction.WEST), AtomCraftBlocks.PEBBLE_SIFTER));
        Container east = (Container) level.m_7702_(place(pos.m_121945_(Direction.EAST), AtomCraftBlocks.PEBBLE_SIFTER));
        west.m_6836_(1, new ItemStack(AtomCraftItems.PEBBLE.get(), 3));
        east.m_6836_(1, new ItemStack(AtomCraftItems.PEBBLE.get(), 3));

        // In 20 ticks, west's output drops from 3 to 1 and east's input gains 2. East's own output
        // stays at 3, so items go only from behind (west) to the front (east).
        game.tick(20);
        assertEquals(1, west.m_8020_(1).m_41613_());
        assertEquals(2, east.m_8020_(0).m_41613_());
        assertEquals(3, east.m_8020_(1).m_41613_());
    }

    @Test
    void labLampShinesFifteenAndCannotBeBroken() {
        BlockPos pos = place(new BlockPos(0, 64, 2), AtomCraftBlocks.LAB_LAMP);
        // The lamp gives block light 15 at its own position.
        assertEquals(15, level.m_45517_(LightLayer.BLOCK, pos));
        // destroyBlock returns false and the lamp stays in place.
        assertFalse(player.gameMode.destroyBlock(pos));
        assertSame(AtomCraftBlocks.LAB_LAMP.get(), level.m_8055_(pos).m_60734_());
    }

    @Test
    void slidingDoorOpensAndClosesItsWholeCluster() {
        BlockPos center = new BlockPos(0, 64, 2);
        List<BlockPos> cluster = new ArrayList<>();
        Block door = AtomCraftBlocks.LAB_SLIDING_DOOR.get();
        // Builds the cluster by hand: each DoorPanel gets a lower and an upper half. CENTER sits
        // at center, LEFT to the west and the rest to the east.
        for (DoorPanel panel : DoorPanel.values()) {
            BlockPos lower = panel == DoorPanel.CENTER ? center
                    : center.m_121945_(panel == DoorPanel.LEFT ? Direction.WEST : Direction.EAST);
            BlockState state = door.m_49966_().m_61124_(LabSlidingDoorBlock.PANEL, panel);
            level.m_7731_(lower, state, 3);
            level.m_7731_(lower.m_7494_(), state.m_61124_(LabSlidingDoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
            cluster.add(lower);
            cluster.add(lower.m_7494_());
        }

        // Using the east upper half opens every position of the cluster; using the west lower half
        // then closes them all.
        assertEquals(InteractionResult.CONSUME, use(center.m_121945_(Direction.EAST).m_7494_()));
        for (BlockPos pos : cluster) {
            assertTrue(level.m_8055_(pos).m_61143_(LabSlidingDoorBlock.OPEN), pos.toString());
        }
        use(center.m_121945_(Direction.WEST));
        for (BlockPos pos : cluster) {
            assertFalse(level.m_8055_(pos).m_61143_(LabSlidingDoorBlock.OPEN), pos.toString());
        }
    }

    @Test
    void slidingDoorKeepsOtherBlocksAndIgnoresAnUpperPanelWithoutItsLowerBlock() {
        BlockPos door = place(new BlockPos(0, 64, 2), AtomCraftBlocks.LAB_SLIDING_DOOR);
        // The block west of a lone door must survive the door opening unchanged.
        level.m_7731_(door.m_121945_(Direction.WEST), Blocks.f_50069_.m_49966_(), 3);
        assertEquals(InteractionResult.CONSUME, use(door));
        assertTrue(level.m_8055_(door).m_61143_(LabSlidingDoorBlock.OPEN));
        assertSame(Blocks.f_50069_, level.m_8055_(door.m_121945_(Direction.WEST)).m_60734_());
        // The position above the lone door still passes m_60795_, so opening adds no upper half
        // there.
        assertTrue(level.m_8055_(door.m_7494_()).m_60795_());

        // An upper half with nothing below it at (4, 64, 2) gets PASS when used.
        BlockPos upper = new BlockPos(4, 65, 2);
        level.m_7731_(upper, AtomCraftBlocks.LAB_SLIDING_DOOR.get().m_49966_().m_61124_(LabSlidingDoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
        assertEquals(InteractionResult.PASS, use(upper));
    }

    @Test
    void breakingSifterTrayOrHopperDropsTheirContents() {
        BlockPos sifter = place(new BlockPos(0, 64, 2), AtomCraftBlocks.PEBBLE_SIFTER);
        BlockPos tray = place(new BlockPos(2, 64, 2), AtomCraftBlocks.ORGANIC_TRAY);
        BlockPos hopper = place(new BlockPos(4, 64, 2), AtomCraftBlocks.CRUDE_HOPPER);
        ((Container) level.m_7702_(sifter)).m_6836_(0, new ItemStack(AtomCraftItems.PEBBLE.get(), 3));
        ((Container) level.m_7702_(sifter)).m_6836_(1, new ItemStack(AtomCraftItems.MINERAL_FRAGMENTS.get(), 2));
        ((Container) level.m_7702_(tray)).m_6836_(1, new ItemStack(AtomCraftItems.BIO_GEL.get(), 4));
        ((Container) level.m_7702_(hopper)).m_6836_(1, new ItemStack(Items.f_42594_, 7));
        // The hopper's facing is changed before breaking, and drops stays empty afterwards, so a
        // state change of the same block drops nothing.
        level.m_7731_(hopper, level.m_8055_(hopper).m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.EAST), 3);
        assertTrue(drops().isEmpty());

        player.gameMode.destroyBlock(sifter);
        player.gameMode.destroyBlock(tray);
        player.gameMode.destroyBlock(hopper);
        // The expected order follows the level's entity list: the sifter's input and output, then
        // the tray, then the hopper.
        assertEquals(List.of("3 atomcraft:pebble", "2 atomcraft:mineral_fragments", "4 atomcraft:bio_gel",
                "7 minecraft:cobblestone"), drops());
    }

    /**
     * Sets the block's default state and returns the position, so a call can be nested in another.
     */
    private BlockPos place(BlockPos pos, Supplier<Block> block) {
        level.m_7731_(pos, block.get().m_49966_(), 3);
        return pos;
    }

    /**
     * Each use clicks with whatever the main hand holds at that moment and returns the game mode's
     * result.
     */
    private InteractionResult use(BlockPos pos) {
        return player.gameMode.useItemOn(player, level, hand(), InteractionHand.MAIN_HAND, hit(pos));
    }

    /**
     * Aims at the centre of the block with face UP; the final false is passed as the hit result's
     * flag.
     */
    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D),
                Direction.UP, pos, false);
    }

    private void hold(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    private ItemStack hand() {
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /**
     * Sums matching stacks over the whole main inventory list, so a split output still counts in
     * full.
     */
    private int count(Item item) {
        return player.m_150109_().items.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * Formats each dropped item entity as count and registry id, such as "3 atomcraft:pebble", in
     * the level's entity order.
     */
    private List<String> drops() {
        return level.getAllEntities().stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).getItem())
                .map(s -> s.m_41613_() + " " + net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(s.m_41720_()))
                .toList();
    }

    private static void assertStack(Item item, int count, ItemStack stack) {
        assertSame(item, stack.m_41720_());
        assertEquals(count, stack.m_41613_());
    }
}
