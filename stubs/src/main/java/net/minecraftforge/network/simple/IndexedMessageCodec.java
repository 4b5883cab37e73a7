// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Each message goes out as its index byte and its encoder's bytes, and is read back by that index. */
public class IndexedMessageCodec {
    private final Map<Class<?>, MessageHandler<?>> byType = new HashMap<>();
    private final Map<Integer, MessageHandler<?>> byIndex = new HashMap<>();

    <MSG> MessageHandler<MSG> addCodecIndex(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                            Function<FriendlyByteBuf, MSG> decoder,
                                            BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
        MessageHandler<MSG> handler = new MessageHandler<>(index, encoder, decoder, consumer);
        byType.put(type, handler);
        byIndex.put(index, handler);
        return handler;
    }

    @SuppressWarnings("unchecked")
    <MSG> FriendlyByteBuf encode(MSG message) {
        // An unregistered class gives a null handler and a NullPointerException below, while Forge
        // logs it and throws IllegalArgumentException.
        MessageHandler<MSG> handler = (MessageHandler<MSG>) byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(handler.index());
        handler.encoder().accept(message, buffer);
        return buffer;
    }

    @SuppressWarnings("unchecked")
    void decodeAndHandle(FriendlyByteBuf buffer) {
        // An index with no handler leaves this null and the next line throws, while Forge logs the
        // unknown index and drops the message.
        MessageHandler<Object> handler = (MessageHandler<Object>) byIndex.get((int) buffer.readUnsignedByte());
        NetworkEvent.Context context = new NetworkEvent.Context();
        handler.consumer().accept(handler.decoder().apply(buffer), () -> context);
    }

    public record MessageHandler<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {}
}
