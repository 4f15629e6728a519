// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    /** relative */
    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    /** immutable */
    public BlockPos m_7949_() {
        return this;
    }

    /** betweenClosed: every position in the box, each a fresh immutable BlockPos. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // The whole box is listed up front here, with y as the outermost loop. Minecraft iterates
        // lazily with one reused mutable cursor and steps x fastest, then y, then z.
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        List<BlockPos> out = new ArrayList<>();
        for (int y = y0; y <= y1; y++) {
            for (int z = z0; z <= z1; z++) {
                for (int x = x0; x <= x1; x++) {
                    out.add(new BlockPos(x, y, z));
                }
            }
        }
        return out;
    }
}
