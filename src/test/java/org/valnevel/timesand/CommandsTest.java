/*
 * Drives the deathcount, bloodmoon and gamerule commands through the shared host's console and
 * checks their printed replies, their permission checks and their effect on state. The blood moon
 * tests step the server tick by tick through the start countdown, the active phase, the end
 * countdown and cancel. They also check what reaches the client side through ClientEventHandlers.
 * The server is shared and static, so every test starts from Host.reset.
 */
package org.valnevel.timesand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

import org.valnevel.timesand.api.DeathCountAPI;
import org.valnevel.timesand.bloodmoon.BloodMoonCommand;
import org.valnevel.timesand.bloodmoon.BloodMoonManager;
import org.valnevel.timesand.client.ClientEventHandlers;

class CommandsTest {
    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void deathcountSetsAddsAndReadsAndRefusesBadLines() {
        // The lines run in order with a tick after each. @s resolves to Dev as the console source,
        // so the negative add takes Dev from 2 to 1. The parser refuses the negative set, the
        // unknown name finds no player, and a get with no target is not a complete command.
        String out = Host.run("/deathcount set Dev 2", "/deathcount add Alex 5", "/deathcount get Dev", "/deathcount get Alex",
            "/deathcount add @s -1", "/deathcount set Dev -1", "/deathcount get Nobody", "/deathcount get");
        assertTrue(out.contains("[Dev] Set death count of Dev to 2\n[Dev] Added 5 to death count of Alex\n"
            + "[Dev] Dev has 2 deaths\n[Dev] Alex has 5 deaths\n[Dev] Added -1 to death count of Dev\n"
            + "Integer must not be less than 0, found -1\nNo player was found\nUnknown command\n"), out);
        // 2 from the set minus 1 from the add gives 1.
        assertEquals(1, DeathCountAPI.getDeathCount(Host.player("Dev")));
    }

