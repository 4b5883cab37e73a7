/*
 * Sends START or END to the client as the enum's ordinal. handle queues work on the main thread,
 * which looks up ClientEventHandlers by name and calls its static startBloodMoonCutscene method by
 * reflection, so this class has no compile-time link to client code.
 */
package org.valnevel.timesand.network;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BloodMoonCutscenePacket {

    private final CutsceneType cutsceneType;

    public enum CutsceneType {
        START, END
    }

    public BloodMoonCutscenePacket(CutsceneType cutsceneType) {
        this.cutsceneType = cutsceneType;
    }

    public BloodMoonCutscenePacket(FriendlyByteBuf buffer) {
        // The int indexes values(): 0 is START and 1 is END. Reordering the constants changes what
        // a sent value means, and any other number throws here.
        this.cutsceneType = CutsceneType.values()[buffer.readInt()];
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(cutsceneType.ordinal());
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
            Method startMethod = clientHandlersClass.getMethod("startBloodMoonCutscene", CutsceneType.class);
            startMethod.invoke(null, cutsceneType);
        } catch (Exception e) {
            System.err.println("Failed to start Blood Moon cutscene on client: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
