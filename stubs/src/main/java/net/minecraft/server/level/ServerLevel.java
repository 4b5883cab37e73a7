// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /**
     * Each level starts at 18000 here, rather than at the time saved in its level data.
     */
    private long dayTime = 18000;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Sent to each player of this level within 32 blocks; only the local player has a client. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            double distX = player.m_20185_() - x;
            double distY = player.m_20186_() - y;
            double distZ = player.m_20189_() - z;
            if (player.m_9236_() == this && distX * distX + distY * distY + distZ * distZ < 32 * 32) {
                if (player.hasClient()) {
                    Minecraft.m_91087_().addParticles(type, count);
                }
                sent++;
            }
        }
        return sent;
    }

    public BlockPos m_220360_() {
        // The spawn is fixed just above the ground at 0, 0 here, while Minecraft reads it from the
        // level data.
        return new BlockPos(0, GROUND + 1, 0);
    }
}
