/*
 * Keeps a per-player death count in a capability and changes death handling according to two
 * gamerules. The count is copied onto the new entity on every clone. On death, onPlayerDeath picks
 * vanilla death, counting only with a delayed teleport once the count reaches three, or a
 * cancelled death that sends a cutscene packet and later restores and moves the player itself. A
 * third death or a blood moon sends the player to the configured position through teleportPlayer
 * and findSafePosition.
 */
package org.valnevel.timesand;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

import org.valnevel.timesand.api.DeathCountAPI;
import org.valnevel.timesand.bloodmoon.BloodMoonManager;
import org.valnevel.timesand.capability.DeathCountCapability;
import org.valnevel.timesand.capability.DeathCountProvider;
import org.valnevel.timesand.capability.IDeathCount;
import org.valnevel.timesand.config.TimeSandConfig;
import org.valnevel.timesand.gamerule.TimeSandGamerules;
import org.valnevel.timesand.network.DeathCutscenePacket;

public class PlayerEvents {
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            // Every Player entity gets the capability under timesand:death_count, including the
            // new entity created on respawn that the clone handler copies into.
            event.addCapability(new ResourceLocation(TimeSand.MODID, "death_count"), new DeathCountProvider());
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();
        
        // The original's capabilities are revived so its count can be read, then invalidated again
        // after the copy.
        original.reviveCaps();
        original.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(oldCap -> {
            newPlayer.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(newCap -> {
                newCap.setDeathCount(oldCap.getDeathCount());
            });
        });
        original.invalidateCaps();
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            
            boolean cutscenesEnabled = TimeSandGamerules.areCutscenesEnabled(level);
            boolean deathCounterEnabled = TimeSandGamerules.isDeathCounterEnabled(level);
            
            System.out.println("Death event - Cutscenes: " + cutscenesEnabled + ", Counter: " + deathCounterEnabled);
            
            // Cas 1: Les deux gamerules sont désactivées - mort normale
            if (!cutscenesEnabled && !deathCounterEnabled) {
                System.out.println("Both gamerules disabled - using vanilla death");
                return;
            }
            
            // Cas 2: Cutscenes désactivées mais compteur activé - compte seulement
            if (!cutscenesEnabled && deathCounterEnabled) {
                System.out.println("Cutscenes disabled, counter enabled - counting death only");
                handleDeathCountOnly(player);
                return;
            }
            
