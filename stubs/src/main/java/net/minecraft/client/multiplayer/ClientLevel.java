// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the overworld, whose day time it follows. */
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(serverLevel.m_46472_());
        this.serverLevel = serverLevel;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public long getDayTime() {
        // Reads the server level directly; the game's client level keeps its own time, updated
        // from packets.
        return serverLevel.getDayTime();
    }

    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (player == Minecraft.m_91087_().f_91074_) {
            Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch,
                player.m_217043_(), false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false));
        }
    }
}
