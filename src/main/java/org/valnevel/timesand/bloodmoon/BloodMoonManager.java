/*
 * Runs a per-server blood moon as a small state machine: idle, rising countdown, active, and
 * active with a setting countdown. Start and stop arm a countdown, broadcast a chat line and send
 * a sound packet to all clients; tick then counts it down and, at zero, flips the active flag and
 * sends a start or end packet. Cancel returns to idle from any phase. Every method goes through
 * getState, so a server first seen by any call starts idle.
 */
package org.valnevel.timesand.bloodmoon;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.PacketDistributor;

import org.valnevel.timesand.TimeSand;
import org.valnevel.timesand.network.BloodMoonEndPacket;
import org.valnevel.timesand.network.BloodMoonSoundPacket;
import org.valnevel.timesand.network.BloodMoonStartPacket;

public class BloodMoonManager {
    
    /**
     * Keyed weakly by the server, so a closed world's state goes with it; not synchronized, so
     * reads and writes are expected to come from the server thread.
     */
    private static final Map<MinecraftServer, BloodMoonState> serverStates = new WeakHashMap<>();
    
    /**
     * 1920 ticks, so after a start tick must run 1920 times before the moon rises.
     */
    public static final int START_COUNTDOWN_TICKS = 96 * 20;
    
    public static final int END_COUNTDOWN_TICKS = 200 * 20;
    
    public static BloodMoonState getState(MinecraftServer server) {
        // Each world opened runs on its own server, so the server is the world's key: the same
        // world maps to the same state on every call, and another world starts idle.
        return serverStates.computeIfAbsent(server, k -> new BloodMoonState());
    }
    
    public static void startBloodMoon(MinecraftServer server) {
        BloodMoonState state = getState(server);
        
        // A repeat start while rising or active returns before touching the countdown, so it is
        // never rearmed and no second broadcast goes out.
        if (state.isActive || state.isStartCountdown) {
            return;
        }
        
        state.isStartCountdown = true;
        state.countdownTicks = START_COUNTDOWN_TICKS;
        state.startTime = System.currentTimeMillis();
        
        server.m_6846_().m_240416_(
            Component.m_237113_("§4§lКровавая Луна восходит."), false);
        
        TimeSand.CHANNEL.send(PacketDistributor.ALL.noArg(), 
            new BloodMoonSoundPacket(BloodMoonSoundPacket.SoundType.TIMER_BEGIN));
    }
    
    public static void stopBloodMoon(MinecraftServer server) {
        BloodMoonState state = getState(server);
        
        // Stop needs a risen moon, so it does nothing during the rising countdown; it does not
        // check isEndingCountdown, so a repeat call resets the countdown to 4000 ticks.
        if (!state.isActive) {
            return;
        }
        
        state.isEndingCountdown = true;
        state.countdownTicks = END_COUNTDOWN_TICKS;
        
        server.m_6846_().m_240416_(
            Component.m_237113_("§4§lКровавая Луна скоро зайдет за горизонт."), false);
        
        TimeSand.CHANNEL.send(PacketDistributor.ALL.noArg(), 
            new BloodMoonSoundPacket(BloodMoonSoundPacket.SoundType.END_TIMER));
    }
    
    public static void cancelBloodMoon(MinecraftServer server) {
        BloodMoonState state = getState(server);
        
        // All four fields are cleared whatever the current phase; unlike tick, no packet goes to
        // clients here, only the chat broadcast.
        state.isStartCountdown = false;
        state.isActive = false;
        state.isEndingCountdown = false;
        state.countdownTicks = 0;
        
        server.m_6846_().m_240416_(
            Component.m_237113_("§6Кровавая Луна отменена."), false);
    }
    
    public static void tick(MinecraftServer server) {
        BloodMoonState state = getState(server);
        
        // The two countdown flags are never both set, since start refuses an active moon and stop
        // requires one, so the else-if just picks the phase in progress.
        if (state.isStartCountdown) {
            state.countdownTicks--;
            
            // The countdown is decremented before this test, so 1920 ticks reach zero on the
            // 1920th call, which flips the phase and leaves countdownTicks at 0.
            if (state.countdownTicks <= 0) {
                state.isStartCountdown = false;
                state.isActive = true;
                
                TimeSand.CHANNEL.send(PacketDistributor.ALL.noArg(), 
                    new BloodMoonStartPacket());
            }
        } else if (state.isEndingCountdown) {
            state.countdownTicks--;
            
            if (state.countdownTicks <= 0) {
                state.isEndingCountdown = false;
                state.isActive = false;
                
                TimeSand.CHANNEL.send(PacketDistributor.ALL.noArg(), 
                    new BloodMoonEndPacket());
            }
        }
    }
    
    public static boolean isBloodMoonActive(MinecraftServer server) {
        BloodMoonState state = getState(server);
        return state.isActive;
    }
    
    /**
     * Outside a countdown this is 0, whether after a finished countdown, after a cancel or on a
     * fresh server.
     */
    public static int getRemainingTicks(MinecraftServer server) {
        BloodMoonState state = getState(server);
        return state.countdownTicks;
    }
    
    public static boolean isInCountdown(MinecraftServer server) {
        BloodMoonState state = getState(server);
        return state.isStartCountdown || state.isEndingCountdown;
    }
    
    public static boolean isStartCountdown(MinecraftServer server) {
        BloodMoonState state = getState(server);
        return state.isStartCountdown;
    }
    
    public static boolean isEndCountdown(MinecraftServer server) {
        BloodMoonState state = getState(server);
        return state.isEndingCountdown;
    }
    
    /**
     * Mutable holder shared by the manager and the command, which reads its fields directly;
     * countdownTicks belongs to whichever countdown flag is set.
     */
    public static class BloodMoonState {
        public boolean isStartCountdown = false;
        public boolean isActive = false;
        public boolean isEndingCountdown = false;
        public int countdownTicks = 0;
        public long startTime = 0;
    }
}
