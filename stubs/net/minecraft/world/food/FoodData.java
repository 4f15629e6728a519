// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.food;

/** A player's hunger: food level 0..20. */
public class FoodData {
    private int foodLevel = 20;

    public void eat(int nutrition) {
        foodLevel = Math.min(foodLevel + nutrition, 20);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
