// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
