// Stand-in for Jade, written for AtomCraft.
package snownee.jade.api;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

/** The block the player looks at, with the server data the data providers wrote for it. */
public class BlockAccessor {
    private final Player player;
    private final BlockHitResult hit;
    /**
     * The server data starts empty and is filled in the same process by WailaRegistration.tooltip,
     * unlike Jade, which receives it from the server.
     */
    private final CompoundTag serverData = new CompoundTag();

    public BlockAccessor(Player player, BlockHitResult hit) {
        this.player = player;
        this.hit = hit;
    }

    public Level getLevel() {
        return player.m_9236_();
    }

    public BlockPos getPosition() {
        return hit.getBlockPos();
    }

    public Block getBlock() {
        return getLevel().m_8055_(getPosition()).m_60734_();
    }

    @Nullable
    public BlockEntity getBlockEntity() {
        return getLevel().m_7702_(getPosition());
    }

    public CompoundTag getServerData() {
        return serverData;
    }
}
