// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/** A flat level: solid from the bottom up to GROUND, air above. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public static final int GROUND = 63;
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public abstract MinecraftServer getServer();

    public abstract long getDayTime();

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public GameRules m_46469_() {
        return getServer().getGameRules();
    }

    public boolean m_5776_() {
        return getServer() == null;
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() <= GROUND ? BlockState.STONE : BlockState.AIR;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public int m_5736_() {
        return 63;
    }

    /**
     * Plays nothing in this stub, where Minecraft plays the sound at that position.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** 0 at noon (6000), 0.5 at midnight (18000). */
    public float m_46942_(float partialTick) {
        // Rises linearly with day time in this stub, where Minecraft's curve meets the same values
        // at noon and midnight but bends between them.
        return ((getDayTime() + 18000) % 24000) / 24000.0F;
    }

    public int m_46941_() {
        return (int) (getDayTime() / 24000L % 8L + 8L) % 8;
    }
}
