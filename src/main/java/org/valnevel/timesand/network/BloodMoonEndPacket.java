/*
 * A marker packet with no payload: encode writes nothing and decode returns a fresh instance.
 * handle queues a direct call to ClientEventHandlers.startBloodMoonEndCutscene on the main thread
 * and marks the packet handled.
 */
package org.valnevel.timesand.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.valnevel.timesand.client.ClientEventHandlers;

public class BloodMoonEndPacket {

    public static void encode(BloodMoonEndPacket msg, FriendlyByteBuf buf) {
        // No data to encode
    }

    public static BloodMoonEndPacket decode(FriendlyByteBuf buf) {
        return new BloodMoonEndPacket();
    }

    public static void handle(BloodMoonEndPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientEventHandlers.startBloodMoonEndCutscene();
        });
        // Marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
