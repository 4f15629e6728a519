// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/** A player's block use and block breaking, as the game runs them on the server. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * useItem: passes for a spectator or while the item cools down; else the item's use, then the hand holds the
     * stack use handed back (in creative at its old count), and is emptied when that stack is used up.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.m_5833_() || player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        ItemStack after = result.getObject();
        if (after != stack || after.m_41613_() != count) {
            player.m_21008_(hand, after);
            if (player.m_7500_() && after != ItemStack.f_41583_) {
                after.m_41764_(count);
            }
            if (after.m_41619_()) {
                player.m_21008_(hand, ItemStack.f_41583_);
            }
        }
        return result.getResult();
    }

    /** RightClickBlock (FORGE bus); unless canceled, the block's use (skipped when sneaking with an item), then the item's useOn. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos());
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
        if (!(player.m_6144_() && holding)) {
            InteractionResult result = level.m_8055_(hit.getBlockPos()).use(level, player, hand, hit);
            if (result != InteractionResult.PASS && result != InteractionResult.FAIL) {
                return result;
            }
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().useOn(new UseOnContext(player, hand, hit));
    }

    /**
     * Unbreakable blocks (destroy speed below 0) stay unless in creative; else BreakEvent (FORGE bus); unless
     * canceled, the held item's mineBlock (not in creative), then the block is removed.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (!player.m_7500_() && state.m_60800_(level, pos) < 0.0F) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        ItemStack stack = player.m_21205_();
        if (!player.m_7500_() && !stack.m_41619_()) {
            stack.m_41720_().mineBlock(stack, level, state, pos, player);
        }
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
