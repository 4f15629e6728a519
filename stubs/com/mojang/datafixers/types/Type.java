// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package com.mojang.datafixers.types;

/** Data-fixer type: unused by the stand-in (callers pass null). */
public abstract class Type<A> {
}
