/*
 * Entry class tagged with MOD_ID. Its constructor takes the mod event bus from
 * FMLJavaModLoadingContext and passes it to seven registry classes in a fixed order, items first
 * and sounds last. It then calls AtomCraftNetwork.register, which takes no bus. LOGGER is a static
 * logger that any class can reach.
 */
package com.garlanix.atomcraft;

import com.garlanix.atomcraft.network.AtomCraftNetwork;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftCreativeTabs;
import com.garlanix.atomcraft.registry.AtomCraftEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.registry.AtomCraftMenus;
import com.garlanix.atomcraft.registry.AtomCraftSounds;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AtomCraftMod.MOD_ID)
public class AtomCraftMod {
    public static final String MOD_ID = "atomcraft";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AtomCraftMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        AtomCraftItems.register(modEventBus);
        AtomCraftBlocks.register(modEventBus);
        AtomCraftEntities.register(modEventBus);
        AtomCraftBlockEntities.register(modEventBus);
        AtomCraftMenus.register(modEventBus);
        AtomCraftCreativeTabs.register(modEventBus);
        AtomCraftSounds.register(modEventBus);
        AtomCraftNetwork.register();
    }
}
