/*
 * Tests the mod's machines by driving a real game. Each test places blocks next to the player with
 * `place`, right-clicks their top face through `use` or `open`, feeds items with `shiftIn`, and
 * advances the world with `game.tick`. It then checks menu slots, saved tags, action-bar text,
 * rendered screen text, Jade lines and dropped item entities. The helpers share the player's open
 * menu, `player.f_36096_`: `shiftIn` always clicks menu slot 3 of whatever menu is open, so a
 * machine must be opened before items are fed in.
 */
package com.garlanix.atomcraft.machines;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.block.entity.OMConverterBlockEntity;
import com.garlanix.atomcraft.block.entity.PhaseChargerBlockEntity;
import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;
import com.garlanix.atomcraft.menu.OMConverterMenu;
import com.garlanix.atomcraft.menu.SimpleAtomMachineMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.screen.OMConverterScreen;
import com.garlanix.atomcraft.screen.SimpleAtomMachineScreen;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import snownee.jade.api.BlockAccessor;
import snownee.jade.impl.WailaRegistration;
import start.AtomCraftStart;

/** D1-D9: crusher, press, forge, overclock chip, machine menus, phase charger, OM converter, Jade, fuel tooltip. */
class MachinesTest {
    private AtomCraftStart.Game game;
    private ServerLevel level;
    private ServerPlayer player;
    /**
     * Counts placements in the current test, so `place` puts each new block one step further along
     * x and blocks placed earlier in the same test are not replaced.
     */
    private int nextX;

    @BeforeEach
    void start() throws Exception {
        // Runs before each test, so every test starts with its own game, level and player and
        // inherits no blocks, inventory or messages.
        game = AtomCraftStart.start(1L);
        level = game.level(Level.f_46428_);
        player = game.player();
    }

    @Test
    void eachMachineTurnsInputAndFuelIntoItsOutput() {
        run(AtomCraftBlocks.PARTICLE_CRUSHER, AtomCraftItems.ATOMIC_DUST.get(), AtomCraftItems.MIXED_PARTICLES.get(), 140);
        run(AtomCraftBlocks.MATTER_PRESS, AtomCraftItems.PACKED_DUST.get(), AtomCraftItems.COMPRESSED_MATTER.get(), 200);
        run(AtomCraftBlocks.PHASE_FORGE, AtomCraftItems.SURVEY_MODULE.get(), AtomCraftItems.BEACON_ARRAY.get(), 280);
    }

    /**
     * Opens the machine with an empty hand and shift-clicks one input item and then one
     * `Items.f_42413_` in. It checks that the output appears at exactly tick `time`: it is still
     * empty one tick earlier.
     */
    private void run(Supplier<Block> block, Item input, Item output, int time) {
        BlockPos pos = place(block);
        SimpleAtomMachineMenu menu = assertInstanceOf(SimpleAtomMachineMenu.class, open(pos, ItemStack.f_41583_));
        shiftIn(new ItemStack(input));
        shiftIn(new ItemStack(Items.f_42413_));
        game.tick(time - 1);
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        game.tick(1);
        assertEquals("1 " + output, menu.m_38853_(2).m_7993_().toString());
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        assertTrue(menu.m_38853_(1).m_7993_().m_41619_());
        // Reads fuel from the client copy of the menu, so this also checks that the value reaches
        // the client. One `Items.f_42413_` stores 1600 and each processing tick burns one, so the
        // crusher's 140-tick run leaves 1460.
        assertEquals(1600 - time, ((SimpleAtomMachineMenu) menu.clientMenu).getStoredFuel());
    }

    @Test
    void overclockChipAppliesOnceAndSpeedsTheMachineUp() {
        BlockPos pos = place(AtomCraftBlocks.PARTICLE_CRUSHER);
        // The player holds two chips; a successful overclock uses one and leaves 1, and no machine
        // menu opens.
        use(pos, new ItemStack(AtomCraftItems.OVERCLOCK_CHIP.get(), 2));
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertEquals("Machine overclocked.", lastActionBar());
        assertFalse(player.f_36096_ instanceof SimpleAtomMachineMenu);
        // A second use of the remaining chip is refused and the count stays at 1.
        use(pos, player.m_21120_(InteractionHand.MAIN_HAND));
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertEquals("This machine is already overclocked.", lastActionBar());

        AbstractContainerMenu menu = open(pos, ItemStack.f_41583_);
        shiftIn(new ItemStack(AtomCraftItems.ATOMIC_DUST.get()));
        shiftIn(new ItemStack(Items.f_42413_));
        // An overclocked crusher still has no output after 105 ticks but has it after 106,
        // compared with 140 ticks normally. The fuel burned matches: 1600 - 106 = 1494.
        game.tick(105);
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        game.tick(1);
        assertEquals(1, menu.m_38853_(2).m_7993_().m_41613_());
        assertEquals(1600 - 106, machine(pos).getBurnTime());
    }

