/*
 * Declares every item in the "atomcraft" namespace through one Forge deferred register. Each item
 * is built lazily by a supplier when the item registry fires, not when this class loads. Most
 * entries are plain materials made by the material helper, which pairs fresh default Properties
 * with a tooltip key derived from a name. The rest construct specialised item classes, spawn eggs,
 * vanilla tools, armour or block items. Block items and spawn eggs reach into AtomCraftBlocks and
 * AtomCraftEntities, whose objects must be registered before those lookups resolve. Nothing here
 * takes effect until register is called with the mod event bus.
 */
package com.garlanix.atomcraft.registry;

import com.garlanix.atomcraft.item.AtomCraftArmorItem;
import com.garlanix.atomcraft.item.AtomCraftMaterialItem;
import com.garlanix.atomcraft.item.ContinuityEngineItem;
import com.garlanix.atomcraft.item.ExpeditionPackItem;
import com.garlanix.atomcraft.item.MiniverseCatalystItem;
import com.garlanix.atomcraft.item.PhaseBatteryItem;
import com.garlanix.atomcraft.item.PhaseBeaconItem;
import com.garlanix.atomcraft.item.PhaseCoreItem;
import com.garlanix.atomcraft.item.ProspectorChartItem;
import com.garlanix.atomcraft.item.SurveyModuleItem;
import com.garlanix.atomcraft.item.WorldPinItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static RegistryObject handles. The fields initialise in textual order when the class
 * first loads. That step only queues suppliers on ITEMS and builds no Item.
 */
