/*
 * A marker packet with no payload: encode writes nothing and decode returns a fresh instance.
 * handle queues a direct call to ClientEventHandlers.startBloodMoonStartCutscene on the main
 * thread and marks the packet handled.
 */
package org.valnevel.timesand.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.valnevel.timesand.client.ClientEventHandlers;

public class BloodMoonStartPacket {

    public static void encode(BloodMoonStartPacket msg, FriendlyByteBuf buf) {
        // No data to encode
    }

    public static BloodMoonStartPacket decode(FriendlyByteBuf buf) {
        return new BloodMoonStartPacket();
    }

    public static void handle(BloodMoonStartPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientEventHandlers.startBloodMoonStartCutscene();
        });
        // Marked handled right away, before the queued call has run.
        ctx.get().setPacketHandled(true);
    }
}
