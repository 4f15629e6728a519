// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.util;

public final class Mth {
    /** sin */
    public static float m_14031_(float value) {
        // Uses exact Math.sin here, while Minecraft's Mth.sin reads a lookup table, so results
        // differ slightly.
        return (float) Math.sin(value);
    }

    /** cos */
    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** floor */
    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    /** ceil */
    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }

    /** lerp */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
