// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.nbt;

/** Byte, short, int, long, float and double tags: one class, told apart by id. */
public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    /**
     * Minecraft uses a subclass per numeric type; this stub pairs any id with any Number,
     * unchecked.
     */
    public NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte getId() {
        return id;
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public String getAsString() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.id == id && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * id + value.hashCode();
    }

    @Override
    public String toString() {
        return value + switch (id) {
            case TAG_BYTE -> "b";
            case TAG_SHORT -> "s";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
    }
}
