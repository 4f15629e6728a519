// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Members are added by the stand-in's Blocks. */
public final class BlockTags {
    /** BASE_STONE_OVERWORLD */
    public static final TagKey<Block> f_13061_ = create("base_stone_overworld");
    /** DIRT */
    public static final TagKey<Block> f_144274_ = create("dirt");

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", name));
    }
}
