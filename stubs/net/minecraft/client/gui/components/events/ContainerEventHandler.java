// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.gui.components.events;

public interface ContainerEventHandler {
    /** mouseScrolled: not handled unless a screen does */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }
}
