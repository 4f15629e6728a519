// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft;

public final class Util {
    /** getMillis */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
