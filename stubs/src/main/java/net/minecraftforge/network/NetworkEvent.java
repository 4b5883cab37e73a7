// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** A message reaching the client: its work runs on the next client tick. */
    public static class Context {
        private boolean packetHandled;

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            // Always the client's queue, unlike Forge, which uses the receiving side's.
            return CompletableFuture.runAsync(runnable, Minecraft.m_91087_()::tell);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
