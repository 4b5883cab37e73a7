/*
 * Checks what the client draws and plays for the blood moon HUD, the sky and fog, and the death
 * and blood moon cutscenes, reading the printed screen dump. Cutscene timing runs on wall-clock
 * start times kept in static fields of ClientEventHandlers. The tests move those times into the
 * past with startedAgo instead of waiting, then call updateCutscene or tick once so the client
 * acts on the elapsed time.
 */
package org.valnevel.timesand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.network.PacketDistributor;

import org.valnevel.timesand.bloodmoon.BloodMoonManager;
import org.valnevel.timesand.client.ClientEventHandlers;
import org.valnevel.timesand.network.DeathCutscenePacket;

class ScreenTest {
    @BeforeEach
    void reset() {
        Host.reset();
        Host.run("screen");
    }

    private static void startedAgo(String field, long millis) {
        // Backdating by millis makes the handler see that much elapsed time at its next check.
        Host.setStatic(ClientEventHandlers.class, field, System.currentTimeMillis() - millis);
    }

    private static long count(String text, String part) {
        // The quoted part and limit -1 keep trailing empty pieces, so the pieces minus one give
        // the number of occurrences. For example "a-b-" split on "-" gives 3 pieces and 2
        // occurrences.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void hudShowsTheCountdownTheBannerAndTheEndCountdown() {
        String plain = Host.run("screen");
        assertTrue(plain.contains("[screen] overlay timesand:blood_moon\n[screen] overlay timesand:death_cutscene\n"), plain);
        assertFalse(plain.contains("string"), plain);

        Host.run("/bloodmoon start");
        // 21 ticks bring the first sync to the client. The shown 1:35 agrees with the 95 seconds
        // the status command reports.
        String out = Host.ticks(21) + Host.run("screen");
        assertTrue(out.contains("scale 1.0 #00FFAA00 shadow §6§lКровавая Луна восходит: §e1:35"), out);

        // A full countdown of ticks makes the moon active, and the countdown line gives way to the
        // banner and the warning line.
        Host.ticks(BloodMoonManager.START_COUNTDOWN_TICKS);
        out = Host.run("screen");
        assertTrue(out.contains("#00FF0000 shadow §4§l§nКРОВАВАЯ ЛУНА\n"), out);
        assertTrue(out.contains(", 32.0) scale 1.0 #00FF5555 shadow §cВсе смерти перманентны!"), out);

        Host.run("/bloodmoon stop");
        out = Host.ticks(21) + Host.run("screen");
        // During the end countdown the timer and the still-active line are drawn, and the banner
        // is not.
        assertTrue(out.contains("#00FFAA00 shadow §6§lКровавая Луна заходит за горизонт: §e3:1"), out);
        assertTrue(out.contains("#00FF0000 shadow §4Кровавая Луна всё ещё активна!"), out);
        assertFalse(out.contains("КРОВАВАЯ ЛУНА"), out);
    }

    @Test
    void activeMoonTintsTheFogDrawsARedMoonAtNightAndRaisesSmoke() {
        String plain = Host.run("screen");
        assertTrue(plain.contains("[screen] fog 0.04 0.05 0.10\n"), plain);
        assertFalse(plain.contains("draw") || plain.contains("particles"), plain);

        // Sets the flag directly, so the moon is active without a countdown. The 21 ticks let the
        // client receive it.
        BloodMoonManager.getState(Host.SERVER).isActive = true;
        String out = Host.ticks(21) + Host.run("screen");
        assertTrue(out.contains("[screen] fog 0.34 0.01 0.02\n"), out);
        assertTrue(out.contains("[screen] draw QUADS, 4 vertices, texture minecraft:textures/environment/moon_phases.png\n"), out);
        // Each of the four vertices carries the same red tint.
        assertEquals(4, count(out, "colour (1.0, 0.2, 0.2, 0.6)"));
        assertTrue(out.contains("[screen] particles minecraft:smoke "), out);

        long midnight = Host.SERVER.m_129783_().getDayTime();
        // 12000 ticks later the moon quad is not drawn but the fog stays red. The time is put back
        // at once so later tests are unaffected.
        Host.SERVER.m_129783_().setDayTime(midnight + 12000);
        out = Host.run("screen");
        Host.SERVER.m_129783_().setDayTime(midnight);
        assertFalse(out.contains("draw"), out);
        assertTrue(out.contains("[screen] fog 0.34 0.01 0.02\n"), out);
    }

