// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.ai.attributes;

/** Base value only: the stand-in has no modifiers. */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    /** getBaseValue */
    public double m_22115_() {
        return baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return attribute.sanitizeValue(baseValue);
    }
}
