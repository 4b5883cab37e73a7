/*
 * Carries a cutscene id, a death count and a third-death flag to the client, sent as two ints
 * followed by a boolean (nine bytes). handle queues work on the main thread that looks up
 * ClientEventHandlers by name and calls its static startDeathCutscene method with all three values
 * by reflection, so this class holds no direct reference to client code.
 */
package org.valnevel.timesand.network;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DeathCutscenePacket {

    private final int cutsceneId;
    private final int deathCount;
    private final boolean isThirdDeath;

    public DeathCutscenePacket(int cutsceneId, int deathCount, boolean isThirdDeath) {
        this.cutsceneId = cutsceneId;
        this.deathCount = deathCount;
        this.isThirdDeath = isThirdDeath;
    }

    /**
     * Reads the same order toBytes writes: id, then count, then flag. Swapping either pair of
     * lines would mix up the id and the count.
     */
    public DeathCutscenePacket(FriendlyByteBuf buffer) {
        this.cutsceneId = buffer.readInt();
        this.deathCount = buffer.readInt();
        this.isThirdDeath = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(cutsceneId);
        buffer.writeInt(deathCount);
        buffer.writeBoolean(isThirdDeath);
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
            // The lookup needs a public static method taking exactly (int, int, boolean) in this
            // order.
            Method startMethod = clientHandlersClass.getMethod("startDeathCutscene", int.class, int.class, boolean.class);
            startMethod.invoke(null, cutsceneId, deathCount, isThirdDeath);
        } catch (Exception e) {
            System.err.println("Failed to start death cutscene on client: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
