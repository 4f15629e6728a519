/*
 * Registers fifteen sound events under the atomcraft namespace through one deferred register. Each
 * is created by the private entry helper, whose name argument serves as both the registry key and
 * the sound's resource location path. Forge builds the SoundEvent objects only after register(bus)
 * has hooked SOUNDS into the mod event bus.
 */
package com.garlanix.atomcraft.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AtomCraftSounds {
    /**
     * Must stay above the entry fields: static initialisers run in source order, and entry() would
     * otherwise call register on a null SOUNDS.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "atomcraft");

    public static final RegistryObject<SoundEvent> MACHINE_HUM = entry("machine_hum");
    public static final RegistryObject<SoundEvent> MACHINE_CLANK = entry("machine_clank");
    public static final RegistryObject<SoundEvent> CRAWLER_AMBIENT = entry("crawler_ambient");
    public static final RegistryObject<SoundEvent> CRAWLER_HURT = entry("crawler_hurt");
    public static final RegistryObject<SoundEvent> MITE_AMBIENT = entry("mite_ambient");
    public static final RegistryObject<SoundEvent> WISP_AMBIENT = entry("wisp_ambient");
    public static final RegistryObject<SoundEvent> WARDEN_ROAR = entry("warden_roar");
    public static final RegistryObject<SoundEvent> WHISPER = entry("whisper");
    public static final RegistryObject<SoundEvent> HEARTBEAT = entry("heartbeat");
    public static final RegistryObject<SoundEvent> DISTANT_KNOCK = entry("distant_knock");
    public static final RegistryObject<SoundEvent> DEEP_DRONE = entry("deep_drone");
    public static final RegistryObject<SoundEvent> STORM_RUMBLE = entry("storm_rumble");
    public static final RegistryObject<SoundEvent> BREATH = entry("breath");
    public static final RegistryObject<SoundEvent> STINGER = entry("stinger");
    public static final RegistryObject<SoundEvent> WAIL = entry("wail");

    /**
     * Private so the class is used only through its static members.
     */
    private AtomCraftSounds() {
    }

    /**
     * The name is used twice, so "whisper" gives atomcraft:whisper both as the registry key and as
     * the ResourceLocation handed to SoundEvent.m_262824_. The lambda runs later, at registry
     * time, not when the field is initialised.
     */
    private static RegistryObject<SoundEvent> entry(final String soundName) {
        return SOUNDS.register(soundName, () -> SoundEvent.m_262824_(new ResourceLocation("atomcraft", soundName)));
    }

    /**
     * Attach SOUNDS to the mod event bus once at startup; the fields above resolve only after
     * Forge processes it.
     */
    public static void register(final IEventBus bus) {
        SOUNDS.register(bus);
    }
}
