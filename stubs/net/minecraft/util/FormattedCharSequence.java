// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.util;

/** One line of text laid out by a Font; the stand-in keeps it as plain text. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
