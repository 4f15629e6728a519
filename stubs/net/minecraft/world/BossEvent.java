// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A plain record of a boss bar: name and progress. */
public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public Component getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    /** setProgress */
    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public enum BossBarColor {
        PURPLE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
