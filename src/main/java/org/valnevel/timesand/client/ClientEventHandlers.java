/*
 * Keeps the client-side state for two timed full-screen cutscenes, one for deaths and one for
 * blood moons, plus the blood-moon status values pushed in through updateBloodMoonState. The start
 * methods record a wall-clock start time, choose a voice line and a hold duration, play the line
 * and pass null to m_91152_. onClientTick then calls the update methods once per tick to start the
 * glitch and to end each cutscene one second after its hold. RenderCutscene polls the alpha, text
 * and glitch getters every frame. getGlitchIntensity can also clear the glitch flag, so glitch
 * state changes on both the tick path and the render path.
 */
package org.valnevel.timesand.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.valnevel.timesand.network.BloodMoonCutscenePacket;
import org.valnevel.timesand.network.BloodMoonSoundPacket;
import org.valnevel.timesand.sound.ModSounds;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "timesand", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEventHandlers {

    /**
     * Death-cutscene state. cutsceneActive gates the update and alpha methods, and
     * cutsceneStartTime is the millisecond origin for every elapsed-time check. voiceLineDuration,
     * set by playVoiceLine, decides when the full-black hold ends and when the cutscene stops.
     */
    private static boolean cutsceneActive = false;
    private static int currentCutsceneId = 0;
    private static int deathCount = 0;
    /**
     * When set, the third-death voice and text are used instead of the id-based ones, and the
     * glitch window in updateCutscene is enabled.
     */
    private static boolean isThirdDeath = false;
    private static long cutsceneStartTime = 0;
    private static long voiceLineDuration = 0;

    private static final Random RANDOM = new Random();
    /**
     * The glitch is timed from glitchStartTime and lasts GLITCH_DURATION milliseconds. Its flag is
     * cleared by getGlitchIntensity, updateCutscene or a new death cutscene.
     */
    private static boolean isGlitching = false;
    private static long glitchStartTime = 0;
    private static final long GLITCH_DURATION = 1000;

    /**
     * These are the last values passed to updateBloodMoonState. The remaining time is in ticks,
     * unlike the millisecond timers in this class.
     */
    private static boolean bloodMoonActive = false;
    private static boolean bloodMoonCountingDown = false;
    private static boolean bloodMoonStartCountdown = false;
    private static boolean bloodMoonEndCountdown = false;
    private static int bloodMoonRemainingTicks = 0;

    /**
     * Blood-moon cutscene timing works like the death cutscene. bloodMoonSoundPlayed makes the
     * follow-up BLOOD_MOON sound play at most once until startBloodMoonStartCutscene clears it
     * again.
     */
    private static boolean bloodMoonCutsceneActive = false;
    private static long bloodMoonCutsceneStartTime = 0;
    private static long bloodMoonCutsceneDuration = 0;
    private static boolean isBloodMoonStartCutscene = false;
    private static boolean bloodMoonSoundPlayed = false;



    /**
     * Clears the glitch flag so an effect left over from an earlier cutscene does not carry into
     * this one. The start time is stamped before playVoiceLine sets voiceLineDuration, and the
     * next updateCutscene and getScreenAlpha calls read both values.
     */
    public static void startDeathCutscene(int cutsceneId, int deathCount, boolean isThirdDeath) {
        System.out.println("CLIENT: Starting death cutscene " + cutsceneId + ", thirdDeath: " + isThirdDeath);
        cutsceneActive = true;
        currentCutsceneId = cutsceneId;
        ClientEventHandlers.isThirdDeath = isThirdDeath;
        cutsceneStartTime = System.currentTimeMillis();
        isGlitching = false;

        playVoiceLine(cutsceneId, isThirdDeath);
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Sets voiceLineDuration as a side effect. getScreenAlpha holds full black until that many
     * milliseconds, and updateCutscene ends the cutscene one second later.
     */
    private static void playVoiceLine(int cutsceneId, boolean isThirdDeath) {
        Minecraft mc = Minecraft.m_91087_();

        SoundEvent voiceLine;
        // The third-death line ignores cutsceneId and has the longest hold, 7000 ms, which
        // contains the glitch window at 3.9 to 4.9 seconds.
        if (isThirdDeath) {
            voiceLine = ModSounds.THIRD_DEATH_VOICE.get();
            voiceLineDuration = 7000;
        } else {
            switch (cutsceneId) {
                case 1:
                    voiceLine = ModSounds.DEATH_VOICE_1.get();
                    voiceLineDuration = 3800;
                    break;
                case 2:
                    voiceLine = ModSounds.DEATH_VOICE_2.get();
                    voiceLineDuration = 2700;
                    break;
                case 3:
                    voiceLine = ModSounds.DEATH_VOICE_3.get();
                    voiceLineDuration = 4000;
                    break;
                case 4:
                    voiceLine = ModSounds.DEATH_VOICE_4.get();
                    voiceLineDuration = 4000;
                    break;
                case 5:
                    voiceLine = ModSounds.DEATH_VOICE_5.get();
                    voiceLineDuration = 4000;
                    break;
                case 6:
                    voiceLine = ModSounds.DEATH_VOICE_6.get();
                    voiceLineDuration = 4100;
                    break;
                case 7:
                    voiceLine = ModSounds.DEATH_VOICE_7.get();
                    voiceLineDuration = 3000;
                    break;
                // Ids outside 1 to 7 fall back to the first line and its 3800 ms, matching the
                // default text in getCutsceneText.
                default:
                    voiceLine = ModSounds.DEATH_VOICE_1.get();
                    voiceLineDuration = 3800;
                    break;
            }
            System.out.println("CLIENT: Playing death voice line " + cutsceneId);
        }

        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                voiceLine, 1.0F, 1.0F
        ));
    }

    public static boolean isCutsceneActive() {
        return cutsceneActive;
    }

    public static boolean isGlitching() {
        return isGlitching;
    }

    /**
     * Oscillates between 0 and 1 with a period of about 628 ms (2π × 100). It is 0.5 at 0 ms, 1.0
     * near 157 ms and 0 near 471 ms. Past GLITCH_DURATION it returns 0 and clears isGlitching
     * itself, so the effect can end during rendering before updateCutscene runs.
     */
    public static float getGlitchIntensity() {
        if (!isGlitching) return 0;

        long currentTime = System.currentTimeMillis();
        long elapsedGlitch = currentTime - glitchStartTime;

        if (elapsedGlitch > GLITCH_DURATION) {
            isGlitching = false;
            return 0;
        }

        return (float) Math.sin(elapsedGlitch / 100.0) * 0.5f + 0.5f;
    }

    public static float getShakeOffset() {
        if (!isGlitching) return 0;
        // Gives a centred random offset scaled by the intensity: at intensity 1 the range is -5 to
        // 5, and at 0.5 it is -2.5 to 2.5. Each call draws a fresh random value.
        return (RANDOM.nextFloat() - 0.5f) * 10.0f * getGlitchIntensity();
    }

    /**
     * Called once per client tick from onClientTick. It never starts a cutscene; it only starts
     * the glitch and ends an active cutscene.
     */
    public static void updateCutscene() {
        if (cutsceneActive) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - cutsceneStartTime;

            // Third death: start the glitch effect once, between 3.9 and 4.9 seconds in
            if (isThirdDeath && !isGlitching && elapsed >= 3900 && elapsed < 4900) {
                isGlitching = true;
                glitchStartTime = currentTime;
            }

            // The cutscene ends one second after the voice line; for cutscene 2 that is 2700 +
            // 1000 = 3700 ms after the start.
            if (elapsed > voiceLineDuration + 1000) {
                cutsceneActive = false;
                isGlitching = false;
                System.out.println("CLIENT: Cutscene ended");
            }
        }
    }

    /**
     * Fades in over 500 ms, holds at 1 until voiceLineDuration, then fades down over 1500 ms. With
     * 3800 ms, for example, elapsed 250 gives 0.5 and elapsed 4550 gives 0.5. Once updateCutscene
     * clears cutsceneActive, this returns 0.
     */
    public static float getScreenAlpha() {
        if (!cutsceneActive) return 0.0f;

        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - cutsceneStartTime;

        if (elapsed < 500) {
            return elapsed / 500.0f;
        }
        else if (elapsed < voiceLineDuration) {
            return 1.0f;
        }
        else if (elapsed < voiceLineDuration + 1500) {
            return 1.0f - ((elapsed - voiceLineDuration) / 1500.0f);
        }
        else {
            return 0.0f;
        }
    }

    /**
     * Makes the same choice as playVoiceLine: the third-death flag wins over the id, and unknown
     * ids use the first line.
     */
    public static String getCutsceneText() {
        if (isThirdDeath) {
            return "Часы разбиты. Время остановилось.";
        }

        switch (currentCutsceneId) {
            case 1: return "Песок сбежал вниз? Переверни часы.";
            case 2: return "Опять? Ну, что-ж...";
            case 3: return "Не думай что всё так легко окончится. Очнись.";
            case 4: return "Песка в этих часах ещё хватит. Просыпайся.";
            case 5: return "Моё терпение бездонно, но...Вставай уже.";
            case 6: return "Мне тоже некуда спешить. Поднимайся.";
            case 7: return "Твоё время ещё не пришло. Вставай.";
            default: return "Песок сбежал вниз? Переверни часы.";
        }
    }


    /**
     * Overwrites all five blood-moon fields together. Nothing else in this class changes them, so
     * the getters return the last pushed values until the next call.
     */
    public static void updateBloodMoonState(boolean active, boolean countingDown,
                                            boolean startCountdown, boolean endCountdown,
                                            int remainingTicks) {
        bloodMoonActive = active;
        bloodMoonCountingDown = countingDown;
        bloodMoonStartCountdown = startCountdown;
        bloodMoonEndCountdown = endCountdown;
        bloodMoonRemainingTicks = remainingTicks;
    }

    public static boolean isBloodMoonActive() {
        return bloodMoonActive;
    }

    public static boolean isBloodMoonCountingDown() {
        return bloodMoonCountingDown;
    }

    public static boolean isBloodMoonStartCountdown() {
        return bloodMoonStartCountdown;
    }

    public static boolean isBloodMoonEndCountdown() {
        return bloodMoonEndCountdown;
    }

    public static int getBloodMoonRemainingTicks() {
        return bloodMoonRemainingTicks;
    }

    /**
     * Unlike the death voice lines, these sounds use the AMBIENT source and Attenuation.NONE at
     * 0,0,0 with the relative flag set, so they play at full volume wherever the player stands.
     */
    public static void playBloodMoonSound(BloodMoonSoundPacket.SoundType soundType) {
        Minecraft mc = Minecraft.m_91087_();

        SoundEvent sound;
        switch (soundType) {
            case TIMER_BEGIN:
                sound = ModSounds.TIMER_BEGIN.get();
                break;
            case BLOODMOON:
                sound = ModSounds.BLOOD_MOON.get();
                break;
            case END_TIMER:
                sound = ModSounds.END_TIMER.get();
                break;
            // An enum value not handled above is logged to stderr and no sound is played.
            default:
                System.err.println("Unknown Blood Moon sound type: " + soundType);
                return;
        }

        // The random source is read from mc.f_91074_, so that field must be non-null when this
        // runs; the same applies to the cutscene starters below.
        SoundInstance soundInstance = new SimpleSoundInstance(
                sound.m_11660_(),
                SoundSource.AMBIENT,
                1.0F,
                1.0F,
                mc.f_91074_.m_217043_(),
                false,
                0,
                SoundInstance.Attenuation.NONE,
                0.0,
                0.0,
                0.0,
                true
        );

        mc.m_91106_().m_120367_(soundInstance);
        System.out.println("CLIENT: Playing Blood Moon sound: " + soundType);
    }

    /**
     * Entry point for either blood-moon cutscene. START gives a 7000 ms hold with the start voice;
     * any other type gives the 9000 ms end voice. Unlike startBloodMoonStartCutscene, it leaves
     * bloodMoonSoundPlayed unchanged.
     */
    public static void startBloodMoonCutscene(BloodMoonCutscenePacket.CutsceneType cutsceneType) {
        System.out.println("CLIENT: Starting Blood Moon cutscene: " + cutsceneType);

        bloodMoonCutsceneActive = true;
        bloodMoonCutsceneStartTime = System.currentTimeMillis();
        isBloodMoonStartCutscene = (cutsceneType == BloodMoonCutscenePacket.CutsceneType.START);

        Minecraft mc = Minecraft.m_91087_();

        SoundEvent voiceLine;
        if (isBloodMoonStartCutscene) {
            voiceLine = ModSounds.MOON_START_VOICE.get();
            bloodMoonCutsceneDuration = 7000;
        } else {
            voiceLine = ModSounds.MOON_END_VOICE.get();
            bloodMoonCutsceneDuration = 9000;
        }

        SoundInstance soundInstance = new SimpleSoundInstance(
                voiceLine.m_11660_(),
                SoundSource.AMBIENT,
                1.0F,
                1.0F,
                mc.f_91074_.m_217043_(),
                false,
                0,
                SoundInstance.Attenuation.NONE,
                0.0,
                0.0,
                0.0,
                true
        );

        mc.m_91106_().m_120367_(soundInstance);
        mc.m_91152_(null);

        System.out.println("CLIENT: Playing Blood Moon voice, duration: " + bloodMoonCutsceneDuration + "ms");
    }

    /**
     * Same as startBloodMoonCutscene with START, but it also clears bloodMoonSoundPlayed so that
     * updateBloodMoonCutscene plays the BLOOD_MOON sound once after this cutscene ends.
     */
    public static void startBloodMoonStartCutscene() {
        System.out.println("CLIENT: Starting Blood Moon START cutscene");

        bloodMoonCutsceneActive = true;
        bloodMoonCutsceneStartTime = System.currentTimeMillis();
        isBloodMoonStartCutscene = true;
        bloodMoonCutsceneDuration = 7000;
        bloodMoonSoundPlayed = false;

        Minecraft mc = Minecraft.m_91087_();

        SoundEvent voiceLine = ModSounds.MOON_START_VOICE.get();

        SoundInstance soundInstance = new SimpleSoundInstance(
                voiceLine.m_11660_(),
                SoundSource.AMBIENT,
                1.0F,
                1.0F,
                mc.f_91074_.m_217043_(),
                false,
                0,
                SoundInstance.Attenuation.NONE,
                0.0,
                0.0,
                0.0,
                true
        );

        mc.m_91106_().m_120367_(soundInstance);
        mc.m_91152_(null);

        System.out.println("CLIENT: Playing Blood Moon START voice, duration: " + bloodMoonCutsceneDuration + "ms");
    }

    /**
     * Same as startBloodMoonCutscene with a non-START type. The 9000 ms hold plus the one-second
     * fade keeps the overlay active for about 10 seconds.
     */
    public static void startBloodMoonEndCutscene() {
        System.out.println("CLIENT: Starting Blood Moon END cutscene");

        bloodMoonCutsceneActive = true;
        bloodMoonCutsceneStartTime = System.currentTimeMillis();
        isBloodMoonStartCutscene = false;
        bloodMoonCutsceneDuration = 9000;

        Minecraft mc = Minecraft.m_91087_();

        SoundEvent voiceLine = ModSounds.MOON_END_VOICE.get();

        SoundInstance soundInstance = new SimpleSoundInstance(
                voiceLine.m_11660_(),
                SoundSource.AMBIENT,
                1.0F,
                1.0F,
                mc.f_91074_.m_217043_(),
                false,
                0,
                SoundInstance.Attenuation.NONE,
                0.0,
                0.0,
                0.0,
                true
        );

        mc.m_91106_().m_120367_(soundInstance);
        mc.m_91152_(null);

        System.out.println("CLIENT: Playing Blood Moon END voice, duration: " + bloodMoonCutsceneDuration + "ms");
    }

    public static boolean isBloodMoonCutsceneActive() {
        return bloodMoonCutsceneActive;
    }

    public static boolean isBloodMoonStartCutscene() {
        return isBloodMoonStartCutscene;
    }

    /**
     * Fades in over 500 ms, holds until bloodMoonCutsceneDuration, then fades out over 1000 ms.
     * The fade ends exactly where updateBloodMoonCutscene deactivates the cutscene. For a start
     * cutscene, elapsed 7500 gives 0.5.
     */
    public static float getBloodMoonCutsceneAlpha() {
        if (!bloodMoonCutsceneActive) return 0.0f;

        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - bloodMoonCutsceneStartTime;

        if (elapsed < 500) {
            return elapsed / 500.0f;
        }
        else if (elapsed < bloodMoonCutsceneDuration) {
            return 1.0f;
        }
        else if (elapsed < bloodMoonCutsceneDuration + 1000) {
            return 1.0f - ((elapsed - bloodMoonCutsceneDuration) / 1000.0f);
        }
        else {
            return 0.0f;
        }
    }

    /**
     * The text depends only on isBloodMoonStartCutscene, so it follows the most recent blood-moon
     * start call.
     */
    public static String getBloodMoonCutsceneText() {
        if (isBloodMoonStartCutscene) {
            return "Пришло время багрянцу снова залить небосвод..";
        } else {
            return "Даже если рассвет и спас ваши души, не думайте, что это навечно...!";
        }
    }

    /**
     * Runs each client tick. The deactivation threshold is the duration plus 1000 ms: 8000 ms for
     * a start cutscene and 10000 ms for an end cutscene.
     */
    public static void updateBloodMoonCutscene() {
        if (bloodMoonCutsceneActive) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - bloodMoonCutsceneStartTime;

            // Must run before the deactivation check below, which turns the cutscene off in the
            // same tick; reversing them would skip the sound. Skipped once the player has left the
            // world, since the sound is seeded from the local player.
            if (isBloodMoonStartCutscene && !bloodMoonSoundPlayed &&
                    elapsed > bloodMoonCutsceneDuration + 1000 && Minecraft.m_91087_().f_91074_ != null) {

                Minecraft mc = Minecraft.m_91087_();

                SoundEvent bloodMoonSound = ModSounds.BLOOD_MOON.get();

                SoundInstance soundInstance = new SimpleSoundInstance(
                        bloodMoonSound.m_11660_(),
                        SoundSource.AMBIENT,
                        1.0F,
                        1.0F,
                        mc.f_91074_.m_217043_(),
                        false,
                        0,
                        SoundInstance.Attenuation.NONE,
                        0.0,
                        0.0,
                        0.0,
                        true
                );

                mc.m_91106_().m_120367_(soundInstance);
                bloodMoonSoundPlayed = true;

                System.out.println("CLIENT: Playing bloodmoon.ogg after start cutscene ended");
            }

            if (elapsed > bloodMoonCutsceneDuration + 1000) {
                bloodMoonCutsceneActive = false;
                System.out.println("CLIENT: Blood Moon cutscene ended");
            }
        }
    }

    /**
     * Runs the updates only in the END phase, so each runs once per client tick. Timing is in
     * wall-clock milliseconds, so cutscene lengths do not depend on the tick rate; the tick rate
     * only affects how promptly a cutscene ends.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            updateCutscene();
            updateBloodMoonCutscene();
        }
    }
}
