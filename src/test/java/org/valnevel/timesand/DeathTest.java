/*
 * Tests what happens when a player dies under the mod's two gamerules, a blood moon and the
 * teleport config. With cutscenes on, death is cancelled: the same player object is healed and put
 * at spawn. The third death, or any death during a blood moon, plays the final cutscene and moves
 * the player to the configured place. With cutscenes off, deaths are vanilla respawns and only the
 * counter acts. The static config fields are set before each test and put back to their defaults
 * after it.
 */
package org.valnevel.timesand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.valnevel.timesand.api.DeathCountAPI;
import org.valnevel.timesand.bloodmoon.BloodMoonManager;
import org.valnevel.timesand.config.TimeSandConfig;

class DeathTest {
    @BeforeEach
    void reset() {
        Host.reset();
        // Non-default X and Z let the third-death target be told apart from the spawn at 0 64 0.
        TimeSandConfig.teleportX = 100;
        TimeSandConfig.teleportZ = -20;
    }

    @AfterEach
    void restoreConfig() {
        TimeSandConfig.teleportX = 0;
        TimeSandConfig.teleportY = 64;
        TimeSandConfig.teleportZ = 0;
        TimeSandConfig.teleportDimension = "minecraft:overworld";
    }

    /**
     * Joins the dimension id and x y z into one string so a whole position is compared in one
     * assert.
     */
    private static String place(ServerPlayer player) {
        return player.m_9236_().m_46472_().m_135782_() + " " + player.m_20185_() + " " + player.m_20186_() + " " + player.m_20189_();
    }

    @Test
    void deathWithCutscenesIsCancelledAndTheHealedPlayerRespawnsTwoSecondsLater() {
        ServerPlayer dev = Host.player("Dev");
        // Dev starts in the Nether with low food, fire and poison. This shows that the cancelled
        // death clears all of them and brings the player to the overworld spawn.
        dev.m_8999_(Host.SERVER.m_129880_(Level.NETHER), 5, 70, 5, 0, 0);
        dev.m_36324_().m_38705_(3);
        dev.setRemainingFireTicks(100);
        dev.getActiveEffects().add("minecraft:poison");
        String out = Host.run("kill Dev");
        assertTrue(out.matches("(?s).*CLIENT: Starting death cutscene [1-7], thirdDeath: false\n.*\\[sound] timesand:death_voice_[1-7]\n.*"), out);
        // The same object is still listed, so the death was cancelled rather than turned into a
        // respawn.
        assertSame(dev, Host.player("Dev"));
        assertEquals(20.0F, dev.getHealth());
        assertEquals(20, dev.m_36324_().getFoodLevel());
        assertEquals(0, dev.getRemainingFireTicks());
        assertTrue(dev.getActiveEffects().isEmpty());
        assertEquals("minecraft:overworld 0.0 64.0 0.0", place(dev));
        assertEquals(1, DeathCountAPI.getDeathCount(dev));

        // Dying and respawning in the same level, the player stays in it through the wait.
        dev.m_8999_(Host.SERVER.m_129783_(), 30, 70, 30, 0, 0);
        // runFor lets 2.5 seconds of real time pass, longer than the two-second respawn wait.
        // Through that wait the player stays in the level they died in.
        out = Host.run("kill Dev") + Host.runFor(2500);
        assertFalse(dev.isRemoved(), out);
        assertEquals(20.0F, dev.getHealth());
        assertEquals("minecraft:overworld 0.0 64.0 0.0", place(dev));
    }

    @Test
    void thirdDeathPlaysTheFinalCutsceneSendsToTheConfiguredPlaceAndResets() {
        // A count of 2 makes this kill the third death. It plays cutscene 8, broadcasts the
        // goodbye to both players, teleports to 100 64 -20 and resets the count to 0.
        Host.run("/deathcount set Dev 2");
        String out = Host.run("kill Dev");
        assertTrue(out.contains("CLIENT: Starting death cutscene 8, thirdDeath: true\n[sound] timesand:third_death_voice\n"), out);
        assertTrue(out.contains("[Dev] §cDev has reached 3 deaths. Say goodbye.\n[Alex] §cDev has reached 3 deaths. Say goodbye.\n"), out);
        assertEquals("minecraft:overworld 100.0 64.0 -20.0", place(Host.player("Dev")));
        assertTrue(Host.run("/deathcount get Dev").contains("[Dev] Dev has 0 deaths"));
    }

