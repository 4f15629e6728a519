// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** Places the block (state from its getStateForPlacement) where the context points, if that spot is air. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.getLevel();
        BlockPos pos = place.getClickedPos();
        BlockState state = block.m_5573_(place);
        // Only air counts as free here. Vanilla also places into any replaceable block and checks
        // that the state can survive and does not collide with entities. This stub checks none of
        // that.
        if (state == null || !level.m_8055_(pos).m_60795_()) {
            return InteractionResult.FAIL;
        }
        level.m_7731_(pos, state, 11);
        Player player = place.getPlayer();
        if (player == null || !player.m_150110_().f_35937_) {
            place.getItemInHand().m_41774_(1);
        }
        return level.f_46443_ ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}