    @Test
    void commandsNeedPermissionTwo() {
        // A fresh dispatcher holds only these two commands and runs them as Alex's own source.
        // That source fails the requirement, so parsing throws a syntax exception before anything
        // executes.
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        DeathCountCommand.register(dispatcher);
        BloodMoonCommand.register(dispatcher);
        CommandSourceStack alex = new CommandSourceStack(Host.player("Alex"));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("deathcount get Alex", alex));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("bloodmoon start", alex));
        // The refused start left no countdown behind.
        assertFalse(BloodMoonManager.isInCountdown(Host.SERVER));
    }

    @Test
    void bloodmoonRunsThroughItsStatesOnTicksWithItsRefusals() {
        String out = Host.run("/bloodmoon start");
        assertTrue(out.contains("[Dev] §4§lКровавая Луна восходит.\n[Alex] §4§lКровавая Луна восходит.\n"), out);
        assertTrue(out.contains("[Dev] §6Отчёт запущен."), out);
        assertTrue(out.contains("[sound] timesand:timer_begin"), out);
        assertTrue(Host.run("/bloodmoon start").contains("[Dev] §cОтчёт уже идет!"));
        assertTrue(Host.run("/bloodmoon stop").contains("[Dev] §cКровавая Луна не активна."));
        assertTrue(Host.run("/bloodmoon status").contains("[Dev] §6Луна взойдет через 95 секунд"));

        // Each of the four run calls above ticked once. START_COUNTDOWN_TICKS - 5 more ticks is
        // one tick short of the full countdown, and the next tick is the first with the moon
        // active.
        out = Host.ticks(BloodMoonManager.START_COUNTDOWN_TICKS - 5);
        assertFalse(BloodMoonManager.isBloodMoonActive(Host.SERVER));
        out += Host.ticks(1);
        assertTrue(BloodMoonManager.isBloodMoonActive(Host.SERVER));
        // Each round ticks the client before the server, so the start cutscene the server triggers
        // shows up on the client one round later.
        out += Host.ticks(1);
        assertTrue(out.contains("CLIENT: Starting Blood Moon START cutscene\n[sound] timesand:moon_start_voice"), out);
        assertTrue(ClientEventHandlers.isBloodMoonCutsceneActive());
        assertTrue(Host.run("/bloodmoon status").contains("[Dev] §4В ПРОЦЕССЕ."));
        assertTrue(Host.run("/bloodmoon start").contains("[Dev] §cКровавая Луна уже активна."));

        out = Host.run("/bloodmoon stop");
        assertTrue(out.contains("[Alex] §4§lКровавая Луна скоро зайдет за горизонт."), out);
        assertTrue(out.contains("[sound] timesand:end_timer"), out);
        // A second stop during the end countdown is refused with the same message a repeated start
        // gets during the start countdown.
        assertTrue(Host.run("/bloodmoon stop").contains("[Dev] §cОтчёт уже идет!"));
        assertTrue(Host.run("/bloodmoon status").contains("[Dev] §6Луна зайдет за горизонт через 199 секунд"));
        // END_COUNTDOWN_TICKS on top of the status run's tick is enough for the end cutscene to
        // reach the client and for the moon to go inactive.
        out = Host.ticks(BloodMoonManager.END_COUNTDOWN_TICKS);
        assertTrue(out.contains("CLIENT: Starting Blood Moon END cutscene\n[sound] timesand:moon_end_voice"), out);
        assertFalse(BloodMoonManager.isBloodMoonActive(Host.SERVER));
        assertTrue(Host.run("/bloodmoon status").contains("[Dev] §aЛуна не активна."));
    }

    @Test
    void cancelClearsEveryStateAndSendsNoEndCutscene() {
        Host.run("/bloodmoon start");
        // Cancel is followed by a full start countdown of ticks. No cutscene ever appears, so
        // cancel drops the pending countdown rather than pausing it.
        String out = Host.run("/bloodmoon cancel") + Host.ticks(BloodMoonManager.START_COUNTDOWN_TICKS);
        assertTrue(out.contains("[Dev] §6Кровавая Луна отменена.\n[Alex] §6Кровавая Луна отменена.\n[Dev] §6Ивент отменён."), out);
        assertFalse(out.contains("cutscene"), out);
        assertFalse(BloodMoonManager.isInCountdown(Host.SERVER) || BloodMoonManager.isBloodMoonActive(Host.SERVER));
        assertFalse(ClientEventHandlers.isBloodMoonCountingDown());
    }

    @Test
    void anotherWorldOpenedInTheSameGameStartsWithoutTheBloodMoon() {
        Host.run("/bloodmoon start");
        // The blood moon state is held per server, so a new server object reports no countdown
        // while the host's is still counting. MinecraftServer.current is pointed back at the host
        // so later code sees it.
        MinecraftServer otherWorld = new MinecraftServer();
        Host.setStatic(MinecraftServer.class, "current", Host.SERVER);
        assertFalse(BloodMoonManager.isInCountdown(otherWorld));
        assertTrue(BloodMoonManager.isInCountdown(Host.SERVER));
    }

    @Test
    void syncReachesTheClientOnceASecond() {
        Host.run("/bloodmoon start");
        // Together with the start run's tick, 21 ticks have passed, enough for at least one sync.
        Host.ticks(20);
        assertTrue(ClientEventHandlers.isBloodMoonStartCountdown() && ClientEventHandlers.isBloodMoonCountingDown());
        int synced = ClientEventHandlers.getBloodMoonRemainingTicks();
        // The client value can trail the server by up to a second of ticks. After 21 ticks it must
        // lie between START - 21 and START - 1.
        assertTrue(synced >= BloodMoonManager.START_COUNTDOWN_TICKS - 21 && synced < BloodMoonManager.START_COUNTDOWN_TICKS, "" + synced);
        Host.ticks(20);
        // Twenty more ticks bring exactly one more sync, so the client value drops by exactly 20.
        assertEquals(synced - 20, ClientEventHandlers.getBloodMoonRemainingTicks());
    }

    @Test
    void gameruleWordSetsARuleAndRefusesUnknownOnes() {
        // Gamerule lines work without a slash. The unknown rule and the non-boolean value are
        // refused, so only the first line changes state.
        String out = Host.run("gamerule timesand.enableDeathCounter false", "gamerule nothing true", "gamerule timesand.enableDeathCounter maybe");
        assertTrue(out.contains("[Dev] Gamerule timesand.enableDeathCounter is now set to: false\nUnknown game rule: nothing\n"
            + "Invalid boolean, expected 'true' or 'false' but found 'maybe'\n"), out);
        assertFalse(org.valnevel.timesand.gamerule.TimeSandGamerules.isDeathCounterEnabled(Host.SERVER.m_129783_()));
    }
}