    @Test
    void machineMenuRoutesShiftClicks() {
        AbstractContainerMenu menu = open(place(AtomCraftBlocks.PARTICLE_CRUSHER), ItemStack.f_41583_);
        // The menu sends input to slot 0 and fuel to slot 1; slot 2 is the output.
        shiftIn(new ItemStack(Items.f_42647_, 5));
        assertEquals("5 " + Items.f_42647_, menu.m_38853_(0).m_7993_().toString());
        shiftIn(new ItemStack(Items.f_42413_, 3));
        assertEquals("3 " + Items.f_42413_, menu.m_38853_(1).m_7993_().toString());
        // The chip fits neither machine slot, so the shift-click only moves it from inventory slot
        // 9 to hotbar slot 0.
        shiftIn(new ItemStack(AtomCraftItems.OVERCLOCK_CHIP.get()));
        assertTrue(player.m_150109_().m_8020_(0).m_150930_(AtomCraftItems.OVERCLOCK_CHIP.get()));
        // Menu slot 30 is hotbar slot 0, because menu slots 3 to 29 map to inventory slots 9 to
        // 35. Shift-clicking it sends the chip back to inventory slot 9.
        menu.clicked(30, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.m_150109_().m_8020_(9).m_150930_(AtomCraftItems.OVERCLOCK_CHIP.get()));
        // Shift-clicking the input slot returns the 5 planks to the player; the test expects them
        // in inventory slot 8.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        assertEquals("5 " + Items.f_42647_, player.m_150109_().m_8020_(8).toString());
    }

