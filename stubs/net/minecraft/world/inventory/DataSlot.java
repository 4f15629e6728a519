// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.inventory;

/**
 * There is no change tracking here; Minecraft's DataSlot remembers its last value so a menu knows
 * when to sync it.
 */
public abstract class DataSlot {
    /** get */
    public abstract int m_6501_();

    /** set */
    public abstract void m_6422_(int value);

    /** standalone: holds its own value */
    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;

            public int m_6501_() {
                return value;
            }

            public void m_6422_(int value) {
                this.value = value;
            }
        };
    }

    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            public int m_6501_() {
                return data.m_6413_(index);
            }

            public void m_6422_(int value) {
                data.m_8050_(index, value);
            }
        };
    }
}
