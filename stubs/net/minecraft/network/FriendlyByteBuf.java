// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** A first-in first-out buffer of written values; reads take them back in order. */
public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    private FriendlyByteBuf put(Object value) {
        values.addLast(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> T take(Class<T> type) {
        // Values keep their Java type here, so a mismatched or empty read throws
        // IllegalStateException; Minecraft reads raw bytes, throwing IndexOutOfBoundsException
        // only past the end.
        Object value = values.pollFirst();
        if (!type.isInstance(value)) {
            throw new IllegalStateException("Expected " + type.getSimpleName() + " in buffer but found " + value);
        }
        return (T) value;
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return put(pos.m_7949_());
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return take(BlockPos.class);
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return put(id);
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return take(ResourceLocation.class);
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return put(value);
    }

    public boolean readBoolean() {
        return take(Boolean.class);
    }

    public FriendlyByteBuf writeInt(int value) {
        return put(value);
    }

    public int readInt() {
        return take(Integer.class);
    }
}
