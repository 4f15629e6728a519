/*
 * Declares the mod's menu types in a Forge deferred register under the atomcraft namespace. Each
 * entry's supplier builds its type with IForgeMenuType.create from the menu's constructor. Nothing
 * is built until register(bus) has attached MENUS to the mod event bus and Forge fires its
 * registry events, so the RegistryObject fields resolve only after that.
 */
package com.garlanix.atomcraft.registry;

import com.garlanix.atomcraft.menu.CrudeHopperMenu;
import com.garlanix.atomcraft.menu.OMConverterMenu;
import com.garlanix.atomcraft.menu.PhaseCoreStorageMenu;
import com.garlanix.atomcraft.menu.PhaseCrafterMenu;
import com.garlanix.atomcraft.menu.PhaseStorageMenu;
import com.garlanix.atomcraft.menu.SimpleAtomMachineMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AtomCraftMenus {
    /**
     * Must stay declared above the entries: static fields initialise in source order, so each
     * MENUS.register call below would otherwise run against a null field.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "atomcraft");

    /**
     * IForgeMenuType.create takes a three-argument factory (window id, player inventory, extra
     * data buffer), so each menu class needs a constructor of that shape. The registry name is the
     * path under atomcraft.
     */
    public static final RegistryObject<MenuType<SimpleAtomMachineMenu>> SIMPLE_ATOM_MACHINE_MENU =
            MENUS.register("simple_atom_machine_menu",
                    () -> IForgeMenuType.create(SimpleAtomMachineMenu::new));

    public static final RegistryObject<MenuType<OMConverterMenu>> OM_CONVERTER_MENU =
            MENUS.register("om_converter_menu",
                    () -> IForgeMenuType.create(OMConverterMenu::new));

    public static final RegistryObject<MenuType<PhaseCrafterMenu>> PHASE_CRAFTER_MENU =
            MENUS.register("phase_crafter_menu",
                    () -> IForgeMenuType.create(PhaseCrafterMenu::new));

    public static final RegistryObject<MenuType<PhaseStorageMenu>> PHASE_STORAGE_MENU =
            MENUS.register("phase_storage_menu",
                    () -> IForgeMenuType.create(PhaseStorageMenu::new));

    public static final RegistryObject<MenuType<PhaseCoreStorageMenu>> PHASE_CORE_STORAGE_MENU =
            MENUS.register("phase_core_storage_menu",
                    () -> IForgeMenuType.create(PhaseCoreStorageMenu::new));

    public static final RegistryObject<MenuType<CrudeHopperMenu>> CRUDE_HOPPER_MENU =
            MENUS.register("crude_hopper_menu",
                    () -> IForgeMenuType.create(CrudeHopperMenu::new));

    /**
     * Must be called with the mod event bus before registry events fire; until then every
     * RegistryObject above is unresolved.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
