/*
 * Connects the mod's client-side visuals to Forge through three static handlers that share no
 * state. When client setup fires, each of six menu types gets a screen factory and the lab sliding
 * door gets a render layer. The two EntityRenderersEvent handlers pair six entity types with
 * renderer constructors, and five model layer locations with the static methods that build their
 * geometry.
 */
package com.garlanix.atomcraft.client;

import com.garlanix.atomcraft.client.model.BurrowMiteModel;
import com.garlanix.atomcraft.client.model.CragCrawlerModel;
import com.garlanix.atomcraft.client.model.DustWormModel;
import com.garlanix.atomcraft.client.model.HeatSuitArmorModel;
import com.garlanix.atomcraft.client.renderer.BurrowMiteRenderer;
import com.garlanix.atomcraft.client.renderer.CragCrawlerRenderer;
import com.garlanix.atomcraft.client.renderer.DustWormRenderer;
import com.garlanix.atomcraft.client.renderer.PhaseWardenRenderer;
import com.garlanix.atomcraft.client.renderer.PhaseWispRenderer;
import com.garlanix.atomcraft.client.renderer.VaultSentinelRenderer;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftEntities;
import com.garlanix.atomcraft.registry.AtomCraftMenus;
import com.garlanix.atomcraft.screen.CrudeHopperScreen;
import com.garlanix.atomcraft.screen.OMConverterScreen;
import com.garlanix.atomcraft.screen.PhaseCoreStorageScreen;
import com.garlanix.atomcraft.screen.PhaseCrafterScreen;
import com.garlanix.atomcraft.screen.PhaseStorageScreen;
import com.garlanix.atomcraft.screen.SimpleAtomMachineScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "atomcraft", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AtomCraftClient {
    
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registrations go through enqueueWork instead of running directly in the handler,
        // because Forge can fire client setup on worker threads in parallel, and queued work runs
        // afterwards on the main thread.
        event.enqueueWork(() -> {
            // Each call passes MenuScreens a menu type from AtomCraftMenus and a lambda that
            // builds the matching screen from the menu, inventory and title it is given.
            MenuScreens.m_96206_(
                AtomCraftMenus.SIMPLE_ATOM_MACHINE_MENU.get(),
                (menu, inventory, title) -> new SimpleAtomMachineScreen(menu, inventory, title));
            MenuScreens.m_96206_(
                AtomCraftMenus.OM_CONVERTER_MENU.get(),
                (menu, inventory, title) -> new OMConverterScreen(menu, inventory, title));
            MenuScreens.m_96206_(
                AtomCraftMenus.PHASE_CRAFTER_MENU.get(),
                (menu, inventory, title) -> new PhaseCrafterScreen(menu, inventory, title));
            MenuScreens.m_96206_(
                AtomCraftMenus.PHASE_STORAGE_MENU.get(),
                (menu, inventory, title) -> new PhaseStorageScreen(menu, inventory, title));
            MenuScreens.m_96206_(
                AtomCraftMenus.PHASE_CORE_STORAGE_MENU.get(),
                (menu, inventory, title) -> new PhaseCoreStorageScreen(menu, inventory, title));
            MenuScreens.m_96206_(
                AtomCraftMenus.CRUDE_HOPPER_MENU.get(),
                (menu, inventory, title) -> new CrudeHopperScreen(menu, inventory, title));
            
            // Only one block, the lab sliding door, gets a render layer here, and it uses the
            // RenderType returned by RenderType.m_110466_().
            ItemBlockRenderTypes.setRenderLayer(
                AtomCraftBlocks.LAB_SLIDING_DOOR.get(), 
                RenderType.m_110466_());
        });
    }
    
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each line pairs an entity type with a renderer constructor reference, which Forge calls
        // later with a renderer context to build the actual renderer.
        event.registerEntityRenderer(AtomCraftEntities.BURROW_MITE.get(), BurrowMiteRenderer::new);
        event.registerEntityRenderer(AtomCraftEntities.DUST_WORM.get(), DustWormRenderer::new);
        event.registerEntityRenderer(AtomCraftEntities.CRAG_CRAWLER.get(), CragCrawlerRenderer::new);
        event.registerEntityRenderer(AtomCraftEntities.VAULT_SENTINEL.get(), VaultSentinelRenderer::new);
        event.registerEntityRenderer(AtomCraftEntities.PHASE_WARDEN.get(), PhaseWardenRenderer::new);
        event.registerEntityRenderer(AtomCraftEntities.PHASE_WISP.get(), PhaseWispRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each layer location is paired with the static method that builds its mesh. A model's
        // constructor looks up parts by the names that method defines, so a part renamed in one
        // place must be renamed in the other.
        event.registerLayerDefinition(BurrowMiteModel.LAYER, BurrowMiteModel::createBodyLayer);
        event.registerLayerDefinition(DustWormModel.LAYER, DustWormModel::createBodyLayer);
        event.registerLayerDefinition(CragCrawlerModel.LAYER, CragCrawlerModel::createBodyLayer);
        // The heat suit armor model registers two locations, outer and inner, and each has its own
        // builder method.
        event.registerLayerDefinition(HeatSuitArmorModel.OUTER_LAYER, HeatSuitArmorModel::createOuterLayer);
        event.registerLayerDefinition(HeatSuitArmorModel.INNER_LAYER, HeatSuitArmorModel::createInnerLayer);
    }
}
