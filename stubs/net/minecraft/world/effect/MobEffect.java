// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        // Unregistered effects give effect.unregistered here, while Minecraft gives
        // effect.unregistered_sadface.
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.m_135815_();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