public class AtomCraftItems {
    /**
     * The namespace string prefixes every id below, so "atomic_dust" is registered as
     * atomcraft:atomic_dust. DeferredRegister rejects a second entry with the same name, so each
     * string passed to ITEMS.register must be unique in this class.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "atomcraft");

    /**
     * A handle resolves to its Item only after the registry event has run, and calling get()
     * earlier throws. The registry name and the string given to material are separate arguments,
     * so they must be kept equal by hand for the tooltip key to follow the id. With "atomic_dust"
     * in both places, the id is atomcraft:atomic_dust and the key is
     * tooltip.atomcraft.atomic_dust.
     */
    public static final RegistryObject<Item> ATOMIC_DUST = ITEMS.register("atomic_dust", () -> material("atomic_dust"));
    public static final RegistryObject<Item> ORGANIC_PARTICLES = ITEMS.register("organic_particles", () -> material("organic_particles"));
    public static final RegistryObject<Item> ORGANIC_MATTER = ITEMS.register("organic_matter", () -> material("organic_matter"));
    public static final RegistryObject<Item> MINERAL_FRAGMENTS = ITEMS.register("mineral_fragments", () -> material("mineral_fragments"));
    public static final RegistryObject<Item> PEBBLE = ITEMS.register("pebble", () -> material("pebble"));
    public static final RegistryObject<Item> CARBON_DUST = ITEMS.register("carbon_dust", () -> material("carbon_dust"));
    public static final RegistryObject<Item> CRUDE_PLANK = ITEMS.register("crude_plank", () -> material("crude_plank"));
    public static final RegistryObject<Item> IRON_FRAGMENTS = ITEMS.register("iron_fragments", () -> material("iron_fragments"));
    public static final RegistryObject<Item> IRON_DUST = ITEMS.register("iron_dust", () -> material("iron_dust"));
    public static final RegistryObject<Item> BURROW_CARAPACE = ITEMS.register("burrow_carapace", () -> material("burrow_carapace"));
    public static final RegistryObject<Item> WORM_FILAMENT = ITEMS.register("worm_filament", () -> material("worm_filament"));
    public static final RegistryObject<Item> CRAG_SPIKE = ITEMS.register("crag_spike", () -> material("crag_spike"));
    public static final RegistryObject<Item> MIXED_PARTICLES = ITEMS.register("mixed_particles", () -> material("mixed_particles"));
    public static final RegistryObject<Item> PACKED_DUST = ITEMS.register("packed_dust", () -> material("packed_dust"));
    public static final RegistryObject<Item> COMPRESSED_MATTER = ITEMS.register("compressed_matter", () -> material("compressed_matter"));
    public static final RegistryObject<Item> PHASE_RESIDUE = ITEMS.register("phase_residue", () -> material("phase_residue"));
    public static final RegistryObject<Item> PHASE_SHARD = ITEMS.register("phase_shard", () -> material("phase_shard"));
    public static final RegistryObject<Item> RESONANT_CRYSTAL = ITEMS.register("resonant_crystal", () -> material("resonant_crystal"));
    public static final RegistryObject<Item> PHASE_PLATING = ITEMS.register("phase_plating", () -> material("phase_plating"));
    public static final RegistryObject<Item> PHASE_LENS = ITEMS.register("phase_lens", () -> material("phase_lens"));
    public static final RegistryObject<Item> STABILIZER_MESH = ITEMS.register("stabilizer_mesh", () -> material("stabilizer_mesh"));
    public static final RegistryObject<Item> REFINED_ALLOY = ITEMS.register("refined_alloy", () -> material("refined_alloy"));
    public static final RegistryObject<Item> RESONANCE_CORE = ITEMS.register("resonance_core", () -> material("resonance_core"));
    /**
     * The food items build AtomCraftMaterialItem directly instead of using material, because they
     * need Properties carrying a food setting. m_41489_ receives the food constant from
     * AtomCraftFoods, and the tooltip key still comes from the tooltip helper.
     */
    public static final RegistryObject<Item> BIO_GEL = ITEMS.register("bio_gel", () -> new AtomCraftMaterialItem(new Item.Properties().m_41489_(AtomCraftFoods.BIO_GEL_FOOD), tooltip("bio_gel")));
    /**
     * Same pattern as bio gel, with its own food constant and tooltip key.
     */
    public static final RegistryObject<Item> BIO_BAR = ITEMS.register("bio_bar", () -> new AtomCraftMaterialItem(new Item.Properties().m_41489_(AtomCraftFoods.BIO_BAR_FOOD), tooltip("bio_bar")));
    /**
     * PhaseBatteryItem keeps default Properties, so no stack value is set for it here.
     */
    public static final RegistryObject<Item> PHASE_BATTERY = ITEMS.register("phase_battery", () -> new PhaseBatteryItem(new Item.Properties(), tooltip("phase_battery")));
    /**
     * Passes 1 to m_41487_. The survey module, phase beacon, continuity engine, world pin and
     * miniverse catalyst do the same, while the phase battery, expedition pack and phase cores
     * keep default Properties.
     */
    public static final RegistryObject<Item> PROSPECTOR_CHART = ITEMS.register("prospector_chart", () -> new ProspectorChartItem(new Item.Properties().m_41487_(1), tooltip("prospector_chart")));
    public static final RegistryObject<Item> BINDING_FIBERS = ITEMS.register("binding_fibers", () -> material("binding_fibers"));
    public static final RegistryObject<Item> FIBER_WEAVE = ITEMS.register("fiber_weave", () -> material("fiber_weave"));
    public static final RegistryObject<Item> UNSTABLE_COMPOUND = ITEMS.register("unstable_compound", () -> material("unstable_compound"));
    public static final RegistryObject<Item> COOLANT_CELL = ITEMS.register("coolant_cell", () -> material("coolant_cell"));
    public static final RegistryObject<Item> SIGNAL_CHIP = ITEMS.register("signal_chip", () -> material("signal_chip"));
    public static final RegistryObject<Item> MEMORY_WAFER = ITEMS.register("memory_wafer", () -> material("memory_wafer"));
    public static final RegistryObject<Item> DIAMOND_LATTICE = ITEMS.register("diamond_lattice", () -> material("diamond_lattice"));
    public static final RegistryObject<Item> THERMAL_REGULATOR = ITEMS.register("thermal_regulator", () -> material("thermal_regulator"));
    public static final RegistryObject<Item> SHIELDED_CASING = ITEMS.register("shielded_casing", () -> material("shielded_casing"));
    public static final RegistryObject<Item> CORE_HOUSING = ITEMS.register("core_housing", () -> material("core_housing"));
    /**
     * Specialised item class with its own tooltip key. Any behaviour beyond the Properties set
     * here lives in SurveyModuleItem.
     */
    public static final RegistryObject<Item> SURVEY_MODULE = ITEMS.register("survey_module", () -> new SurveyModuleItem(new Item.Properties().m_41487_(1), tooltip("survey_module")));
    public static final RegistryObject<Item> EXPEDITION_PACK = ITEMS.register("expedition_pack", () -> new ExpeditionPackItem(new Item.Properties(), tooltip("expedition_pack")));
    public static final RegistryObject<Item> PHASE_BEACON = ITEMS.register("phase_beacon", () -> new PhaseBeaconItem(new Item.Properties().m_41487_(1), tooltip("phase_beacon")));
    public static final RegistryObject<Item> RESONANCE_INJECTOR = ITEMS.register("resonance_injector", () -> material("resonance_injector"));
    public static final RegistryObject<Item> FIELD_STABILIZER = ITEMS.register("field_stabilizer", () -> material("field_stabilizer"));
    public static final RegistryObject<Item> PHASE_ANCHOR = ITEMS.register("phase_anchor", () -> material("phase_anchor"));
    public static final RegistryObject<Item> PHASE_FILAMENT = ITEMS.register("phase_filament", () -> material("phase_filament"));
    public static final RegistryObject<Item> RELAY_COIL = ITEMS.register("relay_coil", () -> material("relay_coil"));
    public static final RegistryObject<Item> LATTICE_DRIVE = ITEMS.register("lattice_drive", () -> material("lattice_drive"));
    public static final RegistryObject<Item> NETWORK_EMITTER = ITEMS.register("network_emitter", () -> material("network_emitter"));
    public static final RegistryObject<Item> BEACON_ARRAY = ITEMS.register("beacon_array", () -> material("beacon_array"));
    public static final RegistryObject<Item> DEEP_COOLANT_CELL = ITEMS.register("deep_coolant_cell", () -> material("deep_coolant_cell"));
    public static final RegistryObject<Item> QUANTUM_BUFFER = ITEMS.register("quantum_buffer", () -> material("quantum_buffer"));
    public static final RegistryObject<Item> ANCHOR_LATTICE = ITEMS.register("anchor_lattice", () -> material("anchor_lattice"));
    public static final RegistryObject<Item> FORGE_HEART = ITEMS.register("forge_heart", () -> material("forge_heart"));
    public static final RegistryObject<Item> OVERSEER_CORE = ITEMS.register("overseer_core", () -> material("overseer_core"));
    public static final RegistryObject<Item> DOMINION_EMITTER = ITEMS.register("dominion_emitter", () -> material("dominion_emitter"));
    /**
     * Unlike the continuity sigil below it, this entry builds ContinuityEngineItem with
     * m_41487_(1), not a plain material.
     */
    public static final RegistryObject<Item> CONTINUITY_ENGINE = ITEMS.register("continuity_engine", () -> new ContinuityEngineItem(new Item.Properties().m_41487_(1), tooltip("continuity_engine")));
    public static final RegistryObject<Item> CONTINUITY_SIGIL = ITEMS.register("continuity_sigil", () -> material("continuity_sigil"));
    public static final RegistryObject<Item> WARDEN_CORE = ITEMS.register("warden_core", () -> material("warden_core"));
    public static final RegistryObject<Item> OVERCLOCK_CHIP = ITEMS.register("overclock_chip", () -> material("overclock_chip"));
    /**
     * ForgeSpawnEggItem takes the entity type as a supplier. Handing it the RegistryObject rather
     * than calling get() lets the egg be built before the entity type is bound. The two ints are
     * the egg's base and spot colours as packed RGB values.
     */
    public static final RegistryObject<Item> PHASE_WISP_SPAWN_EGG = ITEMS.register("phase_wisp_spawn_egg", () -> new ForgeSpawnEggItem(AtomCraftEntities.PHASE_WISP, 15262975, 10190056, new Item.Properties()));
    public static final RegistryObject<Item> WORLD_PIN = ITEMS.register("world_pin", () -> new WorldPinItem(new Item.Properties().m_41487_(1), tooltip("world_pin")));
    /**
     * The same PhaseCoreItem class serves four tiers, and only the tooltip key and the final int
     * differ. Each int is four times the previous one: 64, 256, 1024 and 4096.
     */
    public static final RegistryObject<Item> PHASE_CORE_BASIC = ITEMS.register("phase_core_basic", () -> new PhaseCoreItem(new Item.Properties(), tooltip("phase_core_basic"), 64));
    public static final RegistryObject<Item> PHASE_CORE_STABILIZED = ITEMS.register("phase_core_stabilized", () -> new PhaseCoreItem(new Item.Properties(), tooltip("phase_core_stabilized"), 256));
    public static final RegistryObject<Item> PHASE_CORE_ADVANCED = ITEMS.register("phase_core_advanced", () -> new PhaseCoreItem(new Item.Properties(), tooltip("phase_core_advanced"), 1024));
    public static final RegistryObject<Item> PHASE_CORE_QUANTUM = ITEMS.register("phase_core_quantum", () -> new PhaseCoreItem(new Item.Properties(), tooltip("phase_core_quantum"), 4096));
    /**
     * Follows the phase wisp egg's pattern: the entity handle is passed unresolved, followed by
     * the two colour ints. Each egg points at its own entity handle from AtomCraftEntities.
     */
    public static final RegistryObject<Item> BURROW_MITE_SPAWN_EGG = ITEMS.register("burrow_mite_spawn_egg", () -> new ForgeSpawnEggItem(AtomCraftEntities.BURROW_MITE, 4995887, 8152394, new Item.Properties()));
    public static final RegistryObject<Item> DUST_WORM_SPAWN_EGG = ITEMS.register("dust_worm_spawn_egg", () -> new ForgeSpawnEggItem(AtomCraftEntities.DUST_WORM, 8150859, 13152135, new Item.Properties()));
    public static final RegistryObject<Item> CRAG_CRAWLER_SPAWN_EGG = ITEMS.register("crag_crawler_spawn_egg", () -> new ForgeSpawnEggItem(AtomCraftEntities.CRAG_CRAWLER, 2961720, 6407627, new Item.Properties()));
    public static final RegistryObject<Item> VAULT_SENTINEL_SPAWN_EGG = ITEMS.register("vault_sentinel_spawn_egg", () -> new ForgeSpawnEggItem(AtomCraftEntities.VAULT_SENTINEL, 3812946, 9338051, new Item.Properties()));
    public static final RegistryObject<Item> PHASE_WARDEN_SPAWN_EGG = ITEMS.register("phase_warden_spawn_egg", () -> new ForgeSpawnEggItem(AtomCraftEntities.PHASE_WARDEN, 1708080, 11566312, new Item.Properties()));
    /**
     * All eight armour pieces use the vanilla leather material, so their protection and durability
     * are leather's. Here the scrap heat set and the heat suit set differ only by registry name
     * and tooltip key.
     */
    public static final RegistryObject<Item> SCRAP_HEAT_HELMET = ITEMS.register("scrap_heat_helmet", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties(), tooltip("scrap_heat_helmet")));
    public static final RegistryObject<Item> SCRAP_HEAT_CHESTPLATE = ITEMS.register("scrap_heat_chestplate", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties(), tooltip("scrap_heat_chestplate")));
    public static final RegistryObject<Item> SCRAP_HEAT_LEGGINGS = ITEMS.register("scrap_heat_leggings", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, new Item.Properties(), tooltip("scrap_heat_leggings")));
    public static final RegistryObject<Item> SCRAP_HEAT_BOOTS = ITEMS.register("scrap_heat_boots", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, new Item.Properties(), tooltip("scrap_heat_boots")));
    /**
     * Second armour set, with the same material and the same four slot types as the scrap heat set
     * above.
     */
    public static final RegistryObject<Item> HEAT_SUIT_HELMET = ITEMS.register("heat_suit_helmet", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties(), tooltip("heat_suit_helmet")));
    public static final RegistryObject<Item> HEAT_SUIT_CHESTPLATE = ITEMS.register("heat_suit_chestplate", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties(), tooltip("heat_suit_chestplate")));
    public static final RegistryObject<Item> HEAT_SUIT_LEGGINGS = ITEMS.register("heat_suit_leggings", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, new Item.Properties(), tooltip("heat_suit_leggings")));
    public static final RegistryObject<Item> HEAT_SUIT_BOOTS = ITEMS.register("heat_suit_boots", () -> new AtomCraftArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, new Item.Properties(), tooltip("heat_suit_boots")));
    /**
     * MiniverseCatalystItem follows the specialised-item pattern: m_41487_(1) plus a tooltip key.
     */
    public static final RegistryObject<Item> MINIVERSE_CATALYST = ITEMS.register("miniverse_catalyst", () -> new MiniverseCatalystItem(new Item.Properties().m_41487_(1), tooltip("miniverse_catalyst")));
    /**
     * For vanilla tools, the int is added to the tier's damage bonus and the float to the player's
     * base attack speed of 4.0. With diamond's bonus of 3, the pickaxe gets 1 + 3 = 4 extra damage
     * and an attack speed of 4.0 - 2.6 = 1.4.
     */
    public static final RegistryObject<Item> PHASE_PICKAXE = ITEMS.register("phase_pickaxe", () -> new PickaxeItem(Tiers.DIAMOND, 1, -2.6F, new Item.Properties()));
    /**
     * Same arithmetic for the sword: 4 + 3 = 7 extra damage and 4.0 - 2.2 = 1.8 attacks per
     * second. Neither vanilla tool gets a tooltip key, since they bypass the tooltip helper.
     */
    public static final RegistryObject<Item> RESONANCE_BLADE = ITEMS.register("resonance_blade", () -> new SwordItem(Tiers.DIAMOND, 4, -2.2F, new Item.Properties()));

    /**
     * get() on the block handle is called inside the supplier, which Forge runs after blocks are
     * registered. Calling it outside the lambda would run at class load and throw, because the
     * block would not be bound yet. Each block item reuses its block's registry name, so the item
     * id matches the block id.
     */
    public static final RegistryObject<Item> PARTICLE_CRUSHER = ITEMS.register("particle_crusher", () -> new BlockItem(AtomCraftBlocks.PARTICLE_CRUSHER.get(), new Item.Properties()));
    public static final RegistryObject<Item> MATTER_PRESS = ITEMS.register("matter_press", () -> new BlockItem(AtomCraftBlocks.MATTER_PRESS.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_CHARGER = ITEMS.register("phase_charger", () -> new BlockItem(AtomCraftBlocks.PHASE_CHARGER.get(), new Item.Properties()));
    public static final RegistryObject<Item> LAB_LAMP = ITEMS.register("lab_lamp", () -> new BlockItem(AtomCraftBlocks.LAB_LAMP.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_FORGE = ITEMS.register("phase_forge", () -> new BlockItem(AtomCraftBlocks.PHASE_FORGE.get(), new Item.Properties()));
    public static final RegistryObject<Item> OM_CONVERTER = ITEMS.register("om_converter", () -> new BlockItem(AtomCraftBlocks.OM_CONVERTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_CRAFTER = ITEMS.register("phase_crafter", () -> new BlockItem(AtomCraftBlocks.PHASE_CRAFTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> PEBBLE_SIFTER = ITEMS.register("pebble_sifter", () -> new BlockItem(AtomCraftBlocks.PEBBLE_SIFTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> ORGANIC_TRAY = ITEMS.register("organic_tray", () -> new BlockItem(AtomCraftBlocks.ORGANIC_TRAY.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRUDE_HOPPER = ITEMS.register("crude_hopper", () -> new BlockItem(AtomCraftBlocks.CRUDE_HOPPER.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_RELAY = ITEMS.register("phase_relay", () -> new BlockItem(AtomCraftBlocks.PHASE_RELAY.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_IMPORT_BUS = ITEMS.register("phase_import_bus", () -> new BlockItem(AtomCraftBlocks.PHASE_IMPORT_BUS.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_EXPORT_BUS = ITEMS.register("phase_export_bus", () -> new BlockItem(AtomCraftBlocks.PHASE_EXPORT_BUS.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_STORAGE_CORE = ITEMS.register("phase_storage_core", () -> new BlockItem(AtomCraftBlocks.PHASE_STORAGE_CORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHASE_TERMINAL = ITEMS.register("phase_terminal", () -> new BlockItem(AtomCraftBlocks.PHASE_TERMINAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> LAB_PANEL = ITEMS.register("lab_panel", () -> new BlockItem(AtomCraftBlocks.LAB_PANEL.get(), new Item.Properties()));
    /**
     * The ore block items follow the same pattern: they resolve their block only inside the
     * supplier, with default Properties.
     */
    public static final RegistryObject<Item> PHASE_CRYSTAL_ORE = ITEMS.register("phase_crystal_ore", () -> new BlockItem(AtomCraftBlocks.PHASE_CRYSTAL_ORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> RESONANT_ORE = ITEMS.register("resonant_ore", () -> new BlockItem(AtomCraftBlocks.RESONANT_ORE.get(), new Item.Properties()));

    /**
     * Shared factory for plain materials. Each call builds new Properties and a new item, so no
     * instance is shared between entries. The name only feeds the tooltip key and has no effect on
     * the registry id.
     */
    private static Item material(String name) {
        return new AtomCraftMaterialItem(new Item.Properties(), tooltip(name));
    }

    /**
     * Concatenates the fixed prefix with the name, so "phase_shard" becomes
     * tooltip.atomcraft.phase_shard. The name is not checked, so a mistyped argument silently
     * yields a key that no longer matches the item's id.
     */
    private static String tooltip(String name) {
        return "tooltip.atomcraft." + name;
    }

    /**
     * Call this once with the mod event bus during mod construction. It hooks the register event
     * that runs every queued supplier above. Without this call, every handle in the class stays
     * unbound and its get() throws.
     */
    public static void register(IEventBus bus) { ITEMS.register(bus); }
}
