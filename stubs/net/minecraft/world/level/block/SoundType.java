// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block;

/** Inert: no sounds are played. */
public class SoundType {
    /** AMETHYST */
    public static final SoundType f_154654_ = new SoundType();
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType();
    /** STONE */
    public static final SoundType f_56742_ = new SoundType();
    /** METAL */
    public static final SoundType f_56743_ = new SoundType();
    /** GLASS */
    public static final SoundType f_56744_ = new SoundType();
}
