// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A player running a command; what it is told goes to that player. */
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean m_6761_(int level) {
        return player.getPermissionLevel() >= level;
    }

    public MinecraftServer m_81377_() {
        return player.m_20194_();
    }

    public void m_81352_(Component message) {
        player.m_213846_(message);
    }

    /**
     * broadcastToAdmins is ignored; Minecraft also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        player.m_213846_(message.get());
    }
}
