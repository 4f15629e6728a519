// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft;

/**
 * Only some of Minecraft's codes exist.
 */
public enum ChatFormatting {
    DARK_AQUA('3'), DARK_GRAY('8'), GRAY('7'), BLUE('9'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    GOLD('6'), BOLD('l');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
