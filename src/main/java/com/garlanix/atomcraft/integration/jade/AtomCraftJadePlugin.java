/*
 * Hooks the machine status readout into Jade: the server half is registered against
 * SimpleAtomMachineBlockEntity to gather values, and the client half against
 * SimpleAtomMachineBlock to draw them, both through the single MachineComponentProvider instance.
 */
package com.garlanix.atomcraft.integration.jade;

import com.garlanix.atomcraft.block.SimpleAtomMachineBlock;
import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class AtomCraftJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        // Server-side registration, so Jade calls appendServerData only for block entities of this
        // class.
        registration.registerBlockDataProvider(MachineComponentProvider.INSTANCE, SimpleAtomMachineBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(MachineComponentProvider.INSTANCE, SimpleAtomMachineBlock.class);
    }
}