            // Cas 3: Cutscenes activées - gestion complète
            if (cutscenesEnabled) {
                System.out.println("Cutscenes enabled - handling custom death");
                // Cancelling the death keeps the entity alive, so no vanilla respawn follows and
                // schedulePlayerRespawn has to restore and move the player.
                event.setCanceled(true);
                handleCustomDeath(player, deathCounterEnabled);
                return;
            }
        }
    }

    private void handleDeathCountOnly(ServerPlayer player) {
        player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(deathCount -> {
            if (TimeSandGamerules.isDeathCounterEnabled(player.m_284548_())) {
                deathCount.addDeath(1);
                int currentDeaths = deathCount.getDeathCount();
                
                System.out.println("Death count incremented to: " + currentDeaths + " (no cutscene)");
                
                // Fires at 3 or more, for example when the count goes from 2 to 3.
                if (currentDeaths >= 3) {
                    scheduleThirdDeathTeleport(player, deathCount);
                }
            }
        });
    }

    private void handleCustomDeath(ServerPlayer player, boolean deathCounterEnabled) {
        player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(deathCount -> {
            boolean isBloodMoonActive = BloodMoonManager.isBloodMoonActive(player.m_20194_());
            
            if (deathCounterEnabled) {
                deathCount.addDeath(1);
            }
            
            int currentDeaths = deathCount.getDeathCount();
            // An active blood moon selects third-death handling at any count; otherwise the count
            // must be 3 or more with the counter on. For example, with the counter off and no
            // blood moon, this is false even at count 5.
            boolean isThirdDeath = isBloodMoonActive || (currentDeaths >= 3 && deathCounterEnabled);
            
            System.out.println("Custom death - Deaths: " + currentDeaths + ", ThirdDeath: " + isThirdDeath + ", BloodMoon: " + isBloodMoonActive);
            
            int cutsceneId;
            if (isThirdDeath) {
                cutsceneId = 8;
            } else {
                // nextInt(7) yields 0 to 6, so ordinary deaths get cutscene 1 to 7 and 8 is left
                // for third deaths.
                cutsceneId = RANDOM.nextInt(7) + 1;
            }
            
            TimeSand.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), 
                new DeathCutscenePacket(cutsceneId, currentDeaths, isThirdDeath));
            
            schedulePlayerRespawn(player, isThirdDeath, deathCount, deathCounterEnabled);
        });
    }
    
    private void scheduleThirdDeathTeleport(ServerPlayer player, IDeathCount deathCount) {
        // The 3 seconds pass off the server thread, which keeps ticking; the task then runs on it.
        CompletableFuture.delayedExecutor(3, TimeUnit.SECONDS, player.m_20194_()).execute(() -> {
            // The vanilla respawn has replaced the dead entity by now, so the current one is moved.
            ServerPlayer current = Objects.requireNonNullElse(player.m_20194_().m_6846_().m_11259_(player.m_20148_()), player);
            teleportPlayer(current);
            // The captured capability belongs to the entity passed in, while the API call gets the
            // entity found by the lookup, which can be a different one after respawn.
            deathCount.setDeathCount(0);
            DeathCountAPI.resetDeathCount(current);
            System.out.println("Third death teleportation executed (no cutscene)");
        });
    }
    
    private void schedulePlayerRespawn(ServerPlayer player, boolean isThirdDeath, IDeathCount deathCount, boolean deathCounterEnabled) {
        // Read before the delay so the task can compare it with the player's dimension afterwards.
        ResourceKey<Level> originalDimension = player.m_9236_().m_46472_();
        
        // The task runs on the server thread, so the sleep pauses the whole server for 2 seconds
        // before healing and moving the player.
        player.m_20194_().execute(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            player.m_21153_(player.m_21233_());
            player.m_21219_();
            player.m_36324_().m_38705_(20);
            player.m_20095_();
            
            // The blood moon is read again after the delay and can differ from the value that set
            // isThirdDeath. For example, a blood moon ending within the 2 seconds, with the
            // counter off, makes the condition below false and takes the normal respawn path.
            boolean isBloodMoonActive = BloodMoonManager.isBloodMoonActive(player.m_20194_());
            
            if ((isThirdDeath && deathCounterEnabled) || isBloodMoonActive) {
                // The teleport is skipped when the player is no longer in the dimension they died
                // in.
                if (player.m_9236_().m_46472_().equals(originalDimension)) {
                    teleportPlayer(player);
                }
                
                if (!isBloodMoonActive) {
                    deathCount.setDeathCount(0);
                }
            } else {
                ServerLevel respawnLevel = player.m_20194_().m_129880_(player.m_8963_());
                BlockPos respawnPos = player.m_8961_();
                
                // With no stored respawn level or position, this falls back to the level that
                // teleportPlayer's warning calls the overworld, at its m_220360_ position.
                if (respawnPos == null || respawnLevel == null) {
                    respawnLevel = player.m_20194_().m_129783_();
                    respawnPos = respawnLevel.m_220360_();
                }
                
                BlockPos safeRespawnPos = findSafePosition(respawnLevel, respawnPos);
                player.m_8999_(respawnLevel, 
                    safeRespawnPos.m_123341_(), safeRespawnPos.m_123342_(), safeRespawnPos.m_123343_(),
                    player.m_146908_(), player.m_146909_());
            }
        });
    }
    
    private void teleportPlayer(ServerPlayer player) {
        BlockPos teleportPos = TimeSandConfig.getTeleportPosition();
        ResourceLocation dimensionId = TimeSandConfig.getTeleportDimension();
        ServerLevel targetLevel = player.m_20194_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimensionId));
        
        if (targetLevel == null) {
            targetLevel = player.m_20194_().m_129783_();
            player.m_213846_(Component.m_237113_("§cWarning: Configured dimension not found, using overworld!"));
        }
        
        BlockPos safePos = findSafePosition(targetLevel, teleportPos);
        
        // The same broadcast text is used for every teleport, including those caused by a blood
        // moon.
        Component globalMessage = Component.m_237113_("§c" + player.m_7755_().getString() + " has reached 3 deaths. Say goodbye.");
        player.m_20194_().m_6846_().m_240416_(globalMessage, false);
        
        player.m_8999_(targetLevel, 
            safePos.m_123341_(), safePos.m_123342_(), safePos.m_123343_(), 
            player.m_146908_(), player.m_146909_());
    }
    
    private BlockPos findSafePosition(ServerLevel level, BlockPos pos) {
        // Starts at the requested height capped two below m_151558_, so y plus 2 never exceeds it,
        // and scans down, stopping before m_141937_.
        for (int y = Math.min(pos.m_123342_(), level.m_151558_() - 2); y > level.m_141937_(); y--) {
            BlockPos checkPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            BlockPos abovePos = checkPos.m_7494_();
            
            if (level.m_8055_(checkPos).m_280296_() && 
                level.m_8055_(abovePos).m_60795_() && 
                level.m_8055_(abovePos.m_7494_()).m_60795_()) {
                // Returns the block above the ground so the player stands on it. For example, with
                // pos y 64, ground at 62 and air at 63 and 64, the checks at 64 and 63 fail and y
                // 63 is returned.
                return abovePos;
            }
        }
        
        // If the column has no such spot, the player goes five blocks above m_5736_ at the
        // requested x and z, and that spot is not checked.
        return new BlockPos(pos.m_123341_(), level.m_5736_() + 5, pos.m_123343_());
    }
}
