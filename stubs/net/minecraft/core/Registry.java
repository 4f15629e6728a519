// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core;

/** Registry type, used in registry keys (the stand-in's registries are the ForgeRegistries ones). */
public interface Registry<T> {
}
