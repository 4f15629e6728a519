// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core;

/** Inert: the stand-in's registries are the ForgeRegistries ones. */
public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
