// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = baseValues;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Fresh instances, one per attribute, at the supplier's base values. */
    public List<AttributeInstance> createInstances() {
        List<AttributeInstance> list = new ArrayList<>();
        baseValues.forEach((attribute, value) -> list.add(new AttributeInstance(attribute, value)));
        return list;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder add(Attribute attribute) {
            return m_22268_(attribute, attribute.getDefaultValue());
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            // The map is copied, so this builder stays usable after build; the game's builder
            // refuses changes once built.
            return new AttributeSupplier(new LinkedHashMap<>(baseValues));
        }
    }
}
