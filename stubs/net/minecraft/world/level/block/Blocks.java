// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla blocks the mod and the stand-in use, each registered as minecraft:<name> when this class initialises. */
public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().noCollission().air()));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    /** GRANITE */
    public static final Block f_50122_ = register("granite", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    /** DIORITE */
    public static final Block f_50228_ = register("diorite", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    /** ANDESITE */
    public static final Block f_50334_ = register("andesite", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_()));
    /** MOSSY_COBBLESTONE */
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.m_284310_().m_60978_(2.0F)));
    /** OAK_LEAVES */
    public static final Block f_50050_ = register("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    /**
     * Unlike the game's oak sapling, which is built with a tree grower, this one grows only the
     * fixed shape of the stub SaplingBlock.
     */
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.m_284310_().noCollission()));
    /** CRAFTING_TABLE */
    public static final Block f_50091_ = register("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5F)));
    /** BARREL */
    public static final Block f_50618_ = register("barrel", new Block(Properties.m_284310_().m_60978_(2.5F)));
    /** TINTED_GLASS */
    public static final Block f_152498_ = register("tinted_glass", new Block(Properties.m_284310_().m_60978_(0.3F).m_60955_()));
    /** MOSS_BLOCK */
    public static final Block f_152544_ = register("moss_block", new Block(Properties.m_284310_().m_60978_(0.1F)));
    /** ROOTED_DIRT */
    public static final Block f_152549_ = register("rooted_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    /** DEEPSLATE */
    public static final Block f_152550_ = register("deepslate", new Block(Properties.m_284310_().m_60913_(3.0F, 6.0F).m_60999_()));
    /** COBBLED_DEEPSLATE */
    public static final Block f_152551_ = register("cobbled_deepslate", new Block(Properties.m_284310_().m_60913_(3.5F, 6.0F).m_60999_()));

    static {
        // Tag contents are fixed here in code when the class loads, unlike the game, where block
        // tags are filled from data pack files.
        BlockTags.f_13061_.add(f_50069_, f_50122_, f_50228_, f_50334_, f_152550_);
        BlockTags.f_144274_.add(f_50493_, f_50440_, f_152549_, f_152544_);
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    /** Makes sure the constants exist and the vanilla tags are filled. */
    public static void bootstrap() {
    }
}
