/*
 * Package-private helper that wraps a ResourceLocation as a ResourceKey<Level> in the
 * Registries.f_256858_ registry.
 */
package com.garlanix.atomcraft.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

final class ResourceKeyHelper {
    /**
     * The private constructor keeps the class static-only.
     */
    private ResourceKeyHelper() {
    }

    static ResourceKey<Level> levelKey(ResourceLocation location) {
        return ResourceKey.m_135785_(Registries.f_256858_, location);
    }
}
