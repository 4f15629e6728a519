// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;

    FoodProperties(int nutrition) {
        this.nutrition = nutrition;
    }

    public int getNutrition() {
        return nutrition;
    }

    public static class Builder {
        private int nutrition;

        /** nutrition */
        public FoodProperties.Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod */
        public FoodProperties.Builder m_38758_(float saturationModifier) {
            // Unlike Minecraft, this stub drops the saturation modifier and, below, the fast flag.
            return this;
        }

        /** fast */
        public FoodProperties.Builder m_38766_() {
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition);
        }
    }
}
