// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placement: the clicked block itself when it is air, else the block next to the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    @Override
    public BlockPos getClickedPos() {
        BlockPos clicked = super.getClickedPos();
        return getLevel().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(getClickedFace());
    }
}
