/*
 * Checks the constant sand clock. Using it resets the holder's death count, plays its sound and
 * message, and takes one clock outside creative mode, and it then refuses use for a short
 * cooldown. The screen dump shows its name and tooltip. A fresh stack is given to Dev before each
 * test.
 */
package org.valnevel.timesand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.valnevel.timesand.api.DeathCountAPI;

class ItemTest {
    @BeforeEach
    void reset() {
        Host.reset();
        // The given stack holds 16, the number the later counts of 15, 14 and 16 start from.
        Host.run("give Dev timesand:constant_sand_clock");
    }

    @Test
    void sandClockResetsTheCountTakesOneAndCoolsDownForASecond() {
        ServerPlayer dev = Host.player("Dev");
        String out = Host.run("/deathcount set Dev 2", "use");
        assertTrue(out.contains("[sound] timesand:sand_clock_use\n[Dev] Песок вернулся наверх. Счётчик смертей сброшен.\n"), out);
        assertEquals(0, DeathCountAPI.getDeathCount(dev));
        assertEquals(15, dev.m_21120_(InteractionHand.MAIN_HAND).getCount());

        // This use comes two ticks after the first one, inside the cooldown, so no sound plays and
        // the count stays 2.
        out = Host.run("/deathcount set Dev 2", "use");
        assertFalse(out.contains("sand_clock_use"), out);
        assertEquals(2, DeathCountAPI.getDeathCount(dev));
        // With these 18 ticks, 21 ticks separate the first use from the third, and the third use
        // works and takes another clock.
        Host.ticks(18);
        Host.run("use");
        assertEquals(0, DeathCountAPI.getDeathCount(dev));
        assertEquals(14, dev.m_21120_(InteractionHand.MAIN_HAND).getCount());

        out = Host.run("screen");
        assertTrue(out.contains("[screen] hand 14 timesand:constant_sand_clock Постоянные песочные часы\n"
            + "[screen]   tooltip §7Переверни часы, чтобы сбросить счётчик смертей.\n"
            + "[screen]   tooltip §8Песок в них никогда не кончается.\n"), out);
    }

    @Test
    void creativePlayerKeepsTheClock() {
        ServerPlayer dev = Host.player("Dev");
        // The test's name calls this flag creative. It is cleared in finally so later tests see
        // the player as before.
        dev.m_150110_().f_35937_ = true;
        try {
            Host.run("/deathcount set Dev 1", "use");
        } finally {
            dev.m_150110_().f_35937_ = false;
        }
        assertEquals(0, DeathCountAPI.getDeathCount(dev));
        assertEquals(16, dev.m_21120_(InteractionHand.MAIN_HAND).getCount());
    }
}
