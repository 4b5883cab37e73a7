// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** No sound engine: each sound played is printed. */
public class SoundManager {
    public void m_120367_(SoundInstance sound) {
        System.out.println("[sound] " + sound.getLocation());
    }
}
