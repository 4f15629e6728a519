// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** A value with its key (key may be null for direct holders). */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(key);
        }
    }
}
