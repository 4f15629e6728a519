// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.material;

/** Inert: distinct constants. */
public final class MapColor {
    /** COLOR_BROWN */
    public static final MapColor f_283748_ = new MapColor();
    /** DIRT */
    public static final MapColor f_283762_ = new MapColor();
    /** COLOR_CYAN */
    public static final MapColor f_283772_ = new MapColor();
    /** COLOR_LIGHT_GRAY */
    public static final MapColor f_283779_ = new MapColor();
    /** COLOR_GREEN */
    public static final MapColor f_283784_ = new MapColor();
    /** COLOR_LIGHT_BLUE */
    public static final MapColor f_283869_ = new MapColor();
    /** COLOR_PURPLE */
    public static final MapColor f_283889_ = new MapColor();
    /** METAL */
    public static final MapColor f_283906_ = new MapColor();
    /** QUARTZ */
    public static final MapColor f_283942_ = new MapColor();
    /** STONE */
    public static final MapColor f_283947_ = new MapColor();

    private MapColor() {
    }
}
