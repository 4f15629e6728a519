/*
 * Starts the game through AtomCraftStart with a different seed in each test and checks the client
 * side of the mod. It checks the screens, render type, entity renderers and model layers
 * registered at setup. It opens each machine screen by using its block as the server player, reads
 * the titles drawn into a GuiGraphics and checks that screen clicks move items into the block's
 * container. It also checks which armour model the heat suit's client extensions return. The
 * atomcraft helper limits registry counts to the mod's namespace, and armour routes an item
 * through its client extensions.
 */
package com.garlanix.atomcraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlanix.atomcraft.client.model.BurrowMiteModel;
import com.garlanix.atomcraft.client.model.CragCrawlerModel;
import com.garlanix.atomcraft.client.model.DustWormModel;
import com.garlanix.atomcraft.client.model.HeatSuitArmorModel;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.screen.SimpleAtomMachineScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;

/** B1-B3: the client half as the start plays it (an integrated client). */
class ClientTest {
    /**
     * A type with no registry key counts as not belonging to the mod, so the stream filters below
     * skip it instead of failing on a null key.
     */
    private static boolean atomcraft(ResourceLocation id) {
        return id != null && id.getNamespace().equals("atomcraft");
    }

    @Test
    void clientSetupRegistersScreensLayersAndRenderers() throws Exception {
        AtomCraftStart.start(1L);
        Minecraft client = Minecraft.m_91087_();
        // Counts only the mod's menu types that also have a screen constructor; six matches the
        // six machine blocks the screen test below opens.
        assertEquals(6, ForgeRegistries.MENU_TYPES.getValues().stream()
                .filter(type -> atomcraft(ForgeRegistries.MENU_TYPES.getKey(type)) && MenuScreens.getConstructor(type) != null).count());
        // Compared by identity: the render type looked up for the sliding door's default state
        // must be the very instance the client returns.
        assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.getChunkRenderType(AtomCraftBlocks.LAB_SLIDING_DOOR.get().m_49966_()));
        // Entity renderers are keyed by entity type; the six counted here match the six creature
        // types spawned in CreaturesTest.
        assertEquals(6, client.entityRenderers.keySet().stream().filter(type -> atomcraft(ForgeRegistries.ENTITY_TYPES.getKey(type))).count());
        // Only the five mod layers must be among the baked roots; other layers may be present too,
        // hence containsAll.
        assertTrue(client.m_167973_().roots.keySet().containsAll(List.of(BurrowMiteModel.LAYER, DustWormModel.LAYER,
                CragCrawlerModel.LAYER, HeatSuitArmorModel.OUTER_LAYER, HeatSuitArmorModel.INNER_LAYER)));
    }

    @Test
    void machineScreenOpensFromItsBlockRendersAndClicksReachTheMachine() throws Exception {
        ServerPlayer player = AtomCraftStart.start(2L).player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The crusher goes two blocks along z from the player's block, and the hit aims at the
        // centre of its top face, as a click from above would.
        BlockPos pos = player.m_20183_().m_7918_(0, 0, 2);
        level.m_7731_(pos, AtomCraftBlocks.PARTICLE_CRUSHER.get().m_49966_(), 3);
        // Using the block with an empty main hand runs the server interaction; the next assertion
        // expects it to have left a machine screen open on the client.
        player.gameMode.useItemOn(player, level, ItemStack.f_41583_, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5), Direction.UP, pos, false));

        SimpleAtomMachineScreen screen = assertInstanceOf(SimpleAtomMachineScreen.class, Minecraft.m_91087_().screen);
        // The screen holds a different menu object from the one on the server player, so the
        // clicks below only reach the machine if they are carried across.
        assertNotSame(player.f_36096_, screen.getMenu());
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        // The GuiGraphics used here collects drawn strings in texts; the title must be among them,
        // and the whole list becomes the failure message.
        assertTrue(graphics.texts.contains("Particle Crusher"), graphics.texts.toString());

        // Coal from hotbar slot 0 (menu slot 30) into the fuel slot (1), clicked at the slots on the screen.
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42413_, 3));
        // The first click picks up the three coal at menu slot 30 and the second drops them into
        // slot 1; adding 8 aims at the middle of each 16-pixel slot, measured from the screen's
        // left and top corner.
        for (int index : new int[] {30, 1}) {
            Slot slot = screen.getMenu().m_38853_(index);
            screen.m_6375_(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
        }
        // All three coal must end up in slot 1 of the block entity at the crusher's position.
        assertEquals(3, ((Container) level.m_7702_(pos)).m_8020_(1).m_41613_());

        // The other five open from their blocks too and render their titles (the core first: the terminal needs one).
        int x = 0;
        // Each block goes one step further along x, so the five sit at x offsets 1 to 5 from the
        // crusher and none replaces another.
        for (RegistryObject<Block> block : List.of(AtomCraftBlocks.OM_CONVERTER, AtomCraftBlocks.CRUDE_HOPPER,
                AtomCraftBlocks.PHASE_STORAGE_CORE, AtomCraftBlocks.PHASE_TERMINAL, AtomCraftBlocks.PHASE_CRAFTER)) {
            BlockPos at = pos.m_7918_(++x, 0, 0);
            level.m_7731_(at, block.get().m_49966_(), 3);
            // Keeping the screen from before the use lets the test see that a new one replaced it,
            // with the block id in the failure message.
            Screen before = Minecraft.m_91087_().screen;
            player.gameMode.useItemOn(player, level, ItemStack.f_41583_, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(at.m_123341_() + 0.5, at.m_123342_() + 1.0, at.m_123343_() + 0.5), Direction.UP, at, false));
            Screen opened = Minecraft.m_91087_().screen;
            assertNotSame(before, opened, block.getId().toString());
            graphics = new GuiGraphics();
            opened.m_88315_(graphics, 0, 0, 0.0F);
            // The expected title is the translation of block.atomcraft. followed by the path of
            // the block's registry id.
            assertTrue(graphics.texts.contains(Component.m_237115_("block.atomcraft." + block.getId().m_135815_()).getString()), graphics.texts.toString());
        }
    }

    @Test
    void heatSuitPiecesHandTheGameTheHeatSuitModel() throws Exception {
        ServerPlayer player = AtomCraftStart.start(3L).player();
        // A plain humanoid model, baked from a 64 by 32 layer definition, plays the part of the
        // default model the game passes in; later assertions compare against its identity.
        HumanoidModel<?> original = new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32).bakeRoot());
        HumanoidModel<?> helmet = armour(AtomCraftItems.HEAT_SUIT_HELMET.get(), player, EquipmentSlot.HEAD, original);
        assertInstanceOf(HeatSuitArmorModel.class, helmet);
        // For the helmet, part f_102808_ must be visible and part f_102810_ hidden.
        assertTrue(helmet.f_102808_.f_104207_ && !helmet.f_102810_.f_104207_);
        // The leggings must get a different model object from the helmet.
        assertNotSame(helmet, armour(AtomCraftItems.HEAT_SUIT_LEGGINGS.get(), player, EquipmentSlot.LEGS, original));
        // The scrap helmet has no model of its own, so the hook hands back the original unchanged.
        assertSame(original, armour(AtomCraftItems.SCRAP_HEAT_HELMET.get(), player, EquipmentSlot.HEAD, original));
    }

    private static HumanoidModel<?> armour(Item item, ServerPlayer player, EquipmentSlot slot, HumanoidModel<?> original) {
        // Asks the item's client extensions for the armour model, passing a fresh one-item stack
        // of it.
        return IClientItemExtensions.of(item).getHumanoidArmorModel(player, new ItemStack(item), slot, original);
    }
}
