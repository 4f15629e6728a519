/*
 * A plain block type with no overrides; its behaviour comes entirely from the Properties it is
 * given.
 */
package com.garlanix.atomcraft.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LabLampBlock extends Block {
    public LabLampBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
