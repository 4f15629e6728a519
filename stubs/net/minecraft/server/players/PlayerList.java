// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Joins the player to the server and puts it into its level's entity list. */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        player.m_9236_().m_7967_(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** broadcastSystemMessage: to every player, in chat or (overlay) on the action bar */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer player : players) {
            player.m_5661_(message, overlay);
        }
    }
}
