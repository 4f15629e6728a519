// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the item hands over in initializeClient (DEFAULT when none). */
    static IClientItemExtensions of(Item item) {
        IClientItemExtensions[] found = {DEFAULT};
        item.initializeClient(extensions -> found[0] = extensions);
        return found[0];
    }

    /** The model the armour piece is drawn with in the slot; default the wearer's own armour model. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }
}
