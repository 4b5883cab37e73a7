/*
 * Runs one server and client shared by all test classes, starting from an emptied game directory.
 * It gives tests a console, tick stepping and output capture. run, ticks and runFor each tick the
 * client and then the server in every round, and return only what was printed during the call
 * while still echoing it to the real output. reset restores a known baseline, and setStatic and
 * getStatic reach private static fields by reflection.
 */
package org.valnevel.timesand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.valnevel.timesand.api.DeathCountAPI;
import org.valnevel.timesand.client.ClientEventHandlers;

/** The stand-in host, started once for all tests as the start does, with Dev local and Alex remote. */
final class Host {
    /**
     * Initialised on the class's first use, so the directory is wiped and the game started once
     * per JVM, before any test touches it.
     */
    static final MinecraftServer SERVER = startClean();

    private static MinecraftServer startClean() {
        // Reverse order puts the deepest paths first, so files are deleted before their folders. A
        // missing directory gives an empty stream.
        try (Stream<Path> files = Files.exists(FMLEnvironment.gameDir) ? Files.walk(FMLEnvironment.gameDir) : Stream.empty()) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Dev and Alex are the two players every test looks up by name.
        return Main.start("Dev", "Alex");
    }

    /** Console lines, each followed by one round of ticks; returns what was printed. */
    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                // The tick after each line lets that command's effects and messages land before
                // the next line runs.
                SERVER.handleConsoleInput(line);
                tick();
            }
        });
    }

    static String ticks(int rounds) {
        return capture(() -> {
            for (int i = 0; i < rounds; i++) {
                tick();
            }
        });
    }

    /** Rounds of ticks at the start's pace, 20 a second, for the given real time. */
    static String runFor(long millis) {
        return capture(() -> {
            // Real time, not a round count, bounds the loop, so the number of rounds varies. The
            // 50 ms sleep gives roughly 20 rounds a second, for example about 50 rounds for 2500
            // ms.
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                tick();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static void tick() {
        // The client ticks before the server, so anything the server sends in one round is handled
        // by the client in the next.
        Minecraft.m_91087_().tick();
        SERVER.tick();
    }

    private static String capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 keep the non-ASCII messages intact when the buffer is decoded below.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave System.out redirected for
            // later tests.
            System.setOut(original);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        original.print(printed);
        return printed;
    }

    static ServerPlayer player(String name) {
        return SERVER.m_6846_().getPlayerByName(name);
    }

    /** No blood moon, both gamerules on, counts at 0, no cutscene running. */
    static void reset() {
        // The cancel and both rules come first. Then 40 ticks let what they send reach the client.
        // Then the counts are zeroed, and the client cutscene flags are cleared directly, because
        // they otherwise end only on elapsed real time.
        run("/bloodmoon cancel", "gamerule timesand.enableDeathCutscenes true", "gamerule timesand.enableDeathCounter true");
        ticks(40);
        DeathCountAPI.resetDeathCount(player("Dev"));
        DeathCountAPI.resetDeathCount(player("Alex"));
        setStatic(ClientEventHandlers.class, "cutsceneActive", false);
        setStatic(ClientEventHandlers.class, "bloodMoonCutsceneActive", false);
    }

    /**
     * A missing field or a value of the wrong type turns into IllegalStateException. Primitive
     * fields take the boxed value.
     */
    static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getLong reads a long field, or a smaller integer field widened to long.
     */
    static long getStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
