/*
 * Mod entry point. The constructor wires item and sound registration to the mod event bus,
 * registers the network packets, hooks the death-count events and command registration on the
 * Forge bus, adds the client setup listener only on a client, and registers the common config.
 * CHANNEL is the single channel every packet here goes through, and the call order in
 * registerPackets fixes each packet's id.
 */
package org.valnevel.timesand;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.valnevel.timesand.bloodmoon.BloodMoonCommand;
import org.valnevel.timesand.config.TimeSandConfig;
import org.valnevel.timesand.item.ModItems;
import org.valnevel.timesand.network.BloodMoonEndPacket;
import org.valnevel.timesand.network.BloodMoonSoundPacket;
import org.valnevel.timesand.network.BloodMoonStartPacket;
import org.valnevel.timesand.network.BloodMoonSyncPacket;
import org.valnevel.timesand.network.DeathCutscenePacket;
import org.valnevel.timesand.sound.ModSounds;
import org.slf4j.Logger;

@Mod(TimeSand.MODID)
public class TimeSand {
    public static final String MODID = "timesand";
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Both the client and server predicates accept only the exact string "1", so a peer whose
     * channel reports any other version fails the check.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    public TimeSand() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        ModItems.register(modEventBus);
        ModSounds.register(modEventBus);
        
        registerPackets();
        
        // Registered as an instance because PlayerEvents' handlers are non-static methods.
        MinecraftForge.EVENT_BUS.register(new PlayerEvents());
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(this::clientSetup);
        }
        
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TimeSandConfig.SPEC);
    }
    
    private void registerPackets() {
        // Ids follow call order: DeathCutscenePacket 0, BloodMoonSyncPacket 1,
        // BloodMoonSoundPacket 2, BloodMoonStartPacket 3, BloodMoonEndPacket 4. Both sides run
        // this same sequence, so reordering or inserting a registration shifts every later id on
        // both.
        int packetId = 0;
        
        CHANNEL.registerMessage(packetId++, 
            DeathCutscenePacket.class,
            DeathCutscenePacket::toBytes,
            DeathCutscenePacket::new,
            DeathCutscenePacket::handle);
        // The post-increment has already advanced packetId, so the id just used is packetId minus
        // 1.
        System.out.println("Registered DeathCutscenePacket with ID: " + (packetId - 1));
        
        CHANNEL.registerMessage(packetId++,
            BloodMoonSyncPacket.class,
            BloodMoonSyncPacket::toBytes,
            BloodMoonSyncPacket::new,
            BloodMoonSyncPacket::handle);
        System.out.println("Registered BloodMoonSyncPacket with ID: " + (packetId - 1));

        CHANNEL.registerMessage(packetId++,
            BloodMoonSoundPacket.class,
            BloodMoonSoundPacket::toBytes,
            BloodMoonSoundPacket::new,
            BloodMoonSoundPacket::handle);
        System.out.println("Registered BloodMoonSoundPacket with ID: " + (packetId - 1));
        
        // The last two packets are registered with encode and decode methods instead of toBytes
        // and a constructor.
        CHANNEL.registerMessage(packetId++,
            BloodMoonStartPacket.class,
            BloodMoonStartPacket::encode,
            BloodMoonStartPacket::decode,
            BloodMoonStartPacket::handle);
        System.out.println("Registered BloodMoonStartPacket with ID: " + (packetId - 1));

        CHANNEL.registerMessage(packetId++,
            BloodMoonEndPacket.class,
            BloodMoonEndPacket::encode,
            BloodMoonEndPacket::decode,
            BloodMoonEndPacket::handle);
        System.out.println("Registered BloodMoonEndPacket with ID: " + (packetId - 1));
    }
    
    private void registerCommands(RegisterCommandsEvent event) {
        // Both command trees are added to the same dispatcher each time the event fires.
        DeathCountCommand.register(event.getDispatcher());
        BloodMoonCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void clientSetup(FMLClientSetupEvent event) {}
}
