// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Each registered in ForgeRegistries.SOUND_EVENTS as minecraft:<lower_snake_name>. */
public final class SoundEvents {
    /** ARMOR_EQUIP_LEATHER */
    public static final SoundEvent f_11678_ = register("armor_equip_leather");
    /** BLASTFURNACE_FIRE_CRACKLE */
    public static final SoundEvent f_11715_ = register("blastfurnace_fire_crackle");
    /** BEACON_ACTIVATE */
    public static final SoundEvent f_11736_ = register("beacon_activate");
    /** BEACON_DEACTIVATE */
    public static final SoundEvent f_11738_ = register("beacon_deactivate");
    /** END_PORTAL_SPAWN */
    public static final SoundEvent f_11860_ = register("end_portal_spawn");
    /** GRINDSTONE_USE */
    public static final SoundEvent f_11998_ = register("grindstone_use");
    /** IRON_TRAPDOOR_CLOSE */
    public static final SoundEvent f_12011_ = register("iron_trapdoor_close");
    /** IRON_DOOR_CLOSE */
    public static final SoundEvent f_12055_ = register("iron_door_close");
    /** IRON_DOOR_OPEN */
    public static final SoundEvent f_12056_ = register("iron_door_open");
    /** STONE_BREAK */
    public static final SoundEvent f_12442_ = register("stone_break");
    /** STONE_HIT */
    public static final SoundEvent f_12446_ = register("stone_hit");
    /** AMETHYST_CLUSTER_BREAK */
    public static final SoundEvent f_144050_ = register("amethyst_cluster_break");
    /** AMETHYST_CLUSTER_HIT */
    public static final SoundEvent f_144052_ = register("amethyst_cluster_hit");
    /** BONE_MEAL_USE */
    public static final SoundEvent f_144074_ = register("bone_meal_use");
    /** DEEPSLATE_BREAK */
    public static final SoundEvent f_144108_ = register("deepslate_break");
    /** DEEPSLATE_STEP */
    public static final SoundEvent f_144112_ = register("deepslate_step");
    /** DEEPSLATE_TILES_BREAK */
    public static final SoundEvent f_144113_ = register("deepslate_tiles_break");
    /** DEEPSLATE_TILES_STEP */
    public static final SoundEvent f_144134_ = register("deepslate_tiles_step");
    /** ROOTED_DIRT_BREAK */
    public static final SoundEvent f_144206_ = register("rooted_dirt_break");
    /** ROOTED_DIRT_STEP */
    public static final SoundEvent f_144210_ = register("rooted_dirt_step");
    /** TUFF_BREAK */
    public static final SoundEvent f_144233_ = register("tuff_break");
    /** AMETHYST_BLOCK_CHIME */
    public static final SoundEvent f_144243_ = register("amethyst_block_chime");
    /** AMETHYST_BLOCK_HIT */
    public static final SoundEvent f_144245_ = register("amethyst_block_hit");
    /** MUD_BREAK */
    public static final SoundEvent f_215708_ = register("mud_break");
    /** MUD_PLACE */
    public static final SoundEvent f_215711_ = register("mud_place");
    /** MUD_STEP */
    public static final SoundEvent f_215712_ = register("mud_step");
    /** MUDDY_MANGROVE_ROOTS_BREAK */
    public static final SoundEvent f_215718_ = register("muddy_mangrove_roots_break");
    /** WARDEN_HEARTBEAT */
    public static final SoundEvent f_215762_ = register("warden_heartbeat");
    /** WARDEN_HURT */
    public static final SoundEvent f_215763_ = register("warden_hurt");
    /** WARDEN_SONIC_BOOM */
    public static final SoundEvent f_215771_ = register("warden_sonic_boom");
    /** WARDEN_ANGRY */
    public static final SoundEvent f_215777_ = register("warden_angry");
    /** WARDEN_DEATH */
    public static final SoundEvent f_215779_ = register("warden_death");
    /** AMETHYST_BLOCK_RESONATE */
    public static final SoundEvent f_276532_ = register("amethyst_block_resonate");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
