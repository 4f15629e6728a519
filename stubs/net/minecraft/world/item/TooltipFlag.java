// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
