// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(String name, ClientLevel level) {
        super(name, level);
    }
}
