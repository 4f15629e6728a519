// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean fastFood;
    private final boolean canAlwaysEat;

    FoodProperties(int nutrition, float saturationModifier, boolean fastFood, boolean canAlwaysEat) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.fastFood = fastFood;
        this.canAlwaysEat = canAlwaysEat;
    }

    public int getNutrition() {
        return nutrition;
    }

    public float getSaturationModifier() {
        return saturationModifier;
    }

    public boolean isFastFood() {
        return fastFood;
    }

    public boolean canAlwaysEat() {
        return canAlwaysEat;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean fastFood;
        private boolean canAlwaysEat;

        /** nutrition */
        public FoodProperties.Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod */
        public FoodProperties.Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** fast */
        public FoodProperties.Builder m_38766_() {
            this.fastFood = true;
            return this;
        }

        public FoodProperties.Builder alwaysEat() {
            this.canAlwaysEat = true;
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier, fastFood, canAlwaysEat);
        }
    }
}