    @Test
    void recipeBrowsersOpenOnTheLoadedRecipeAndPage() {
        open(place(AtomCraftBlocks.PARTICLE_CRUSHER), ItemStack.f_41583_);
        SimpleAtomMachineScreen machine = assertInstanceOf(SimpleAtomMachineScreen.class, Minecraft.m_91087_().screen);
        shiftIn(new ItemStack(AtomCraftItems.IRON_FRAGMENTS.get(), 4));
        // The page total is taken from the recipe list, so these assertions don't fix how many
        // crusher recipes exist.
        String pages = "/" + SimpleAtomMachineBlockEntity.getCrusherRecipeViews().size();
        // Offsets are relative to the screen's corner. With 4 iron fragments loaded, the browser
        // opens on page 4, the recipe that needs a count of 4 and takes 180 ticks.
        click(machine, 86, 40);
        assertTrue(render(machine).containsAll(List.of("Crusher Recipes", "4" + pages, "Count: 4", "Time: 180")));
        // Moves on to page 5 (190 ticks); the two clicks below step back from 5 to 3, and the last
        // click closes the browser.
        click(machine, 145, 50);
        assertTrue(render(machine).containsAll(List.of("5" + pages, "Time: 190")));
        click(machine, 27, 50);
        click(machine, 27, 50);
        assertTrue(render(machine).contains("3" + pages));
        click(machine, 148, 29);
        assertFalse(render(machine).contains("Crusher Recipes"));

        open(place(AtomCraftBlocks.OM_CONVERTER), ItemStack.f_41583_);
        OMConverterScreen converter = assertInstanceOf(OMConverterScreen.class, Minecraft.m_91087_().screen);
        shiftIn(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get()));
        shiftIn(new ItemStack(AtomCraftItems.BIO_GEL.get()));
        // With organic matter and bio gel loaded, the converter browser opens on page 4 of 5.
        click(converter, 100, 60);
        assertTrue(render(converter).containsAll(List.of("4/5", "Time: 130")));
        // Two clicks on this button go 4 to 5 and then wrap to 1, the 120-tick recipe.
        click(converter, 146, 44);
        click(converter, 146, 44);
        assertTrue(render(converter).containsAll(List.of("1/5", "Time: 120")));
    }

    @Test
    void automationFacesReachTheirSlots() {
        SimpleAtomMachineBlockEntity machine = machine(place(AtomCraftBlocks.PARTICLE_CRUSHER));
        ItemStack dust = new ItemStack(AtomCraftItems.ATOMIC_DUST.get());
        ItemStack coal = new ItemStack(Items.f_42413_);
        // Automation sides: the top face reaches input slot 0, north reaches fuel slot 1, and the
        // bottom reaches output slot 2.
        assertArrayEquals(new int[]{0}, machine.m_7071_(Direction.UP));
        assertArrayEquals(new int[]{1}, machine.m_7071_(Direction.NORTH));
        assertArrayEquals(new int[]{2}, machine.m_7071_(Direction.DOWN));
        // From above, slot 0 accepts dust but not fuel; slot 1 accepts fuel even from the east.
        assertTrue(machine.m_7155_(0, dust, Direction.UP));
        assertFalse(machine.m_7155_(0, coal, Direction.UP));
        assertTrue(machine.m_7155_(1, coal, Direction.EAST));
        // Output slot 2 fails one check for dust from below but passes the other check from below
        // only, and neither check passes for slot 0 from below.
        assertFalse(machine.m_7155_(2, dust, Direction.DOWN));
        assertTrue(machine.m_7157_(2, dust, Direction.DOWN));
        assertFalse(machine.m_7157_(0, dust, Direction.DOWN));
        assertFalse(machine.m_7157_(2, dust, Direction.WEST));
    }

    @Test
    void chargerStoresBurnTimeAndDropsBatteries() {
        BlockPos pos = place(AtomCraftBlocks.PHASE_CHARGER);
        // Each use consumes one fuel item. One `Items.f_42413_` (1600) shows 50%, so a battery
        // takes 3200 stored ticks, and the battery appears only after the second use.
        use(pos, new ItemStack(Items.f_42413_, 2));
        assertEquals("Phase Charger: 50% toward next battery", lastActionBar());
        assertEquals(0, drops(AtomCraftItems.PHASE_BATTERY.get()));
        use(pos, player.m_21120_(InteractionHand.MAIN_HAND));
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertEquals(1, drops(AtomCraftItems.PHASE_BATTERY.get()));
        // One `Items.f_42398_` adds 100 ticks: 100 / 3200 is about 3.1%, which is shown as 3%.
        use(pos, new ItemStack(Items.f_42398_));
        assertEquals("Phase Charger: 3% toward next battery", lastActionBar());
    }

    @Test
    void chargerRefusesBatteriesAndNonFuelButReportsTheCharge() {
        BlockPos pos = place(AtomCraftBlocks.PHASE_CHARGER);
        // Stores the 100 ticks that are later read back from the saved tag under "StoredTicks".
        use(pos, new ItemStack(Items.f_42398_, 16));
        for (Item item : List.of(AtomCraftItems.PHASE_BATTERY.get(), AtomCraftItems.OVERCLOCK_CHIP.get())) {
            // Batteries and chips are refused without taking any, and the message still reports
            // the charge stored so far.
            use(pos, new ItemStack(item, 2));
            assertEquals(2, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
            assertEquals("Phase Charger: 3% toward next battery", lastActionBar());
        }
        CompoundTag saved = ((PhaseChargerBlockEntity) level.m_7702_(pos)).m_187482_();
        assertEquals(100, saved.m_128451_("StoredTicks"));
    }

    @Test
    void omConverterTurnsBaseAndCatalystIntoItsOutput() {
        BlockPos pos = place(AtomCraftBlocks.OM_CONVERTER);
        OMConverterMenu menu = assertInstanceOf(OMConverterMenu.class, open(pos, ItemStack.f_41583_));
        shiftIn(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 2));
        shiftIn(new ItemStack(AtomCraftItems.ORGANIC_PARTICLES.get(), 3));
        assertEquals(2, menu.m_38853_(0).m_7993_().m_41613_());
        assertEquals(3, menu.m_38853_(1).m_7993_().m_41613_());
        game.tick(119);
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        // The progress bar is scaled to 24 with integer division: 119 * 24 / 120 = 23.
        assertEquals(119 * 24 / 120, ((OMConverterMenu) menu.clientMenu).getScaledProgress());
        game.tick(1);
        // One craft uses one organic matter and two particles, taking 2 to 1 and 3 to 1.
        assertEquals("1 " + Items.f_42329_, menu.m_38853_(2).m_7993_().toString());
        assertEquals(1, menu.m_38853_(0).m_7993_().m_41613_());
        assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
        // One particle is short of the two the recipe takes, so no second craft runs.
        game.tick(120);
        assertEquals(1, menu.m_38853_(2).m_7993_().m_41613_());
        assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
    }

    @Test
    void breakingAMachineDropsItsContents() {
        for (Supplier<Block> block : List.of(AtomCraftBlocks.PARTICLE_CRUSHER, AtomCraftBlocks.OM_CONVERTER)) {
            BlockPos pos = place(block);
            open(pos, ItemStack.f_41583_);
            shiftIn(new ItemStack(AtomCraftItems.ORGANIC_MATTER.get(), 7));
            // Destroying the block removes its block entity at once; the tick afterwards is what
            // closes the player's menu.
            player.gameMode.destroyBlock(pos);
            assertNull(level.m_7702_(pos));
            game.tick(1);
            assertFalse(player.f_36096_ instanceof SimpleAtomMachineMenu || player.f_36096_ instanceof OMConverterMenu);
        }
        // Seven organic matter shift-clicked into each of the two machines are all dropped, so the
        // level's item entities total 14.
        assertEquals(14, drops(AtomCraftItems.ORGANIC_MATTER.get()));
    }

    @Test
    void jadeShowsProgressFuelAndOverclock() {
        BlockPos pos = place(AtomCraftBlocks.PARTICLE_CRUSHER);
        // An idle, empty crusher shows only its fuel line.
        assertEquals(List.of("Fuel: 0"), jade(pos));
        use(pos, new ItemStack(AtomCraftItems.OVERCLOCK_CHIP.get()));
        open(pos, ItemStack.f_41583_);
        shiftIn(new ItemStack(AtomCraftItems.ATOMIC_DUST.get()));
        shiftIn(new ItemStack(Items.f_42413_));
        game.tick(27);
        // After 27 of the overclocked crusher's 106 ticks, progress is 27/106, about 25%, and fuel
        // is 1600 - 27 = 1573.
        assertEquals(List.of("Progress: 25%", "Fuel: 1573", "Overclocked"), jade(pos));
    }

    @Test
    void fuelItemsShowTheirFuelValue() {
        assertTrue(tooltip(Items.f_42413_).contains("Fuel value: 1600"));
        assertTrue(tooltip(AtomCraftItems.BIO_GEL.get()).contains("Fuel value: 600"));
        // A non-fuel item gets no fuel line at all.
        assertFalse(tooltip(AtomCraftItems.OVERCLOCK_CHIP.get()).stream().anyMatch(line -> line.startsWith("Fuel value")));
    }

    @Test
    void progressNeedsEnoughInputFuelAndRoom() {
        BlockPos pos = place(AtomCraftBlocks.PARTICLE_CRUSHER);
        SimpleAtomMachineBlockEntity machine = machine(pos);
        AbstractContainerMenu menu = open(pos, ItemStack.f_41583_);
        shiftIn(new ItemStack(AtomCraftItems.ATOMIC_DUST.get(), 3));
        game.tick(10);
        // Input without fuel makes no progress.
        assertEquals(0, machine.getProgress());

        // With the output slot full (64), the fuel is loaded but not burned: the buffer stays at
        // 1600 and progress stays at 0.
        machine.m_6836_(2, new ItemStack(AtomCraftItems.MIXED_PARTICLES.get(), 64));
        shiftIn(new ItemStack(Items.f_42413_));
        game.tick(10);
        assertEquals(0, machine.getProgress());
        assertEquals(1600, machine.getBurnTime());

        // Shift-clicks the dust and the full output back to the player, clearing the way for iron
        // fragments.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        shiftIn(new ItemStack(AtomCraftItems.IRON_FRAGMENTS.get(), 3));
        // Three iron fragments are one short of the 4 the recipe needs, so 200 ticks make no
        // progress; a fourth finishes in 180.
        game.tick(200);
        assertEquals(0, machine.getProgress());
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        shiftIn(new ItemStack(AtomCraftItems.IRON_FRAGMENTS.get()));
        game.tick(180);
        assertEquals("1 " + AtomCraftItems.IRON_DUST.get(), menu.m_38853_(2).m_7993_().toString());
    }

    @Test
    void fuelBufferStopsAtItsCap() {
        BlockPos pos = place(AtomCraftBlocks.PARTICLE_CRUSHER);
        AbstractContainerMenu menu = open(pos, ItemStack.f_41583_);
        shiftIn(new ItemStack(Items.f_42413_, 64));
        game.tick(2);
        // The buffer takes four `Items.f_42413_` (4 x 1600 = 6400) and leaves 60 in the slot.
        assertEquals(6400, machine(pos).getBurnTime());
        assertEquals(60, menu.m_38853_(1).m_7993_().m_41613_());
        shiftIn(new ItemStack(AtomCraftItems.ATOMIC_DUST.get()));
        game.tick(2);
        // Two ticks of work burn 2, but no item is pulled, since another 1600 would take the
        // buffer past 6400.
        assertEquals(6398, machine(pos).getBurnTime());
        assertEquals(60, menu.m_38853_(1).m_7993_().m_41613_());
    }

    @Test
    void saveAndLoadKeepItemsProgressFuelAndOverclock() {
        BlockPos pos = place(AtomCraftBlocks.PHASE_FORGE);
        use(pos, new ItemStack(AtomCraftItems.OVERCLOCK_CHIP.get()));
        open(pos, ItemStack.f_41583_);
        shiftIn(new ItemStack(AtomCraftItems.SURVEY_MODULE.get()));
        shiftIn(new ItemStack(Items.f_42413_, 5));
        game.tick(30);
        // Saves an overclocked forge that holds one input and five fuel items after 30 ticks of
        // work.
        CompoundTag saved = machine(pos).m_187482_();

        SimpleAtomMachineBlockEntity loaded = machine(place(AtomCraftBlocks.PHASE_FORGE));
        // Loads the tag into a freshly placed forge. Four fuel items filled the buffer to 6400,
        // leaving 1; 30 ticks burned 30.
        loaded.m_142466_(saved);
        assertEquals("1 " + AtomCraftItems.SURVEY_MODULE.get(), loaded.m_8020_(0).toString());
        assertEquals("1 " + Items.f_42413_, loaded.m_8020_(1).toString());
        // Overclock advances progress faster than one per tick, 39 in 30 ticks, while the maximum
        // stays 280.
        assertEquals(39, loaded.getProgress());
        assertEquals(6400 - 30, loaded.getBurnTime());
        assertEquals(280, loaded.getMaxProgress());
        assertTrue(loaded.isOverclockedForJade());
    }

    private BlockPos place(Supplier<Block> block) {
        // The first block goes 2 to the west and 2 to the south of the player's block, and each
        // later one a step further east.
        BlockPos pos = player.m_20183_().m_7918_(nextX++ - 2, 0, 2);
        level.m_7731_(pos, block.get().m_49966_(), 3);
        return pos;
    }

    private SimpleAtomMachineBlockEntity machine(BlockPos pos) {
        // Throws ClassCastException if the block there is not a simple atom machine, for example
        // the OM converter.
        return (SimpleAtomMachineBlockEntity) level.m_7702_(pos);
    }

    private void use(BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // Puts the stack in the main hand and right-clicks the centre of the block's top face.
        player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND, hit(pos));
    }

    private AbstractContainerMenu open(BlockPos pos, ItemStack held) {
        AbstractContainerMenu before = player.f_36096_;
        use(pos, held);
        // Fails the test unless the use opened a new menu, so later `shiftIn` calls hit that
        // machine.
        assertNotSame(before, player.f_36096_);
        return player.f_36096_;
    }

    /** Puts the stack into inventory slot 9 (menu slot 3) and shift-clicks it. */
    private void shiftIn(ItemStack stack) {
        player.m_150109_().m_6836_(9, stack);
        // The open menu, not this helper, decides which machine slot receives the stack, or
        // whether the stack stays with the player.
        player.f_36096_.clicked(3, 0, ClickType.QUICK_MOVE, player);
    }

    private BlockHitResult hit(BlockPos pos) {
        // A hit on the top face at its centre, marked as not inside the block.
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5), Direction.UP, pos, false);
    }

    private List<String> jade(BlockPos pos) {
        // Collects Jade's tooltip for the block as the player looks at its top, as plain strings.
        return WailaRegistration.INSTANCE.tooltip(new BlockAccessor(player, hit(pos))).stream().map(Component::getString).toList();
    }

    private List<String> tooltip(Item item) {
        return new ItemStack(item).getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    private static void click(AbstractContainerScreen<?> screen, int x, int y) {
        // Presses mouse button 0 at an offset from the GUI's top-left corner.
        screen.m_6375_(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    private static List<String> render(AbstractContainerScreen<?> screen) {
        GuiGraphics graphics = new GuiGraphics();
        // Draws the screen into a fresh graphics object with the mouse at 0,0 and returns the text
        // it drew, so tests can look for labels.
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.texts;
    }

    private String lastActionBar() {
        // Throws if no action-bar message was sent yet.
        return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString();
    }

    private int drops(Item item) {
        // Adds up all item entities of that item in the level, so drops from every machine broken
        // in a test count together.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().m_150930_(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().m_41613_()).sum();
    }
}
