// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    enum Attenuation { NONE, LINEAR }
}
