// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    /** instabuild */
    public boolean f_35937_;
}
