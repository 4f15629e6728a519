// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only a few of the methods of Forge's registry interface.
 */
public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation id);

    Collection<V> getValues();

    Set<ResourceLocation> getKeys();

    void register(ResourceLocation id, V value);

    ResourceKey<Registry<V>> getRegistryKey();
}
