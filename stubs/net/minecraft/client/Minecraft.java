// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** The integrated client: its player is the start's player, screens open at a 480x270 GUI size. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The local player (set by the start). */
    public Player player;
    @Nullable
    public Screen screen;
    /** gameMode */
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final Font font = new Font();
    private final EntityModelSet entityModels = new EntityModelSet();
    /** The baked entity renderers by type (the start builds them after the renderer events). */
    public Map<EntityType<?>, EntityRenderer<?>> entityRenderers = Map.of();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** Opens the screen (null closes it). */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 480, 270);
        }
    }
}
