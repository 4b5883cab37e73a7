/*
 * Declares the mod's sound events in a Forge deferred register under the "timesand" namespace.
 * Each constant is a lazy handle that only resolves after the register has been attached to an
 * event bus through register. The private helper builds every sound from the namespace and the
 * same path that serves as its registry name, so the two always match.
 */
package org.valnevel.timesand.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * Entries added here are only queued. The queue reaches the sound registry once
     * register(IEventBus) has run, and the handles below hold no value before that.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "timesand");

    public static final RegistryObject<SoundEvent> SAND_CLOCK_USE = registerSoundEvent("sand_clock_use");
    public static final RegistryObject<SoundEvent> THIRD_DEATH_VOICE = registerSoundEvent("third_death_voice");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_1 = registerSoundEvent("death_voice_1");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_2 = registerSoundEvent("death_voice_2");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_3 = registerSoundEvent("death_voice_3");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_4 = registerSoundEvent("death_voice_4");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_5 = registerSoundEvent("death_voice_5");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_6 = registerSoundEvent("death_voice_6");
    public static final RegistryObject<SoundEvent> DEATH_VOICE_7 = registerSoundEvent("death_voice_7");
    public static final RegistryObject<SoundEvent> TIMER_BEGIN = registerSoundEvent("timer_begin");
    public static final RegistryObject<SoundEvent> BLOOD_MOON = registerSoundEvent("bloodmoon");
    public static final RegistryObject<SoundEvent> END_TIMER = registerSoundEvent("end_timer");
    public static final RegistryObject<SoundEvent> MOON_START_VOICE = registerSoundEvent("moon_start_voice");
    public static final RegistryObject<SoundEvent> MOON_END_VOICE = registerSoundEvent("moon_end_voice");

    /**
     * Passes a supplier, so the sound event is created only when the registry event fires. The
     * name is also the sound's path: "bloodmoon" becomes timesand:bloodmoon, which LoadingTest
     * checks.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("timesand", name)));
    }

    /**
     * Must run with the bus before its registry events fire, or none of the constants above will
     * ever resolve.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
