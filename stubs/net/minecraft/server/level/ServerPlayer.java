// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** Every chat / system message sent to this player. */
    public final List<Component> chatMessages = new ArrayList<>();
    /** Every action bar (overlay) message sent to this player. */
    public final List<Component> actionBarMessages = new ArrayList<>();
    /** The boss bars shown to this player (kept by ServerBossEvent). */
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    private final Set<Entity> seenEntities = new LinkedHashSet<>();
    /** gameMode: block use and breaking */
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private GameType gameType = GameType.SURVIVAL;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;

    /** Stands at the level's shared spawn; PlayerList.addPlayer puts it into the level. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, new GameProfile(name));
        this.f_8924_ = server;
        BlockPos spawn = level.m_220360_();
        moveTo(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, 0.0F, 0.0F);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** The open menu broadcasts its changes, then is closed when no longer valid; tick; then entity tracking: entities within their tracking range start / stop being seen (boss bars) */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Set<Entity> inRange = new LinkedHashSet<>();
        for (Entity entity : m_284548_().m_45976_(Entity.class, m_20191_().m_82400_(160.0D))) {
            double range = entity.getType().clientTrackingRange() * 16.0D;
            if (entity != this && distanceToSqr(entity) <= range * range) {
                inRange.add(entity);
            }
        }
        for (Entity entity : new ArrayList<>(seenEntities)) {
            if (!inRange.contains(entity)) {
                seenEntities.remove(entity);
                entity.m_6452_(this);
            }
        }
        for (Entity entity : inRange) {
            if (seenEntities.add(entity)) {
                entity.m_6457_(this);
            }
        }
    }

    /** sendSystemMessage */
    @Override
    public void m_213846_(Component message) {
        chatMessages.add(message);
    }

    /** displayClientMessage */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? actionBarMessages : chatMessages).add(message);
    }

    public void setGameMode(GameType gameMode) {
        this.gameType = gameMode;
        Abilities abilities = m_150110_();
        abilities.f_35937_ = gameMode == GameType.CREATIVE;
        abilities.invulnerable = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }

    /** die: the death message goes to every player */
    @Override
    public void m_6667_(DamageSource source) {
        Component before = getDeathMessage();
        super.m_6667_(source);
        if (getDeathMessage() != null && getDeathMessage() != before) {
            f_8924_.m_6846_().m_240416_(getDeathMessage(), false);
        }
    }

    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    /** getRespawnPosition (null when unset) */
    public BlockPos m_8961_() {
        return respawnPosition;
    }

    /** setRespawnPosition; null resets to the overworld's spawn */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            respawnDimension = Level.f_46428_;
            respawnPosition = null;
            return;
        }
        if (sendMessage && !(pos.equals(respawnPosition) && dimension.equals(respawnDimension))) {
            m_213846_(Component.m_237115_("block.minecraft.set_spawn"));
        }
        respawnDimension = dimension;
        respawnPosition = pos.m_7949_();
    }

    /** teleportTo: into the other level's entity list when the level changes */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            for (Entity entity : seenEntities) {
                entity.m_6452_(this);
            }
            seenEntities.clear();
            m_284548_().getAllEntities().remove(this);
            level.m_7967_(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }
}
