// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

/**
 * Only leather is defined here, unlike the game's enum, which also lists the other armour
 * materials.
 */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER(5);

    private static final int[] HEALTH_PER_TYPE = {11, 16, 15, 13};
    private final int durabilityMultiplier;

    ArmorMaterials(int durabilityMultiplier) {
        this.durabilityMultiplier = durabilityMultiplier;
    }

    public int getDurabilityForType(ArmorItem.Type type) {
        return HEALTH_PER_TYPE[type.ordinal()] * durabilityMultiplier;
    }
}
