// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core.particles;

/**
 * These are plain instances here; Minecraft registers each type in the particle type registry.
 */
public final class ParticleTypes {
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal");
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    /** TOTEM_OF_UNDYING */
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("totem_of_undying");
    /** CRIT */
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("enchant");
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("electric_spark");
    /** SONIC_BOOM */
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("sonic_boom");
}
