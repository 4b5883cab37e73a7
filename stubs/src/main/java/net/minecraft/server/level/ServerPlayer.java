// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final int permissionLevel;
    private final boolean hasClient;

    public ServerPlayer(String name, ServerLevel level, int permissionLevel, boolean hasClient) {
        super(name, level);
        this.permissionLevel = permissionLevel;
        this.hasClient = hasClient;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public boolean hasClient() {
        return hasClient;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /** No bed or anchor exists here, so there is never a respawn position of the player's own. */
    public ResourceKey<Level> m_8963_() {
        return Level.OVERWORLD;
    }

    public BlockPos m_8961_() {
        return null;
    }

    /** Only a move to another level adds a removed player to a level again. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != this.level) {
            removed = false;
        }
        moveTo(level, x, y, z, yRot, xRot);
    }

    @Override
    public void m_213846_(Component message) {
        // Printed to standard output, where Minecraft sends it to the client as a chat packet.
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }
}
