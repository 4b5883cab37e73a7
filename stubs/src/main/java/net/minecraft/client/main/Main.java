// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays Minecraft with Forge in single player: loads the mods, starts the integrated server and the
 * client, and runs 20 ticks a second: the console's lines, the client tick, the server tick.
 * Arguments are player names; the first is the local player.
 */
public class Main {
    public static MinecraftServer start(String... names) {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        new Minecraft(server, names[0]);
        for (int i = 0; i < names.length; i++) {
            server.m_6846_().join(names[i], i == 0);
        }
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        MinecraftServer server = start(args.length > 0 ? args : new String[] {"Dev"});
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        }, "Console");
        console.setDaemon(true);
        console.start();
        while (server.isRunning()) {
            long next = System.currentTimeMillis() + 50;
            for (String line; server.isRunning() && (line = lines.poll()) != null; ) {
                server.handleConsoleInput(line);
            }
            if (server.isRunning()) {
                Minecraft.m_91087_().tick();
                // The server ticks on this thread after the client; Minecraft runs the integrated
                // server on a thread of its own.
                server.tick();
                Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
            }
        }
    }
}
