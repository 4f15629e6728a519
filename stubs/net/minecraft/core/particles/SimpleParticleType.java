// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    /**
     * Takes a name, unlike the game's constructor, which takes a limiter-override flag.
     */
    public SimpleParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
