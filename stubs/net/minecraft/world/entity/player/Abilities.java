// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** instabuild */
    public boolean f_35937_;
    public boolean mayBuild = true;
}
