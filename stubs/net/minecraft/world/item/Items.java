// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla items the mod uses, each registered as minecraft:<name> when this class initialises. */
public class Items {
    /**
     * Logs, planks, gravel, the sapling, torch, string, wheat seeds and sweet berries are plain
     * items here, so they place no block, unlike the game, where they are block items; likewise
     * the honey bottle carries no food, so it can't be drunk, and the glass bottle can't be filled
     * with water as in the game.
     */
    public static final Item AIR = block("air", Blocks.f_50016_);
    /** ACACIA_LOG */
    public static final Item f_41841_ = item("acacia_log", new Item(new Item.Properties()));
    /** ACACIA_PLANKS */
    public static final Item f_42795_ = item("acacia_planks", new Item(new Item.Properties()));
    /** APPLE */
    public static final Item f_42410_ = item("apple", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38767_())));
    /** BIRCH_LOG */
    public static final Item f_41839_ = item("birch_log", new Item(new Item.Properties()));
    /** BIRCH_PLANKS */
    public static final Item f_42753_ = item("birch_planks", new Item(new Item.Properties()));
    /** BONE */
    public static final Item f_42500_ = item("bone", new Item(new Item.Properties()));
    /** BREAD */
    public static final Item f_42406_ = item("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    /** CHERRY_LOG */
    public static final Item f_271090_ = item("cherry_log", new Item(new Item.Properties()));
    /** CHERRY_PLANKS */
    public static final Item f_271154_ = item("cherry_planks", new Item(new Item.Properties()));
    /** COAL */
    public static final Item f_42413_ = item("coal", new Item(new Item.Properties()));
    /** COBBLESTONE */
    public static final Item f_42594_ = block("cobblestone", Blocks.f_50652_);
    /** DARK_OAK_LOG */
    public static final Item f_41842_ = item("dark_oak_log", new Item(new Item.Properties()));
    /** DARK_OAK_PLANKS */
    public static final Item f_42796_ = item("dark_oak_planks", new Item(new Item.Properties()));
    /** DIRT */
    public static final Item f_42329_ = block("dirt", Blocks.f_50493_);
    /** GLASS_BOTTLE */
    public static final Item f_42590_ = item("glass_bottle", new Item(new Item.Properties()));
    /** GRASS_BLOCK */
    public static final Item f_42276_ = block("grass_block", Blocks.f_50440_);
    /** GRAVEL */
    public static final Item f_41832_ = item("gravel", new Item(new Item.Properties()));
    /** HONEY_BOTTLE: crafting leaves its glass bottle */
    public static final Item f_42787_ = item("honey_bottle", new Item(new Item.Properties().m_41495_(f_42590_).m_41487_(16)));
    /** IRON_NUGGET */
    public static final Item f_42749_ = item("iron_nugget", new Item(new Item.Properties()));
    /** JUNGLE_LOG */
    public static final Item f_41840_ = item("jungle_log", new Item(new Item.Properties()));
    /** JUNGLE_PLANKS */
    public static final Item f_42794_ = item("jungle_planks", new Item(new Item.Properties()));
    /** MANGROVE_LOG */
    public static final Item f_220179_ = item("mangrove_log", new Item(new Item.Properties()));
    /** MANGROVE_PLANKS */
    public static final Item f_220174_ = item("mangrove_planks", new Item(new Item.Properties()));
    /** OAK_LEAVES */
    public static final Item f_41896_ = block("oak_leaves", Blocks.f_50050_);
    /** OAK_LOG */
    public static final Item f_41837_ = item("oak_log", new Item(new Item.Properties()));
    /** OAK_PLANKS */
    public static final Item f_42647_ = item("oak_planks", new Item(new Item.Properties()));
    /** OAK_SAPLING */
    public static final Item f_42799_ = item("oak_sapling", new Item(new Item.Properties()));
    /** ROOTED_DIRT */
    public static final Item f_151064_ = block("rooted_dirt", Blocks.f_152549_);
    /** SLIME_BALL */
    public static final Item f_42518_ = item("slime_ball", new Item(new Item.Properties()));
    /** SPRUCE_LOG */
    public static final Item f_41838_ = item("spruce_log", new Item(new Item.Properties()));
    /** SPRUCE_PLANKS */
    public static final Item f_42700_ = item("spruce_planks", new Item(new Item.Properties()));
    /** STICK */
    public static final Item f_42398_ = item("stick", new Item(new Item.Properties()));
    /** STONE */
    public static final Item f_41905_ = block("stone", Blocks.f_50069_);
    /** STONE_PICKAXE */
    public static final Item f_42427_ = item("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    /** STRING */
    public static final Item f_42401_ = item("string", new Item(new Item.Properties()));
    /** SUGAR */
    public static final Item f_42501_ = item("sugar", new Item(new Item.Properties()));
    /** SWEET_BERRIES */
    public static final Item f_42780_ = item("sweet_berries", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F).m_38767_())));
    /** TORCH */
    public static final Item f_42000_ = item("torch", new Item(new Item.Properties()));
    /** WHEAT_SEEDS */
    public static final Item f_42404_ = item("wheat_seeds", new Item(new Item.Properties()));
    /** WRITTEN_BOOK */
    public static final Item f_42615_ = item("written_book", new Item(new Item.Properties().m_41487_(16)));

    private static Item block(String name, Block block) {
        return item(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
