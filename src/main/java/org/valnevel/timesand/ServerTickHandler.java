/*
 * Advances the blood moon once per server tick, at the end phase, then throttles two side tasks
 * with static counters. Every 20th tick it sends the current state to all clients, and while a
 * blood moon is active every 2nd tick it spawns particles on the ground around each online player.
 */
package org.valnevel.timesand;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.valnevel.timesand.bloodmoon.BloodMoonManager;
import org.valnevel.timesand.network.BloodMoonSyncPacket;

@Mod.EventBusSubscriber(modid = TimeSand.MODID)
public class ServerTickHandler {
    /**
     * These counters are static, so they persist across every tick handled in this JVM and reset
     * only when they fire.
     */
    private static int tickCounter = 0;
    private static final int SYNC_INTERVAL = 20; // 1 seconde
    private static final Random RANDOM = new Random();
    private static int particleTickCounter = 0;
    private static final int PARTICLE_SPAWN_INTERVAL = 2;
    
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            MinecraftServer server = event.getServer();
            if (server != null) {
                // Mettre à jour le Blood Moon
                BloodMoonManager.tick(server);
                
                // Synchroniser périodiquement
                tickCounter++;
                if (tickCounter >= SYNC_INTERVAL) {
                    tickCounter = 0;
                    syncBloodMoonToClients(server);
                }
                
                // Spawner des particules de sang si Blood Moon est actif
                if (BloodMoonManager.isBloodMoonActive(server)) {
                    // This counter only advances while the blood moon is active, so it keeps its
                    // value between blood moons; a value left at 1 fires on the first tick of the
                    // next one.
                    particleTickCounter++;
                    if (particleTickCounter >= PARTICLE_SPAWN_INTERVAL) {
                        particleTickCounter = 0;
                        spawnBloodMoonParticles(server);
                    }
                }
            }
        }
    }
    
    private static void syncBloodMoonToClients(MinecraftServer server) {
        BloodMoonManager.BloodMoonState state = BloodMoonManager.getState(server);
        boolean isCountingDown = state.isStartCountdown || state.isEndingCountdown;
        
        BloodMoonSyncPacket packet = new BloodMoonSyncPacket(
            state.isActive, 
            isCountingDown, 
            state.isStartCountdown,
            state.isEndingCountdown,
            state.countdownTicks
        );
        // Sent to every client whether or not the state changed, so a client's copy is at most 20
        // ticks old.
        TimeSand.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
    
    private static void spawnBloodMoonParticles(MinecraftServer server) {
        // Spawner uniquement sur le sol
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            int radius = 16;
            // Ten particles per call, every second tick, gives 100 per player per second at 20
            // ticks a second.
            int particlesPerTick = 10;
            
            for (int i = 0; i < particlesPerTick; i++) {
                // Position aléatoire autour du joueur
                double offsetX = (RANDOM.nextDouble() - 0.5) * radius * 2;
                // Each offset is uniform from -16 to just under 16, so particles fall in a 32 by
                // 32 block square centred on the player.
                double offsetZ = (RANDOM.nextDouble() - 0.5) * radius * 2;
                
                double particleX = player.m_20185_() + offsetX;
                // Coordinates are floored before the int cast so negative values round down, for
                // example -0.5 becomes -1 rather than 0. The ground search starts at the player's
                // own height.
                double particleZ = player.m_20189_() + offsetZ;
                
                // Trouver le niveau du sol à cette position
                BlockPos groundPos = findGroundLevel(level, new BlockPos((int)Math.floor(particleX), (int)Math.floor(player.m_20186_()), (int)Math.floor(particleZ)));
                
                // A column with no solid block between the player's height and m_141937_ gets no
                // particle.
                if (groundPos != null) {
                    // Position Y à partir du bloc de sol
                    double particleY = groundPos.m_123342_() + 0.1;
                    
                    level.m_8767_(
                        ParticleTypes.f_123762_,
                        particleX, particleY, particleZ,
                        1, // count
                        0.0, 0.2, 0.0, // delta
                        0.05 // speed
                    );
                }
            }
        }
    }
    
    /**
     * Returns the highest block at or below startPos that is solid with air above it, or null;
     * terrain above the start height is never considered.
     */
    private static BlockPos findGroundLevel(ServerLevel level, BlockPos startPos) {
        // Chercher vers le bas pour trouver le sol
        for (int y = startPos.m_123342_(); y > level.m_141937_(); y--) {
            BlockPos checkPos = new BlockPos(startPos.m_123341_(), y, startPos.m_123343_());
            
            // Vérifier si c'est un bloc solide avec de l'air au-dessus
            if (level.m_8055_(checkPos).m_280296_() && level.m_8055_(checkPos.m_7494_()).m_60795_()) {
                return checkPos;
            }
        }
        
        return null; // Pas de sol trouvé
    }
}
