// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("movement_speed");
    /** DIG_SPEED */
    public static final MobEffect f_19598_ = register("dig_speed");
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = register("damage_resistance");
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = register("fire_resistance");
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = register("night_vision");

    private static MobEffect register(String name) {
        MobEffect effect = new MobEffect();
        // Ids come from the field names, so movement_speed, dig_speed and damage_resistance differ
        // from Minecraft's speed, haste and resistance.
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
