// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public void m_240416_(Component message, boolean overlay) {
        // The overlay flag is ignored here, while in Minecraft true shows the message above the
        // hotbar instead of in chat.
        players.forEach(player -> player.m_213846_(message));
    }

    /** The new player stands on the shared spawn and gets back the capability data saved for it. */
    public ServerPlayer join(String name, boolean local) {
        ServerPlayer player = new ServerPlayer(name, server.m_129783_(), local ? 4 : 0, local);
        place(player, server.m_129783_(), server.m_129783_().m_220360_());
        Path file = dataFile(name);
        if (Files.exists(file)) {
            Properties saved = new Properties();
            try (Reader in = Files.newBufferedReader(file)) {
                saved.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            player.getCapabilities().forEach((key, provider) -> {
                if (provider instanceof INBTSerializable<?>) {
                    CompoundTag tag = new CompoundTag();
                    saved.stringPropertyNames().stream().filter(entry -> entry.startsWith(key + "/")).forEach(entry ->
                        tag.m_128405_(entry.substring(key.toString().length() + 1), Integer.parseInt(saved.getProperty(entry))));
                    castSerializable(provider).deserializeNBT(tag);
                }
            });
        }
        // No PlayerLoggedInEvent is posted here, unlike Forge's placeNewPlayer.
        players.add(player);
        return player;
    }

    /** A vanilla respawn: a new entity at the respawn point, then PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.m_129880_(old.m_8963_());
        BlockPos pos = old.m_8961_();
        if (level == null || pos == null) {
            level = server.m_129783_();
            pos = level.m_220360_();
        }
        ServerPlayer player = new ServerPlayer(old.m_7755_().getString(), level, old.getPermissionLevel(), old.hasClient());
        place(player, level, pos);
        players.set(players.indexOf(old), player);
        // Forge's respawn also posts PlayerRespawnEvent after this, which this stub never does.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        return player;
    }

    public void saveAll() {
        for (ServerPlayer player : players) {
            Properties saved = new Properties();
            player.getCapabilities().forEach((key, provider) -> {
                if (provider instanceof INBTSerializable<?>) {
                    castSerializable(provider).serializeNBT().getValues()
                        .forEach((name, value) -> saved.setProperty(key + "/" + name, value.toString()));
                }
            });
            Path file = dataFile(player.m_7755_().getString());
            try {
                Files.createDirectories(file.getParent());
                try (Writer out = Files.newBufferedWriter(file)) {
                    saved.store(out, "Capability data of " + player.m_7755_().getString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static void place(ServerPlayer player, ServerLevel level, BlockPos pos) {
        player.moveTo(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0, 0);
    }

    /**
     * Files are keyed by name in properties form here, while Minecraft keeps each player's NBT in
     * the world's playerdata folder as a .dat file named by UUID.
     */
    private static Path dataFile(String name) {
        return FMLEnvironment.gameDir.resolve("world/playerdata/" + name);
    }

    @SuppressWarnings("unchecked")
    private static INBTSerializable<CompoundTag> castSerializable(Object provider) {
        return (INBTSerializable<CompoundTag>) provider;
    }
}
