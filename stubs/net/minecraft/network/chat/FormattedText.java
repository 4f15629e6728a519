// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text. */
    String getString();
}
