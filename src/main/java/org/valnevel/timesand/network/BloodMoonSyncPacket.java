/*
 * Carries a snapshot of blood moon state to the client: four flags and a remaining tick count. On
 * the wire these are four booleans followed by an int, and the decoding constructor reads them
 * back in the same order. handle queues work on the main thread that finds ClientEventHandlers by
 * name and passes all five values, in constructor order, to its static updateBloodMoonState method
 * by reflection.
 */
package org.valnevel.timesand.network;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BloodMoonSyncPacket {

    private final boolean isActive;
    private final boolean isCountingDown;
    private final boolean isStartCountdown;
    private final boolean isEndCountdown;
    private final int remainingTicks;

    public BloodMoonSyncPacket(boolean isActive, boolean isCountingDown, boolean isStartCountdown, boolean isEndCountdown, int remainingTicks) {
        this.isActive = isActive;
        this.isCountingDown = isCountingDown;
        this.isStartCountdown = isStartCountdown;
        this.isEndCountdown = isEndCountdown;
        this.remainingTicks = remainingTicks;
    }

    /**
     * The read order has to match toBytes exactly. For example, true, false, false, false, 1200
     * takes four one-byte booleans and then a four-byte int, eight bytes in all.
     */
    public BloodMoonSyncPacket(FriendlyByteBuf buffer) {
        this.isActive = buffer.readBoolean();
        this.isCountingDown = buffer.readBoolean();
        this.isStartCountdown = buffer.readBoolean();
        this.isEndCountdown = buffer.readBoolean();
        this.remainingTicks = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeBoolean(isActive);
        buffer.writeBoolean(isCountingDown);
        buffer.writeBoolean(isStartCountdown);
        buffer.writeBoolean(isEndCountdown);
        buffer.writeInt(remainingTicks);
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
            // getMethod needs a public method whose parameters are exactly four primitive booleans
            // and a primitive int; a signature using boxed types would not be found.
            Method updateMethod = clientHandlersClass.getMethod("updateBloodMoonState", boolean.class, boolean.class, boolean.class, boolean.class, int.class);
            // The null receiver means a static method; invoke unboxes the autoboxed arguments back
            // into primitives.
            updateMethod.invoke(null, isActive, isCountingDown, isStartCountdown, isEndCountdown, remainingTicks);
        } catch (Exception e) {
            System.err.println("Failed to update Blood Moon state on client: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
