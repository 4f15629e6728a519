// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 5, new int[] {1, 3, 2, 1});

    private static final int[] HEALTH_PER_TYPE = {11, 16, 15, 13};
    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;

    ArmorMaterials(String name, int durabilityMultiplier, int[] defense) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
    }

    public int getDurabilityForType(ArmorItem.Type type) {
        return HEALTH_PER_TYPE[type.ordinal()] * durabilityMultiplier;
    }

    public int getDefenseForType(ArmorItem.Type type) {
        return defense[type.ordinal()];
    }

    public String getName() {
        return name;
    }
}
