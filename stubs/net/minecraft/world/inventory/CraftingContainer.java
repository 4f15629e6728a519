// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int getWidth();

    int getHeight();
}
