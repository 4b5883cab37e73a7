/*
 * Declares a Forge config spec with four teleport settings (x, y, z and a dimension id) and keeps
 * plain static copies of them that other code reads directly. The static block first sets the
 * copies to the same defaults the spec declares, then builds the spec inside one named section.
 * When a config event for this exact spec arrives, onLoad copies the current values into the
 * static fields; before that, callers see the defaults. The two helpers build a position and a
 * dimension id from the copies on each call.
 */
package org.valnevel.timesand.config;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "timesand", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TimeSandConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    // Teleport location settings
    public static final ForgeConfigSpec.ConfigValue<Integer> TELEPORT_X;
    public static final ForgeConfigSpec.ConfigValue<Integer> TELEPORT_Y;
    public static final ForgeConfigSpec.ConfigValue<Integer> TELEPORT_Z;
    public static final ForgeConfigSpec.ConfigValue<String> TELEPORT_DIMENSION;

    // Cached config values
    public static int teleportX;
    public static int teleportY;
    public static int teleportZ;
    public static String teleportDimension;

    static {
        // Initialize default values
        teleportX = 0;
        teleportY = 64;
        teleportZ = 0;
        teleportDimension = "minecraft:overworld";

        // push opens a named section that holds the four keys; the pop below closes it, and it has
        // to come before build().
        BUILDER.push("Time Sand Mod Configuration");

        TELEPORT_X = BUILDER
                .comment("X coordinate for teleport location")
                .define("teleport_x", 0);

        TELEPORT_Y = BUILDER
                .comment("Y coordinate for teleport location")
                .define("teleport_y", 64);

        TELEPORT_Z = BUILDER
                .comment("Z coordinate for teleport location")
                .define("teleport_z", 0);

        TELEPORT_DIMENSION = BUILDER
                .comment("Dimension for teleport location (e.g., 'minecraft:overworld', 'minecraft:the_nether', 'minecraft:the_end')")
                .define("teleport_dimension", "minecraft:overworld");

        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // Reference comparison skips config events whose spec is a different object than the one
        // built here.
        if (event.getConfig().getSpec() == SPEC) {
            // Load config values
            teleportX = TELEPORT_X.get();
            teleportY = TELEPORT_Y.get();
            teleportZ = TELEPORT_Z.get();
            teleportDimension = TELEPORT_DIMENSION.get();
        }
    }

    // Helper methods to get teleport information
    public static BlockPos getTeleportPosition() {
        // A new position is made on every call from the cached ints, so it reflects the latest
        // load.
        return new BlockPos(teleportX, teleportY, teleportZ);
    }

    public static ResourceLocation getTeleportDimension() {
        // Parsed on each call from the cached string; for example "minecraft:the_nether" gives
        // namespace minecraft and path the_nether.
        return new ResourceLocation(teleportDimension);
    }
}