    @Test
    void deathCutsceneFrameFadesToBlackWithItsLine() {
        // Sent straight to Dev over the mod channel. One tick lets the client handle it, start
        // cutscene 3 and play voice 3.
        TimeSand.CHANNEL.send(PacketDistributor.PLAYER.with(() -> Host.player("Dev")), new DeathCutscenePacket(3, 1, false));
        String out = Host.ticks(1);
        assertTrue(out.contains("CLIENT: Starting death cutscene 3, thirdDeath: false\nCLIENT: Playing death voice line 3\n"
            + "[sound] timesand:death_voice_3\n"), out);
        startedAgo("cutsceneStartTime", 1000);
        out = Host.run("screen");
        assertTrue(out.contains("[screen]   fill (0.0, 0.0) to (854.0, 480.0) #FF000000\n"
            + "[screen]   string (157.0, 232.0) scale 2.0 #FFFD6E00 Не думай что всё так легко окончится. Очнись.\n"), out);
    }

    @Test
    void thirdDeathCutsceneGlitchesOnlyInItsWindow() {
        ClientEventHandlers.startDeathCutscene(8, 3, true);
        // A third-death cutscene is not glitching at 3800 ms but is at 3950 ms. While glitching,
        // its line appears 12 times in the dump.
        startedAgo("cutsceneStartTime", 3800);
        ClientEventHandlers.updateCutscene();
        assertFalse(ClientEventHandlers.isGlitching());
        startedAgo("cutsceneStartTime", 3950);
        ClientEventHandlers.updateCutscene();
        assertTrue(ClientEventHandlers.isGlitching());
        String out = Host.run("screen");
        assertEquals(12, count(out, "Часы разбиты. Время остановилось."), out);
        // A glitch older than a second has zero intensity and no longer reports glitching.
        startedAgo("glitchStartTime", 1001);
        assertEquals(0, ClientEventHandlers.getGlitchIntensity());
        assertFalse(ClientEventHandlers.isGlitching());

        ClientEventHandlers.startDeathCutscene(8, 3, true);
        // At 4950 ms a third-death cutscene is past that window, and a normal death never
        // glitches, even at 4000 ms.
        startedAgo("cutsceneStartTime", 4950);
        ClientEventHandlers.updateCutscene();
        assertFalse(ClientEventHandlers.isGlitching());
        ClientEventHandlers.startDeathCutscene(2, 1, false);
        startedAgo("cutsceneStartTime", 4000);
        ClientEventHandlers.updateCutscene();
        assertFalse(ClientEventHandlers.isGlitching());
    }

    @Test
    void cutsceneAlphaFadesInHoldsFadesOutAndEndsASecondAfterTheVoice() {
        ClientEventHandlers.startDeathCutscene(3, 1, false);
        // Paired sample times and expected alphas, within 0.02: half at 250 ms, full at 2000, half
        // again at 4750 and about a third at 4999. The cutscene stays active at each sample and
        // has ended by 5002 ms with alpha 0.
        long[] ago = {250, 2000, 4750, 4999};
        float[] alpha = {0.5F, 1.0F, 0.5F, 0.334F};
        for (int i = 0; i < ago.length; i++) {
            startedAgo("cutsceneStartTime", ago[i]);
            assertEquals(alpha[i], ClientEventHandlers.getScreenAlpha(), 0.02F);
            ClientEventHandlers.updateCutscene();
            assertTrue(ClientEventHandlers.isCutsceneActive());
        }
        startedAgo("cutsceneStartTime", 5002);
        ClientEventHandlers.updateCutscene();
        assertFalse(ClientEventHandlers.isCutsceneActive());
        assertEquals(0.0F, ClientEventHandlers.getScreenAlpha());
    }

    @Test
    void bloodMoonStartCutsceneShowsItsLineThenPlaysTheBloodMoonSound() {
        ClientEventHandlers.startBloodMoonStartCutscene();
        startedAgo("bloodMoonCutsceneStartTime", 1000);
        String out = Host.run("screen");
        assertTrue(out.contains("[screen]   fill (0.0, 0.0) to (854.0, 480.0) #FF000000\n"), out);
        assertTrue(out.contains("scale 2.0 #FFFD6E00 Пришло время багрянцу снова залить небосвод.."), out);
        startedAgo("bloodMoonCutsceneStartTime", 7900);
        // At 7900 ms it is too early for the sound. At 8001 ms the blood moon sound plays and the
        // cutscene ends.
        assertFalse(Host.ticks(1).contains("[sound] timesand:bloodmoon"));
        startedAgo("bloodMoonCutsceneStartTime", 8001);
        assertTrue(Host.ticks(1).contains("[sound] timesand:bloodmoon\n"));
        assertFalse(ClientEventHandlers.isBloodMoonCutsceneActive());

        ClientEventHandlers.startBloodMoonStartCutscene();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player the cutscene still ends at 8001 ms but no sound plays. The player
        // is put back in finally.
        Minecraft.m_91087_().f_91074_ = null;
        try {
            startedAgo("bloodMoonCutsceneStartTime", 8001);
            assertFalse(Host.ticks(1).contains("[sound] timesand:bloodmoon"));
            assertFalse(ClientEventHandlers.isBloodMoonCutsceneActive());
        } finally {
            Minecraft.m_91087_().f_91074_ = player;
        }
    }
}