    @Test
    void teleportGoesToTheConfiguredDimensionOrFallsBackToTheOverworld() {
        TimeSandConfig.teleportDimension = "minecraft:the_nether";
        Host.run("/deathcount set Dev 2", "kill Dev");
        assertEquals("minecraft:the_nether 100.0 64.0 -20.0", place(Host.player("Dev")));

        // An unknown dimension id falls back to the overworld with a warning to the player, at the
        // same coordinates.
        TimeSandConfig.teleportDimension = "minecraft:nowhere";
        String out = Host.run("/deathcount set Dev 2", "kill Dev");
        assertTrue(out.contains("[Dev] §cWarning: Configured dimension not found, using overworld!"), out);
        assertEquals("minecraft:overworld 100.0 64.0 -20.0", place(Host.player("Dev")));
    }

    @Test
    void safePositionIsTheFirstAirAboveTheGroundElseFiveAboveSeaLevel() {
        // From Y 300 the player lands at 64, the first air above the ground. From Y 10 the player
        // lands at 68, the fallback the test name describes.
        TimeSandConfig.teleportY = 300;
        Host.run("/deathcount set Dev 2", "kill Dev");
        assertEquals("minecraft:overworld 100.0 64.0 -20.0", place(Host.player("Dev")));

        TimeSandConfig.teleportY = 10;
        Host.run("/deathcount set Dev 2", "kill Dev");
        assertEquals("minecraft:overworld 100.0 68.0 -20.0", place(Host.player("Dev")));
    }

    @Test
    void counterOnlyDeathsAreVanillaAndTheThirdTeleportsAndResetsThreeSecondsLater() {
        // With cutscenes off, the first two kills are vanilla respawns: a new player object at
        // spawn each time, with the count going to 1 and then 2.
        Host.run("gamerule timesand.enableDeathCutscenes false");
        ServerPlayer alex = Host.player("Alex");
        for (int deaths = 1; deaths <= 2; deaths++) {
            assertFalse(Host.run("kill Alex").contains("Starting death cutscene"));
            assertNotSame(alex, Host.player("Alex"));
            // The old object was replaced, so it is looked up again before the next kill.
            alex = Host.player("Alex");
            assertEquals("minecraft:overworld 0.0 64.0 0.0", place(alex));
            assertEquals(deaths, DeathCountAPI.getDeathCount(alex));
        }
        // The third kill returns within a second with no goodbye. The message, teleport and reset
        // only arrive during the next 3.5 seconds of real-time ticking, past the three-second
        // delay.
        long started = System.currentTimeMillis();
        String out = Host.run("kill Alex");
        assertTrue(System.currentTimeMillis() - started < 1000);
        assertFalse(out.contains("reached"), out);
        out = Host.runFor(3500);
        assertTrue(out.contains("[Alex] §cAlex has reached 3 deaths. Say goodbye."), out);
        assertEquals("minecraft:overworld 100.0 64.0 -20.0", place(Host.player("Alex")));
        assertEquals(0, DeathCountAPI.getDeathCount(Host.player("Alex")));
    }

    @Test
    void bothGamerulesOffIsAVanillaDeathThatKeepsTheCount() {
        // With both rules off, a kill at count 2 is neither cancelled nor counted, so the count
        // stays 2.
        Host.run("gamerule timesand.enableDeathCutscenes false", "gamerule timesand.enableDeathCounter false", "/deathcount set Dev 2");
        ServerPlayer dev = Host.player("Dev");
        String out = Host.run("kill Dev");
        assertFalse(out.contains("Starting death cutscene") || out.contains("reached"), out);
        assertNotSame(dev, Host.player("Dev"));
        assertEquals(2, DeathCountAPI.getDeathCount(Host.player("Dev")));
    }

    @Test
    void bloodMoonDeathIsAFinalOneThatCountsWithoutReset() {
        // Setting the state flag makes the moon active without a countdown. A first death then
        // already plays the final cutscene and teleports, and the count becomes 1 with no reset.
        BloodMoonManager.getState(Host.SERVER).isActive = true;
        String out = Host.run("kill Dev");
        assertTrue(out.contains("CLIENT: Starting death cutscene 8, thirdDeath: true"), out);
        assertTrue(out.contains("[Alex] §cDev has reached 3 deaths. Say goodbye."), out);
        assertEquals("minecraft:overworld 100.0 64.0 -20.0", place(Host.player("Dev")));
        assertEquals(1, DeathCountAPI.getDeathCount(Host.player("Dev")));
    }

    @Test
    void savedCountIsReadBackWhenThePlayerJoinsAgain() {
        Host.run("/deathcount set Dev 2");
        // saveAll writes the count of 2. The later set to 5 is never saved, so joining again reads
        // back 2.
        Host.SERVER.m_6846_().saveAll();
        Host.run("/deathcount set Dev 5");
        ServerPlayer rejoined = Host.SERVER.m_6846_().join("Dev", false);
        // Takes the rejoined object out again so it does not stay beside the Dev every other test
        // uses.
        Host.SERVER.m_6846_().m_11314_().remove(rejoined);
        assertEquals(2, DeathCountAPI.getDeathCount(rejoined));
    }
}
