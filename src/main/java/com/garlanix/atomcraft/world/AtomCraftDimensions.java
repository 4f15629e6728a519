/*
 * Defines constant keys under the atomcraft namespace that identify the miniverse level and its
 * dimension type, for lookups elsewhere.
 */
package com.garlanix.atomcraft.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public final class AtomCraftDimensions {
    /**
     * Both keys use this namespace, so their ids stay grouped together.
     */
    private static final String MINIVERSE_NAMESPACE = "atomcraft";

    /**
     * Typed as a Level key with the id atomcraft:miniverse.
     */
    public static final ResourceKey<Level> MINIVERSE = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation(MINIVERSE_NAMESPACE, "miniverse"));

    /**
     * Id atomcraft:miniverse_type, kept separate from the level key.
     */
    public static final ResourceKey<DimensionType> MINIVERSE_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            new ResourceLocation(MINIVERSE_NAMESPACE, "miniverse_type"));

    /**
     * The private constructor stops instantiation, since the class only holds constants.
     */
    private AtomCraftDimensions() {
    }
}
