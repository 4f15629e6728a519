/*
 * Registers a single creative-mode tab under the "atomcraft" namespace and fills it with the mod's
 * items. The tab is built inside a supplier passed to a DeferredRegister, so nothing is
 * constructed when the class loads. The builder and its item list run only after
 * register(IEventBus) has attached the deferred register to an event bus and registration is under
 * way. The contents lambda reads every item through AtomCraftItems RegistryObjects, so those items
 * must already be registered when the tab's contents are built.
 */
package com.garlanix.atomcraft.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AtomCraftCreativeTabs {

    /**
     * Typed to CreativeModeTab and created with the "atomcraft" namespace, so each entry
     * registered through it gets an id of the form atomcraft:<name>.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.f_279569_, "atomcraft");

    /**
     * Java runs static initializers top to bottom, and this field's initializer calls register on
     * CREATIVE_MODE_TABS, so that field has to stay declared above this one or it would still be
     * null here. The returned RegistryObject is only a handle: the tab itself is built when the
     * supplier runs during registration, under the id atomcraft:atomcraft_tab.
     */
    public static final RegistryObject<CreativeModeTab> ATOMCRAFT_TAB = CREATIVE_MODE_TABS.register(
        "atomcraft_tab",
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.atomcraft"))
            .m_257737_(() -> new ItemStack(AtomCraftItems.ATOMIC_DUST.get()))
                .m_257501_((parameters, output) -> {

                    // The builder chain passes a Component made from the key string
                    // "itemGroup.atomcraft", a supplier that makes an ItemStack of ATOMIC_DUST,
                    // and this (parameters, output) lambda. The lambda ignores parameters and
                    // calls output.m_246326_ once per item in the order written, so reordering
                    // lines only changes the order of the calls. Each .get() resolves its
                    // RegistryObject when the lambda runs, not when this class loads.
                    output.m_246326_(AtomCraftItems.ATOMIC_DUST.get());
                    output.m_246326_(AtomCraftItems.ORGANIC_PARTICLES.get());
                    output.m_246326_(AtomCraftItems.ORGANIC_MATTER.get());
                    output.m_246326_(AtomCraftItems.MINERAL_FRAGMENTS.get());
                    output.m_246326_(AtomCraftItems.PEBBLE.get());
                    output.m_246326_(AtomCraftItems.CARBON_DUST.get());
                    output.m_246326_(AtomCraftItems.CRUDE_PLANK.get());
                    output.m_246326_(AtomCraftItems.IRON_FRAGMENTS.get());
                    output.m_246326_(AtomCraftItems.IRON_DUST.get());
                    output.m_246326_(AtomCraftItems.BURROW_CARAPACE.get());
                    output.m_246326_(AtomCraftItems.WORM_FILAMENT.get());
                    output.m_246326_(AtomCraftItems.CRAG_SPIKE.get());
                    output.m_246326_(AtomCraftItems.MIXED_PARTICLES.get());
                    output.m_246326_(AtomCraftItems.PACKED_DUST.get());
                    output.m_246326_(AtomCraftItems.COMPRESSED_MATTER.get());
                    output.m_246326_(AtomCraftItems.PHASE_RESIDUE.get());
                    output.m_246326_(AtomCraftItems.PHASE_SHARD.get());
                    output.m_246326_(AtomCraftItems.RESONANT_CRYSTAL.get());
                    output.m_246326_(AtomCraftItems.PHASE_PLATING.get());
                    output.m_246326_(AtomCraftItems.PHASE_LENS.get());
                    output.m_246326_(AtomCraftItems.STABILIZER_MESH.get());
                    output.m_246326_(AtomCraftItems.REFINED_ALLOY.get());
                    output.m_246326_(AtomCraftItems.RESONANCE_CORE.get());
                    output.m_246326_(AtomCraftItems.BIO_GEL.get());
                    output.m_246326_(AtomCraftItems.BIO_BAR.get());
                    output.m_246326_(AtomCraftItems.BINDING_FIBERS.get());
                    output.m_246326_(AtomCraftItems.FIBER_WEAVE.get());
                    output.m_246326_(AtomCraftItems.UNSTABLE_COMPOUND.get());
                    output.m_246326_(AtomCraftItems.COOLANT_CELL.get());
                    output.m_246326_(AtomCraftItems.SIGNAL_CHIP.get());
                    output.m_246326_(AtomCraftItems.MEMORY_WAFER.get());
                    output.m_246326_(AtomCraftItems.DIAMOND_LATTICE.get());
                    output.m_246326_(AtomCraftItems.THERMAL_REGULATOR.get());
                    output.m_246326_(AtomCraftItems.SHIELDED_CASING.get());
                    output.m_246326_(AtomCraftItems.CORE_HOUSING.get());
                    output.m_246326_(AtomCraftItems.SURVEY_MODULE.get());
                    output.m_246326_(AtomCraftItems.PROSPECTOR_CHART.get());
                    output.m_246326_(AtomCraftItems.PHASE_BATTERY.get());
                    output.m_246326_(AtomCraftItems.WARDEN_CORE.get());
                    output.m_246326_(AtomCraftItems.OVERCLOCK_CHIP.get());
                    output.m_246326_(AtomCraftItems.CONTINUITY_SIGIL.get());
                    output.m_246326_(AtomCraftItems.EXPEDITION_PACK.get());
                    output.m_246326_(AtomCraftItems.PHASE_BEACON.get());
                    output.m_246326_(AtomCraftItems.RESONANCE_INJECTOR.get());
                    output.m_246326_(AtomCraftItems.FIELD_STABILIZER.get());
                    output.m_246326_(AtomCraftItems.PHASE_ANCHOR.get());
                    output.m_246326_(AtomCraftItems.PHASE_FILAMENT.get());
                    output.m_246326_(AtomCraftItems.RELAY_COIL.get());
                    output.m_246326_(AtomCraftItems.LATTICE_DRIVE.get());
                    output.m_246326_(AtomCraftItems.NETWORK_EMITTER.get());
                    output.m_246326_(AtomCraftItems.BEACON_ARRAY.get());
                    output.m_246326_(AtomCraftItems.DEEP_COOLANT_CELL.get());
                    output.m_246326_(AtomCraftItems.QUANTUM_BUFFER.get());
                    output.m_246326_(AtomCraftItems.ANCHOR_LATTICE.get());
                    output.m_246326_(AtomCraftItems.FORGE_HEART.get());
                    output.m_246326_(AtomCraftItems.OVERSEER_CORE.get());
                    output.m_246326_(AtomCraftItems.DOMINION_EMITTER.get());
                    output.m_246326_(AtomCraftItems.CONTINUITY_ENGINE.get());
                    output.m_246326_(AtomCraftItems.WORLD_PIN.get());

                    // The four PHASE_CORE_* entries form their own block; the blank lines in this
                    // lambda only group source lines and do not change what is passed.
                    output.m_246326_(AtomCraftItems.PHASE_CORE_BASIC.get());
                    output.m_246326_(AtomCraftItems.PHASE_CORE_STABILIZED.get());
                    output.m_246326_(AtomCraftItems.PHASE_CORE_ADVANCED.get());
                    output.m_246326_(AtomCraftItems.PHASE_CORE_QUANTUM.get());

                    // Six spawn-egg items whose names match the six entity types registered in
                    // AtomCraftEntities. A new entity type's egg has to be added here by hand
                    // before it is passed to output.
                    output.m_246326_(AtomCraftItems.BURROW_MITE_SPAWN_EGG.get());
                    output.m_246326_(AtomCraftItems.DUST_WORM_SPAWN_EGG.get());
                    output.m_246326_(AtomCraftItems.CRAG_CRAWLER_SPAWN_EGG.get());
                    output.m_246326_(AtomCraftItems.VAULT_SENTINEL_SPAWN_EGG.get());
                    output.m_246326_(AtomCraftItems.PHASE_WARDEN_SPAWN_EGG.get());
                    output.m_246326_(AtomCraftItems.PHASE_WISP_SPAWN_EGG.get());

                    // Two armor sets of four pieces each, listed set by set from helmet to boots.
                    output.m_246326_(AtomCraftItems.SCRAP_HEAT_HELMET.get());
                    output.m_246326_(AtomCraftItems.SCRAP_HEAT_CHESTPLATE.get());
                    output.m_246326_(AtomCraftItems.SCRAP_HEAT_LEGGINGS.get());
                    output.m_246326_(AtomCraftItems.SCRAP_HEAT_BOOTS.get());
                    output.m_246326_(AtomCraftItems.HEAT_SUIT_HELMET.get());
                    output.m_246326_(AtomCraftItems.HEAT_SUIT_CHESTPLATE.get());
                    output.m_246326_(AtomCraftItems.HEAT_SUIT_LEGGINGS.get());
                    output.m_246326_(AtomCraftItems.HEAT_SUIT_BOOTS.get());

                    output.m_246326_(AtomCraftItems.MINIVERSE_CATALYST.get());

                    // The two tool items are kept next to each other.
                    output.m_246326_(AtomCraftItems.PHASE_PICKAXE.get());
                    output.m_246326_(AtomCraftItems.RESONANCE_BLADE.get());

                    // These machine and block names are also read from AtomCraftItems, so a block
                    // is listed here only through an item registered there.
                    output.m_246326_(AtomCraftItems.OM_CONVERTER.get());
                    output.m_246326_(AtomCraftItems.PHASE_CRAFTER.get());
                    output.m_246326_(AtomCraftItems.PEBBLE_SIFTER.get());
                    output.m_246326_(AtomCraftItems.ORGANIC_TRAY.get());
                    output.m_246326_(AtomCraftItems.CRUDE_HOPPER.get());

                    // The five PHASE_* network pieces are kept together.
                    output.m_246326_(AtomCraftItems.PHASE_RELAY.get());
                    output.m_246326_(AtomCraftItems.PHASE_IMPORT_BUS.get());
                    output.m_246326_(AtomCraftItems.PHASE_EXPORT_BUS.get());
                    output.m_246326_(AtomCraftItems.PHASE_STORAGE_CORE.get());
                    output.m_246326_(AtomCraftItems.PHASE_TERMINAL.get());

                    output.m_246326_(AtomCraftItems.LAB_PANEL.get());

                    // The final block mixes machines with the two ore entries; RESONANT_ORE is the
                    // last item passed to output.
                    output.m_246326_(AtomCraftItems.PARTICLE_CRUSHER.get());
                    output.m_246326_(AtomCraftItems.MATTER_PRESS.get());
                    output.m_246326_(AtomCraftItems.PHASE_CHARGER.get());
                    output.m_246326_(AtomCraftItems.LAB_LAMP.get());
                    output.m_246326_(AtomCraftItems.PHASE_FORGE.get());
                    output.m_246326_(AtomCraftItems.PHASE_CRYSTAL_ORE.get());
                    output.m_246326_(AtomCraftItems.RESONANT_ORE.get());
            })
            .m_257652_()
    );

    /**
     * Call this with the mod event bus during setup. Until then the deferred register is not
     * attached, the tab supplier never runs, and ATOMCRAFT_TAB has no value to return.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
