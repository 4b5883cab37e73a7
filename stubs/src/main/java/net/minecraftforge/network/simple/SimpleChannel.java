// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.network.simple;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Only the local player has a client; messages to the others are dropped. */
public class SimpleChannel {
    private final IndexedMessageCodec codec = new IndexedMessageCodec();

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        return codec.addCodecIndex(index, messageType, encoder, decoder, messageConsumer);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.players()) {
            if (player.hasClient()) {
                // Runs the handler on this thread before send returns, once per matching player,
                // while Forge sends the bytes and handles them on arrival.
                codec.decodeAndHandle(codec.encode(message));
            }
        }
    }
}
