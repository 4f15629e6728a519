// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        players.add(player);
        // Recorded even when the bar is hidden; Minecraft's addPlayer shows it only while visible.
        player.bossBars.add(this);
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        players.remove(player);
        player.bossBars.remove(this);
    }

    /** removeAllPlayers */
    public void m_7706_() {
        players.forEach(player -> player.bossBars.remove(this));
        players.clear();
    }
}
