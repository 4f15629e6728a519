/*
 * Armour item for the heat suit and scrap heat sets that picks its texture and model from the
 * item's registry name. Names starting with scrap_heat_ use the scrap_heat textures, and every
 * other name uses the heat_suit textures. Only names starting with heat_suit_ swap in
 * HeatSuitArmorModel on the client. Each instance also carries its own tooltip translation key.
 */
package com.garlanix.atomcraft.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.garlanix.atomcraft.client.model.HeatSuitArmorModel;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class AtomCraftArmorItem extends ArmorItem {
    private final String tooltipKey;

    public AtomCraftArmorItem(ArmorMaterial material, Type slot, Item.Properties properties, String tooltipKey) {
        super(material, slot, properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("AtomCraft").m_130940_(ChatFormatting.BLUE));
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Leggings read layer 2 and every other slot reads layer 1, following the vanilla
        // two-layer armour texture split.
        String layer = slot == EquipmentSlot.LEGS ? "2" : "1";
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An unregistered item with a null key falls back to heat_suit. For example,
        // scrap_heat_boots on FEET resolves to
        // atomcraft:textures/models/armor/scrap_heat_layer_1.png, and heat_suit_leggings on LEGS
        // resolves to the heat_suit_layer_2.png texture.
        String material = id != null && id.m_135815_().startsWith("scrap_heat_") ? "scrap_heat" : "heat_suit";
        return new ResourceLocation("atomcraft", "textures/models/armor/" + material + "_layer_" + layer + ".png").toString();
    }

    /**
     * The heat_suit pieces are drawn with HeatSuitArmorModel (its 64x64 layout matches their
     * textures); the scrap heat pieces keep the default armour model.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
                // Checked per stack at render time. The original model is returned unchanged for
                // any item whose name lacks the heat_suit_ prefix, including scrap heat pieces.
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                return id != null && id.m_135815_().startsWith("heat_suit_") ? HeatSuitArmorModel.getModel(entity, slot, original) : original;
            }
        });
    }
}
