/*
 * Registers seven block entity types under the atomcraft namespace through one DeferredRegister,
 * each built from a constructor reference plus the blocks allowed to carry it. Three of the types
 * are shared by several blocks, so a block entity class sees the same type whichever of those
 * blocks it sits in. Each supplier calls get() on AtomCraftBlocks entries, so those blocks must be
 * registered before these suppliers run; register(bus) attaches the register to the given event
 * bus.
 */
package com.garlanix.atomcraft.registry;

import com.garlanix.atomcraft.block.entity.AutomationProcessorBlockEntity;
import com.garlanix.atomcraft.block.entity.AutomationTransferBlockEntity;
import com.garlanix.atomcraft.block.entity.OMConverterBlockEntity;
import com.garlanix.atomcraft.block.entity.PhaseChargerBlockEntity;
import com.garlanix.atomcraft.block.entity.PhaseCrafterBlockEntity;
import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;
import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AtomCraftBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "atomcraft");

    /**
     * These three blocks all get the same type; SimpleAtomMachineMenu tells them apart only by
     * comparing the block with PARTICLE_CRUSHER and PHASE_FORGE, so a block added to this list
     * without its own layout branch falls back to the default slot positions.
     */
    public static final RegistryObject<BlockEntityType<SimpleAtomMachineBlockEntity>> SIMPLE_ATOM_MACHINE =
            BLOCK_ENTITIES.register("simple_atom_machine", () ->
                    BlockEntityType.Builder.m_155273_(
                            SimpleAtomMachineBlockEntity::new,
                            AtomCraftBlocks.PARTICLE_CRUSHER.get(),
                            AtomCraftBlocks.MATTER_PRESS.get(),
                            AtomCraftBlocks.PHASE_FORGE.get()
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<PhaseChargerBlockEntity>> PHASE_CHARGER =
            BLOCK_ENTITIES.register("phase_charger", () ->
                    BlockEntityType.Builder.m_155273_(
                            PhaseChargerBlockEntity::new,
                            AtomCraftBlocks.PHASE_CHARGER.get()
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<OMConverterBlockEntity>> OM_CONVERTER =
            BLOCK_ENTITIES.register("om_converter", () ->
                    BlockEntityType.Builder.m_155273_(
                            OMConverterBlockEntity::new,
                            AtomCraftBlocks.OM_CONVERTER.get()
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<PhaseCrafterBlockEntity>> PHASE_CRAFTER =
            BLOCK_ENTITIES.register("phase_crafter", () ->
                    BlockEntityType.Builder.m_155273_(
                            PhaseCrafterBlockEntity::new,
                            AtomCraftBlocks.PHASE_CRAFTER.get()
                    ).m_58966_(null)
            );

    /**
     * PEBBLE_SIFTER and ORGANIC_TRAY share one processor class and one type.
     */
    public static final RegistryObject<BlockEntityType<AutomationProcessorBlockEntity>> AUTOMATION_PROCESSOR =
            BLOCK_ENTITIES.register("automation_processor", () ->
                    BlockEntityType.Builder.m_155273_(
                            AutomationProcessorBlockEntity::new,
                            AtomCraftBlocks.PEBBLE_SIFTER.get(),
                            AtomCraftBlocks.ORGANIC_TRAY.get()
                    ).m_58966_(null)
            );

    /**
     * Four blocks, from CRUDE_HOPPER to the phase import and export buses, share this single
     * transfer type and class.
     */
    public static final RegistryObject<BlockEntityType<AutomationTransferBlockEntity>> AUTOMATION_TRANSFER =
            BLOCK_ENTITIES.register("automation_transfer", () ->
                    BlockEntityType.Builder.m_155273_(
                            AutomationTransferBlockEntity::new,
                            AtomCraftBlocks.CRUDE_HOPPER.get(),
                            AtomCraftBlocks.PHASE_RELAY.get(),
                            AtomCraftBlocks.PHASE_IMPORT_BUS.get(),
                            AtomCraftBlocks.PHASE_EXPORT_BUS.get()
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<PhaseStorageCoreBlockEntity>> PHASE_STORAGE_CORE =
            BLOCK_ENTITIES.register("phase_storage_core", () ->
                    BlockEntityType.Builder.m_155273_(
                            PhaseStorageCoreBlockEntity::new,
                            AtomCraftBlocks.PHASE_STORAGE_CORE.get()
                    ).m_58966_(null)
            );

    /**
     * Attaching BLOCK_ENTITIES here is what lets the RegistryObject fields above resolve, so call
     * it during mod setup, before any of them is read.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
