/*
 * Declares nineteen blocks under the atomcraft namespace through one DeferredRegister, each as a
 * supplier that builds a block from a chained BlockBehaviour.Properties, so no block is
 * constructed until the register runs those suppliers. Several entries share a block class and
 * differ only in property values, and AtomCraftBlockEntities reads these same fields to list which
 * blocks carry each block entity type. register(bus) attaches the register to the given event bus.
 */
package com.garlanix.atomcraft.registry;

import com.garlanix.atomcraft.block.AutomationProcessorBlock;
import com.garlanix.atomcraft.block.AutomationTransferBlock;
import com.garlanix.atomcraft.block.LabLampBlock;
import com.garlanix.atomcraft.block.LabSlidingDoorBlock;
import com.garlanix.atomcraft.block.OMConverterBlock;
import com.garlanix.atomcraft.block.PhaseChargerBlock;
import com.garlanix.atomcraft.block.PhaseCrafterBlock;
import com.garlanix.atomcraft.block.PhaseStorageCoreBlock;
import com.garlanix.atomcraft.block.PhaseTerminalBlock;
import com.garlanix.atomcraft.block.SimpleAtomMachineBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AtomCraftBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "atomcraft");

    /**
     * PARTICLE_CRUSHER, MATTER_PRESS and PHASE_FORGE all build SimpleAtomMachineBlock and share
     * the SIMPLE_ATOM_MACHINE type; they differ here only in map colour, the m_60978_ value (2.5F,
     * 3.5F, 4.8F) and the sound.
     */
    public static final RegistryObject<Block> PARTICLE_CRUSHER = BLOCKS.register("particle_crusher", () -> new SimpleAtomMachineBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60978_(2.5F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()
    ));

    public static final RegistryObject<Block> MATTER_PRESS = BLOCKS.register("matter_press", () -> new SimpleAtomMachineBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(3.5F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * Repeats MATTER_PRESS's property values exactly but builds PhaseChargerBlock, which has a
     * block entity type of its own.
     */
    public static final RegistryObject<Block> PHASE_CHARGER = BLOCKS.register("phase_charger", () -> new PhaseChargerBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(3.5F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * The only block that uses m_60913_, with -1.0F and 3_600_000.0F, in place of m_60978_; its
     * m_60953_ lambda returns 15 for every state.
     */
    public static final RegistryObject<Block> LAB_LAMP = BLOCKS.register("lab_lamp", () -> new LabLampBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0F, 3_600_000.0F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 15)
    ));

    public static final RegistryObject<Block> PHASE_FORGE = BLOCKS.register("phase_forge", () -> new SimpleAtomMachineBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60978_(4.8F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * OM_CONVERTER, PEBBLE_SIFTER, ORGANIC_TRAY and CRUDE_HOPPER all use sound f_56736_ and, like
     * LAB_LAMP, omit m_60999_, which every other block in this class calls.
     */
    public static final RegistryObject<Block> OM_CONVERTER = BLOCKS.register("om_converter", () -> new OMConverterBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60978_(2.2F)
                    .m_60918_(SoundType.f_56736_)
    ));

    public static final RegistryObject<Block> PHASE_CRAFTER = BLOCKS.register("phase_crafter", () -> new PhaseCrafterBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60978_(3.4F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * Shares AutomationProcessorBlock and the AUTOMATION_PROCESSOR type with ORGANIC_TRAY; the two
     * differ in map colour and in 1.8F versus 1.6F.
     */
    public static final RegistryObject<Block> PEBBLE_SIFTER = BLOCKS.register("pebble_sifter", () -> new AutomationProcessorBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283762_)
                    .m_60978_(1.8F)
                    .m_60918_(SoundType.f_56736_)
    ));

    public static final RegistryObject<Block> ORGANIC_TRAY = BLOCKS.register("organic_tray", () -> new AutomationProcessorBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60978_(1.6F)
                    .m_60918_(SoundType.f_56736_)
    ));

    /**
     * The four AutomationTransferBlock entries map to the one AUTOMATION_TRANSFER type;
     * PHASE_IMPORT_BUS and PHASE_EXPORT_BUS have identical properties, so nothing in these chains
     * separates them but the registry name.
     */
    public static final RegistryObject<Block> CRUDE_HOPPER = BLOCKS.register("crude_hopper", () -> new AutomationTransferBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60978_(2.0F)
                    .m_60918_(SoundType.f_56736_)
    ));

    public static final RegistryObject<Block> PHASE_RELAY = BLOCKS.register("phase_relay", () -> new AutomationTransferBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60978_(3.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    public static final RegistryObject<Block> PHASE_IMPORT_BUS = BLOCKS.register("phase_import_bus", () -> new AutomationTransferBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(3.2F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    public static final RegistryObject<Block> PHASE_EXPORT_BUS = BLOCKS.register("phase_export_bus", () -> new AutomationTransferBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(3.2F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * Has the largest m_60978_ value in this class, 5.2F; the smallest is ORGANIC_TRAY's 1.6F.
     */
    public static final RegistryObject<Block> PHASE_STORAGE_CORE = BLOCKS.register("phase_storage_core", () -> new PhaseStorageCoreBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60978_(5.2F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * None of the types in AtomCraftBlockEntities lists PHASE_TERMINAL, and the same holds for
     * LAB_LAMP and LAB_SLIDING_DOOR.
     */
    public static final RegistryObject<Block> PHASE_TERMINAL = BLOCKS.register("phase_terminal", () -> new PhaseTerminalBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(3.8F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
    ));

    /**
     * LAB_PANEL, PHASE_CRYSTAL_ORE and RESONANT_ORE are plain Block instances with no subclass, so
     * these property values are all that sets them apart.
     */
    public static final RegistryObject<Block> LAB_PANEL = BLOCKS.register("lab_panel", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60978_(2.8F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()
    ));

    /**
     * The only block whose chain adds m_60955_, between the sound and m_60999_.
     */
    public static final RegistryObject<Block> LAB_SLIDING_DOOR = BLOCKS.register("lab_sliding_door", () -> new LabSlidingDoorBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(3.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60999_()
    ));

    public static final RegistryObject<Block> PHASE_CRYSTAL_ORE = BLOCKS.register("phase_crystal_ore", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60978_(4.0F)
                    .m_60918_(SoundType.f_154654_)
                    .m_60999_()
    ));

    public static final RegistryObject<Block> RESONANT_ORE = BLOCKS.register("resonant_ore", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60978_(4.2F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()
    ));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
