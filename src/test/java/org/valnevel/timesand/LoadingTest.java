/*
 * Checks what mod loading leaves behind: the item, the sounds and two overlays registered, the
 * gamerules known and on, and a written common config file that the config class reads. Another
 * test edits that file and reloads to see the new values taken up, restoring the original in
 * finally. A last test round-trips the death count capability through NBT.
 */
package org.valnevel.timesand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

import org.valnevel.timesand.capability.DeathCountCapability;
import org.valnevel.timesand.capability.DeathCountProvider;
import org.valnevel.timesand.config.TimeSandConfig;
import org.valnevel.timesand.gamerule.TimeSandGamerules;
import org.valnevel.timesand.item.ConstantSandClockItem;
import org.valnevel.timesand.sound.ModSounds;

class LoadingTest {
    @Test
    void loadingRegistersItemSoundsOverlaysGamerulesAndConfig() throws Exception {
        Host.reset();
        assertInstanceOf(ConstantSandClockItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("timesand:constant_sand_clock")));
        assertEquals("timesand:bloodmoon", ModSounds.BLOOD_MOON.get().m_11660_().toString());
        assertEquals("timesand:death_voice_7", ModSounds.DEATH_VOICE_7.get().m_11660_().toString());
        // Compared as ordered lists, so the blood moon overlay must come before the death cutscene
        // one.
        assertEquals(List.of(new ResourceLocation("timesand:blood_moon"), new ResourceLocation("timesand:death_cutscene")),
            List.copyOf(ModLoader.getOverlays().keySet()));
        assertEquals(TimeSandGamerules.ENABLE_DEATH_COUNTER, GameRules.getKey("timesand.enableDeathCounter"));
        assertTrue(TimeSandGamerules.areCutscenesEnabled(Host.SERVER.m_129783_()));
        assertTrue(TimeSandGamerules.isDeathCounterEnabled(Host.SERVER.m_129783_()));
        // The file exists because loading wrote it into the wiped game directory.
        String written = Files.readString(FMLEnvironment.gameDir.resolve("config/timesand-common.toml"));
        assertTrue(written.contains("[\"Time Sand Mod Configuration\"]"), written);
        assertTrue(written.contains("#X coordinate for teleport location"), written);
        assertEquals("0 64 0", TimeSandConfig.getTeleportPosition().toString());
        assertEquals("minecraft:overworld", TimeSandConfig.getTeleportDimension().toString());
    }

    @Test
    void changedConfigFileIsWhatTheModHoldsAfterTheNextLoad() throws Exception {
        Path file = FMLEnvironment.gameDir.resolve("config/timesand-common.toml");
        String original = Files.readString(file);
        try {
            // X and the dimension get valid new values, while teleport_y gets a string where a
            // number belongs. After the reload Y still reads 64 while the other two changes are
            // taken.
            Files.writeString(file, original.replace("teleport_x = 0", "teleport_x = 250")
                .replace("teleport_y = 64", "teleport_y = \"high\"")
                .replace("\"minecraft:overworld\"", "\"minecraft:the_end\""));
            ModLoader.loadConfigs();
            assertEquals("250 64 0", TimeSandConfig.getTeleportPosition().toString());
            assertEquals("minecraft:the_end", TimeSandConfig.getTeleportDimension().toString());
        } finally {
            // The original is written back and reloaded even on failure, so later tests see the
            // default config.
            Files.writeString(file, original);
            ModLoader.loadConfigs();
        }
    }

    @Test
    void savedCountReadsBackAndAnEmptyTagReadsZero() {
        // The two providers are separate objects, so the 7 can reach the second one only through
        // the serialized tag.
        DeathCountProvider saved = new DeathCountProvider();
        saved.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(count -> count.setDeathCount(7));
        DeathCountProvider loaded = new DeathCountProvider();
        loaded.deserializeNBT(saved.serializeNBT());
        assertEquals(7, loaded.serializeNBT().m_128451_("death_count"));
        // An empty tag gives 0. orElse(-1) tells an absent capability apart from a count of zero.
        loaded.deserializeNBT(new CompoundTag());
        assertEquals(0, loaded.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).map(count -> count.getDeathCount()).orElse(-1));
    }
}
