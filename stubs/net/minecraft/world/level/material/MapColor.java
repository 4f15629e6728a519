// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.material;

/** Inert: only a colour value. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    /** COLOR_BROWN */
    public static final MapColor f_283748_ = new MapColor(0x664C33);
    /** DIRT */
    public static final MapColor f_283762_ = new MapColor(0x976D4D);
    /** COLOR_CYAN */
    public static final MapColor f_283772_ = new MapColor(0x4C7F99);
    /** COLOR_LIGHT_GRAY */
    public static final MapColor f_283779_ = new MapColor(0x999999);
    /** COLOR_GREEN */
    public static final MapColor f_283784_ = new MapColor(0x667F33);
    /** COLOR_LIGHT_BLUE */
    public static final MapColor f_283869_ = new MapColor(0x6699D8);
    /** COLOR_PURPLE */
    public static final MapColor f_283889_ = new MapColor(0x7F3FB2);
    /** METAL */
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);
    /** QUARTZ */
    public static final MapColor f_283942_ = new MapColor(0xFFFCF5);
    /** STONE */
    public static final MapColor f_283947_ = new MapColor(0x707070);

    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
