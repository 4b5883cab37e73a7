/*
 * Checks the death count API against the running host. On a joined player every change reports
 * true and the get command agrees. With the player's capabilities invalidated, every call reports
 * false, zero or empty until they are revived.
 */
package org.valnevel.timesand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;

import org.valnevel.timesand.api.DeathCountAPI;

class ApiTest {
    @Test
    void apiReadsAndChangesAJoinedPlayersCountWithAFloorAtZero() {
        Host.reset();
        ServerPlayer alex = Host.player("Alex");
        // The count goes 5, then 7, then 8, then back to 7, and both the API and the get command
        // must show 7.
        assertTrue(DeathCountAPI.setDeathCount(alex, 5));
        assertTrue(DeathCountAPI.addDeaths(alex, 2));
        assertTrue(DeathCountAPI.incrementDeathCount(alex));
        assertTrue(DeathCountAPI.decrementDeathCount(alex));
        assertEquals(7, DeathCountAPI.getDeathCount(alex));
        assertTrue(Host.run("/deathcount get Alex").contains("[Dev] Alex has 7 deaths"));
        // After the reset the count is 0. Decrementing still returns true but must leave the count
        // at 0 rather than making it negative.
        assertTrue(DeathCountAPI.resetDeathCount(alex));
        assertTrue(DeathCountAPI.decrementDeathCount(alex));
        assertEquals(0, DeathCountAPI.getDeathCountCapability(alex).orElseThrow().getDeathCount());
    }

    @Test
    void playerWithoutTheCapabilityGetsFalseZeroAndEmpty() {
        ServerPlayer alex = Host.player("Alex");
        DeathCountAPI.setDeathCount(alex, 4);
        // Invalidating makes the capability lookup empty. The finally block revives it so later
        // tests on the shared server keep a working player.
        alex.invalidateCaps();
        try {
            assertFalse(DeathCountAPI.setDeathCount(alex, 1) || DeathCountAPI.addDeaths(alex, 1) || DeathCountAPI.incrementDeathCount(alex)
                || DeathCountAPI.decrementDeathCount(alex) || DeathCountAPI.resetDeathCount(alex));
            assertEquals(0, DeathCountAPI.getDeathCount(alex));
            assertTrue(DeathCountAPI.getDeathCountCapability(alex).isEmpty());
        } finally {
            alex.reviveCaps();
        }
        // The value set before invalidation is back, so invalidation hid the stored count without
        // clearing it.
        assertEquals(4, DeathCountAPI.getDeathCount(alex));
    }
}
