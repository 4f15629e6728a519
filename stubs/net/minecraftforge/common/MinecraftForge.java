// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The FORGE bus. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
