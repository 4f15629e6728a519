// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.util;

import java.util.Random;

/** Deterministic: hands on to java.util.Random. */
public interface RandomSource {
    /** create */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }
        };
    }

    /** nextInt */
    int m_188503_(int bound);

    /** nextFloat */
    float m_188501_();
}
