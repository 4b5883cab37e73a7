// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
    /** The game folder: config/ and world/; the gameDir system property moves it. */
    public static final Path gameDir = Path.of(System.getProperty("gameDir", "run"));
}
