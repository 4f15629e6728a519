package com.garlanix.atomcraft.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.block.entity.AutomationTransferBlockEntity;
import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;
import com.garlanix.atomcraft.item.PhaseCoreItem;
import com.garlanix.atomcraft.menu.PhaseCoreStorageMenu;
import com.garlanix.atomcraft.menu.PhaseCrafterMenu;
import com.garlanix.atomcraft.menu.PhaseStorageMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;

import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.library.RecipeTransfers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;

/** E1-E6: the phase storage network (core, phase cores, terminal, JEI transfer, crafter, buses). */
class StorageTest {
    private static final Item LOG = Items.f_41837_;
    private static final Item PLANKS = Items.f_42647_;
    private static final Item STICK = Items.f_42398_;
    private static final BlockPos TERMINAL = new BlockPos(0, 64, 0);

    private AtomCraftStart.Game game;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        game = AtomCraftStart.start(7L);
        level = game.level(Level.f_46428_);
        player = game.player();
        player.setPos(0.5, 65, 0.5);
    }

    /** E1: use opens the bay menu; cores shift-clicked in and taken out change capacity; breaking drops them. */
    @Test
    void coreBaysSetCapacityAndBreakingDropsTheCores() {
        BlockPos pos = new BlockPos(2, 64, 0);
        PhaseStorageCoreBlockEntity core = place(pos, AtomCraftBlocks.PHASE_STORAGE_CORE);
        PhaseCoreStorageMenu menu = assertInstanceOf(PhaseCoreStorageMenu.class, use(pos));
        give(0, new ItemStack(AtomCraftItems.PHASE_CORE_BASIC.get()));
        give(1, new ItemStack(AtomCraftItems.PHASE_CORE_STABILIZED.get()));
        menu.clicked(35, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(36, 0, ClickType.QUICK_MOVE, player);
        assertEquals(320, core.getInstalledCapacity());
        core.insertStoredItem(new ItemStack(LOG, 100));

        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertEquals(256, core.getInstalledCapacity());
        assertEquals(100, coreCount(menu.getCarried()));
        core.insertStoredItem(new ItemStack(STICK, 7));

        player.gameMode.destroyBlock(pos);
        List<ItemStack> drops = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem()).toList();
        assertEquals(1, drops.size());
        assertSame(AtomCraftItems.PHASE_CORE_STABILIZED.get(), drops.get(0).m_41720_());
        assertEquals(7, coreCount(drops.get(0)));
    }

    /** E2: stored stacks live in the core item's tag (kept through save and load); the tooltip counts them. */
    @Test
    void phaseCoreItemKeepsItsStacksAndShowsThem() {
        BlockPos pos = new BlockPos(2, 64, 0);
        PhaseStorageCoreBlockEntity core = coreAt(pos, AtomCraftItems.PHASE_CORE_BASIC);
        core.insertStoredItem(new ItemStack(LOG, 100));
        core.insertStoredItem(new ItemStack(STICK, 5));

        PhaseStorageCoreBlockEntity loaded = new PhaseStorageCoreBlockEntity(pos, level.m_8055_(pos));
        loaded.m_142466_(core.m_187482_());
        assertEquals(List.of(64, 36, 5), loaded.getStoredStacksSnapshot().stream().map(ItemStack::m_41613_).toList());
        List<String> tooltip = loaded.getCoreItem(0).getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertTrue(tooltip.containsAll(List.of("Storage Slots: +64", "Used Slots: 3", "Stored Items: 105")), tooltip.toString());

        // Past slot 255, as a saved slot index is one byte: an advanced core keeps its 257th stack.
        PhaseStorageCoreBlockEntity big = coreAt(new BlockPos(4, 64, 0), AtomCraftItems.PHASE_CORE_ADVANCED);
        for (int i = 0; i <= 256; i++) {
            big.insertStoredItem(new ItemStack(i == 256 ? STICK : LOG, 64));
        }
        assertEquals(257 * 64, coreCount(big.getCoreItem(0)));
    }

    /** E3: use links a core 12 blocks off; deposit, merged entry, withdraw, 3x3 crafting with storage assist. */
    @Test
    void terminalBrowsesDepositsWithdrawsAndCrafts() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(12, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        PhaseStorageMenu menu = assertInstanceOf(PhaseStorageMenu.class, terminalAt(TERMINAL));
        give(0, new ItemStack(LOG, 64));
        give(1, new ItemStack(LOG, 40));
        menu.clicked(73, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(74, 0, ClickType.QUICK_MOVE, player);
        game.tick(1);
        assertSame(menu, player.f_36096_);
        assertEquals(104, menu.m_38853_(0).m_7993_().m_41613_());
        assertEquals(2, core.getStoredStacksSnapshot().size());
        // A left click on the merged entry takes one full stack at most, and a second puts it back.
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertEquals(64, menu.getCarried().m_41613_());
        assertEquals(40, menu.getTotalStoredItems());
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertEquals(104, menu.getTotalStoredItems());

        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals(104, count(LOG));
        assertEquals(0, menu.getTotalStoredItems());

        // A log in the grid crafts planks; with storage assist on, taking them refills the grid from storage.
        give(2, new ItemStack(LOG, 1));
        menu.clicked(75, 0, ClickType.PICKUP, player);
        menu.clicked(37, 0, ClickType.PICKUP, player);
        assertEquals(4, menu.m_38853_(36).m_7993_().m_41613_());
        menu.clicked(81, 0, ClickType.QUICK_MOVE, player);
        assertTrue(menu.m_6366_(player, 0));
        menu.clicked(36, 0, ClickType.PICKUP, player);
        assertSame(PLANKS, menu.getCarried().m_41720_());
        assertEquals(1, menu.m_38853_(37).m_7993_().m_41613_());
        assertEquals(63, menu.getTotalStoredItems());
    }

    /** E5 and the crafter with nothing to pull: crafts every 100 ticks into the core, refilling from a neighbour, then the core. */
    @Test
    void crafterCraftsIntoTheCoreAndStopsWhenNothingIsLeft() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(5, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        core.insertStoredItem(new ItemStack(LOG, 1));
        AutomationTransferBlockEntity hopper = place(new BlockPos(0, 64, 1), AtomCraftBlocks.CRUDE_HOPPER);
        hopper.m_6836_(0, new ItemStack(LOG, 1));
        BlockPos pos = new BlockPos(0, 64, 0);
        place(pos, AtomCraftBlocks.PHASE_CRAFTER);
        PhaseCrafterMenu menu = assertInstanceOf(PhaseCrafterMenu.class, use(pos));
        give(0, new ItemStack(LOG, 1));
        menu.clicked(62, 0, ClickType.PICKUP, player);
        menu.clicked(0, 0, ClickType.PICKUP, player);

        game.tick(99);
        assertEquals(0, stored(core, PLANKS));
        game.tick(1);
        assertEquals(4, stored(core, PLANKS));
        game.tick(200);
        assertEquals(12, stored(core, PLANKS));
        assertTrue(hopper.m_7983_());
        assertEquals(0, stored(core, LOG));
        game.tick(200);
        assertEquals(12, stored(core, PLANKS));
        assertEquals(0, menu.getScaledProgress());
    }

    /** E5 with a recipe that leaves a container: each craft drops the glass bottle of its honey bottle. */
    @Test
    void crafterDropsTheBottleEachHoneyBottleLeaves() {
        place(TERMINAL, AtomCraftBlocks.PHASE_CRAFTER);
        PhaseCrafterMenu menu = (PhaseCrafterMenu) use(TERMINAL);
        give(0, new ItemStack(Items.f_42787_, 2));
        menu.clicked(62, 0, ClickType.PICKUP, player);
        menu.clicked(0, 0, ClickType.PICKUP, player);
        game.tick(200);
        assertEquals("6 " + Items.f_42501_, menu.m_38853_(9).m_7993_().toString());
        assertEquals(2, level.getAllEntities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().m_150930_(Items.f_42590_))
                .mapToInt(e -> ((ItemEntity) e).getItem().m_41613_()).sum());
    }

    /** E5 storage panel through the screen: the tab and scroll (past a button id's byte) reach the server menu; a partial shift-click is saved in the core. */
    @Test
    void crafterPanelScrollsAndShiftClickIsSavedInTheCore() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(5, 64, 0), AtomCraftItems.PHASE_CORE_QUANTUM);
        core.m_6836_(0, new ItemStack(LOG, 40));
        core.m_6836_(4075, new ItemStack(STICK, 40));
        place(TERMINAL, AtomCraftBlocks.PHASE_CRAFTER);
        PhaseCrafterMenu menu = (PhaseCrafterMenu) use(TERMINAL);
        for (int slot = 0; slot < 36; slot++) {
            give(slot, new ItemStack(slot == 8 ? STICK : Items.f_42329_, slot == 8 ? 54 : 64));
        }
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().screen;
        click(screen, -6, 50);
        assertFalse(menu.isStoragePanelOpen());
        click(screen, -6, 50);
        click(screen, -19, 159);
        Screen.shiftDown = true;
        try {
            click(screen, -106, 78);
        } finally {
            Screen.shiftDown = false;
        }
        assertEquals(64, count(STICK));
        assertEquals(40 + 30, coreCount(core.getCoreItem(0)));
    }

    /** E3 through the screen: the scroll bar moves the server's view too, so a click on a scrolled slot takes that entry. */
    @Test
    void terminalScrollReachesTheServerMenu() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(3, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        List<Item> items = ForgeRegistries.ITEMS.getValues().stream().filter(item -> item != Items.AIR).limit(45).toList();
        items.forEach(item -> core.insertStoredItem(new ItemStack(item)));
        PhaseStorageMenu menu = (PhaseStorageMenu) terminalAt(TERMINAL);
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().screen;
        click(screen, 182, 102);
        click(screen, 25, 40);
        assertSame(items.get(9), menu.getCarried().m_41720_());
        // A click on the crafting panel's background, left of the main frame, keeps the carried stack.
        click(screen, -97, 28);
        assertSame(items.get(9), menu.getCarried().m_41720_());
    }

    /** E3 under the game's click rules: a swap on an entry (another held item, or a hotbar key) moves the entry out of storage. */
    @Test
    void swapsOnAnEntryMoveItOutOfStorage() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(3, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        core.insertStoredItem(new ItemStack(LOG, 10));
        AbstractContainerMenu menu = terminalAt(TERMINAL);
        give(9, new ItemStack(STICK, 5));
        menu.clicked(46, 0, ClickType.PICKUP, player);
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertEquals(10, menu.getCarried().m_41613_());
        assertEquals(0, stored(core, LOG));
        assertEquals(5, stored(core, STICK));

        menu.clicked(0, 3, ClickType.SWAP, player);
        assertEquals(5, player.m_150109_().m_8020_(3).m_41613_());
        assertEquals(0, stored(core, STICK));
    }

    /** E4: the JEI transfer button, pressed over the terminal screen, fills the server's grid in the recipe's shape. */
    @Test
    void jeiTransferFillsTheServerGrid() {
        coreAt(new BlockPos(3, 64, 0), AtomCraftItems.PHASE_CORE_BASIC).insertStoredItem(new ItemStack(PLANKS, 5));
        PhaseStorageMenu menu = (PhaseStorageMenu) terminalAt(TERMINAL);
        click((AbstractContainerScreen<?>) Minecraft.m_91087_().screen, -25, 52);
        assertNull(RecipeTransfers.INSTANCE.pressTransferButton(RecipeTypes.CRAFTING, recipe("stick")));
        assertEquals(List.of(37, 40), java.util.stream.IntStream.range(37, 46).filter(i -> menu.m_38853_(i).m_6657_()).boxed().toList());
        assertEquals(4, menu.m_38853_(36).m_7993_().m_41613_());
        assertEquals(3, menu.getTotalStoredItems());

        // A missing ingredient (coal): the player is told, and the grid is as it was.
        give(0, new ItemStack(STICK, 1));
        RecipeTransfers.INSTANCE.pressTransferButton(RecipeTypes.CRAFTING, recipe("torch"));
        assertEquals("Missing crafting ingredients in storage or inventory", player.actionBarMessages.get(0).getString());
        assertEquals(4, menu.m_38853_(36).m_7993_().m_41613_());
        assertEquals(1, count(STICK));
        assertEquals(3, menu.getTotalStoredItems());
    }

    /** E6: the import bus feeds the core from the neighbour it faces; the export bus empties the core into its own. */
    @Test
    void busesMoveOneItemEveryEightTicks() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(4, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        core.insertStoredItem(new ItemStack(STICK, 2));
        AutomationTransferBlockEntity source = place(new BlockPos(0, 64, -1), AtomCraftBlocks.CRUDE_HOPPER);
        source.m_6836_(0, new ItemStack(LOG, 3));
        AutomationTransferBlockEntity target = place(new BlockPos(0, 67, -1), AtomCraftBlocks.CRUDE_HOPPER);
        place(new BlockPos(0, 64, 0), AtomCraftBlocks.PHASE_IMPORT_BUS);
        place(new BlockPos(0, 67, 0), AtomCraftBlocks.PHASE_EXPORT_BUS);

        game.tick(15);
        assertEquals(2, source.m_8020_(0).m_41613_());
        game.tick(1);
        assertEquals(1, source.m_8020_(0).m_41613_());
        assertEquals(2, target.m_8020_(0).m_41613_());
        assertEquals(List.of(2), core.getStoredStacksSnapshot().stream().map(ItemStack::m_41613_).toList());
    }

    /** Capacity: bays add their cores' slots in bay order (gaps skipped); only phase cores fit. */
    @Test
    void capacityFollowsTheInstalledCores() {
        PhaseStorageCoreBlockEntity core = place(new BlockPos(2, 64, 0), AtomCraftBlocks.PHASE_STORAGE_CORE);
        assertEquals(5, core.insertStoredItem(new ItemStack(LOG, 5)).m_41613_());
        core.setCoreItem(0, new ItemStack(AtomCraftItems.PHASE_CORE_BASIC.get()));
        core.setCoreItem(2, new ItemStack(AtomCraftItems.PHASE_CORE_ADVANCED.get()));
        assertEquals(1088, core.getInstalledCapacity());
        assertFalse(core.canPlaceCoreItem(1, new ItemStack(STICK)));
        for (int i = 0; i < 65; i++) {
            core.insertStoredItem(new ItemStack(i == 64 ? STICK : LOG, 64));
        }
        assertEquals(64, coreCount(core.getCoreItem(2)));
    }

    /** Full storage: a deposit the core cannot take stays with the player (shift-click sends it on to the grid). */
    @Test
    void fullStorageRefusesDeposits() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(3, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        for (int i = 0; i < 64; i++) {
            core.insertStoredItem(new ItemStack(STICK, 64));
        }
        assertEquals(3, core.insertStoredItem(new ItemStack(LOG, 3)).m_41613_());
        PhaseStorageMenu menu = (PhaseStorageMenu) terminalAt(TERMINAL);
        give(0, new ItemStack(LOG, 3));
        menu.clicked(73, 0, ClickType.QUICK_MOVE, player);
        assertEquals(3, menu.m_38853_(37).m_7993_().m_41613_());
        assertEquals(64 * 64, menu.getTotalStoredItems());
    }

    /** No core in range: the terminal reports it; a core 18 blocks off is still linked. */
    @Test
    void terminalNeedsACoreWithin18Blocks() {
        coreAt(new BlockPos(19, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        assertNull(terminalAt(TERMINAL));
        assertEquals("No phase storage core within range.", player.actionBarMessages.get(0).getString());
        coreAt(new BlockPos(18, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        assertInstanceOf(PhaseStorageMenu.class, terminalAt(TERMINAL));
    }

    /** Storage assist off: taking a craft leaves the grid empty, storage untouched; button 0 turns it on and off. */
    @Test
    void storageAssistOffDoesNotRefill() {
        PhaseStorageCoreBlockEntity core = coreAt(new BlockPos(3, 64, 0), AtomCraftItems.PHASE_CORE_BASIC);
        core.insertStoredItem(new ItemStack(LOG, 5));
        PhaseStorageMenu menu = (PhaseStorageMenu) terminalAt(TERMINAL);
        menu.m_6366_(player, 0);
        menu.m_6366_(player, 0);
        assertFalse(menu.isStorageAssistEnabled());
        give(0, new ItemStack(LOG, 1));
        menu.clicked(73, 0, ClickType.PICKUP, player);
        menu.clicked(37, 0, ClickType.PICKUP, player);
        menu.clicked(36, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_38853_(37).m_7993_().m_41619_());
        assertEquals(5, menu.getTotalStoredItems());
    }

    private CraftingRecipe recipe(String name) {
        return (CraftingRecipe) level.m_7465_().m_44043_(new ResourceLocation("minecraft", name)).orElseThrow();
    }

    /** A left click at (x, y) from the screen's corner, as the player makes it. */
    private static void click(AbstractContainerScreen<?> screen, int x, int y) {
        screen.m_6375_(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    private <T> T place(BlockPos pos, RegistryObject<Block> block) {
        level.m_46597_(pos, block.get().m_49966_());
        @SuppressWarnings("unchecked")
        T blockEntity = (T) level.m_7702_(pos);
        return blockEntity;
    }

    private PhaseStorageCoreBlockEntity coreAt(BlockPos pos, RegistryObject<Item> phaseCore) {
        PhaseStorageCoreBlockEntity core = place(pos, AtomCraftBlocks.PHASE_STORAGE_CORE);
        core.setCoreItem(0, new ItemStack(phaseCore.get()));
        return core;
    }

    private AbstractContainerMenu terminalAt(BlockPos pos) {
        place(pos, AtomCraftBlocks.PHASE_TERMINAL);
        return use(pos);
    }

    /** Right-click with an empty hand, as the game does; the menu opened, if any. */
    private AbstractContainerMenu use(BlockPos pos) {
        player.f_36096_ = null;
        player.gameMode.useItemOn(player, level, ItemStack.f_41583_, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
        return player.f_36096_;
    }

    private void give(int slot, ItemStack stack) {
        player.m_150109_().m_6836_(slot, stack);
    }

    private int count(Item item) {
        int total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            total += stack.m_41720_() == item ? stack.m_41613_() : 0;
        }
        return total;
    }

    private static int stored(PhaseStorageCoreBlockEntity core, Item item) {
        return core.getStoredStacksSnapshot().stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    private static int coreCount(ItemStack coreItem) {
        return ((PhaseCoreItem) coreItem.m_41720_()).getStoredItemCount(coreItem);
    }
}
