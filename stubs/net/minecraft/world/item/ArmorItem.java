// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        // Material and type set only durability here; vanilla also keeps defense, toughness and
        // attribute modifiers.
        super(properties.defaultDurability(material.getDurabilityForType(type)));
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
