/*
 * Sends one of three sound choices to the client as the enum's ordinal. handle queues work on the
 * main thread that finds ClientEventHandlers by name and calls its static playBloodMoonSound
 * method by reflection.
 */
package org.valnevel.timesand.network;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BloodMoonSoundPacket {

    private final SoundType soundType;

    public enum SoundType {
        TIMER_BEGIN, BLOODMOON, END_TIMER
    }

    public BloodMoonSoundPacket(SoundType soundType) {
        this.soundType = soundType;
    }

    public BloodMoonSoundPacket(FriendlyByteBuf buffer) {
        // Ordinals are 0 TIMER_BEGIN, 1 BLOODMOON and 2 END_TIMER; a reordered enum on one side
        // changes the sound played, and any other number throws.
        this.soundType = SoundType.values()[buffer.readInt()];
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(soundType.ordinal());
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // Client-side handling, looked up by reflection
            handleClientSide();
        });
        return true;
    }

    private void handleClientSide() {
        try {
            Class<?> clientHandlersClass = Class.forName("org.valnevel.timesand.client.ClientEventHandlers");
            Method playMethod = clientHandlersClass.getMethod("playBloodMoonSound", SoundType.class);
            playMethod.invoke(null, soundType);
        } catch (Exception e) {
            System.err.println("Failed to play Blood Moon sound on client: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
