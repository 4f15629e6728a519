// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
