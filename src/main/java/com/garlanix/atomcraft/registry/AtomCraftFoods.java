/*
 * Builds two shared FoodProperties constants; only BIO_GEL_FOOD adds the argument-less m_38766_()
 * call to its builder chain.
 */
package com.garlanix.atomcraft.registry;

import net.minecraft.world.food.FoodProperties;

public class AtomCraftFoods {

    public static final FoodProperties BIO_GEL_FOOD = new FoodProperties.Builder()
        .m_38760_(3)
        .m_38758_(0.4f)
        .m_38766_()
        .m_38767_();

    public static final FoodProperties BIO_BAR_FOOD = new FoodProperties.Builder()
        .m_38760_(6)
        .m_38758_(0.6f)
        .m_38767_();
}
