// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.properties.Property;

/** A set of property values; setValue hands back the one shared holder for the new values. */
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Function<Map<Property<?>, Comparable<?>>, S> lookup;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        // Unlike Minecraft, which returns this holder when the value is unchanged and reads a
        // precomputed neighbour table, this stub copies the values and asks lookup for the holder
        // of the new map.
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return lookup.apply(next);
    }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(owner));
        String sep = "[";
        for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
            Object value = entry.getValue() instanceof StringRepresentable named ? named.m_7912_() : entry.getValue();
            sb.append(sep).append(entry.getKey()).append('=').append(value);
            sep = ",";
        }
        return values.isEmpty() ? sb.toString() : sb.append(']').toString();
    }
}
