/*
 * Registers two boolean game rules in the player category during common setup, both defaulting to
 * true, and reads them back from a server level's rules. The two keys stay null until the queued
 * setup work has run, so the helpers can only be used after that point.
 */
package org.valnevel.timesand.gamerule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "timesand", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TimeSandGamerules {

    public static GameRules.Key<GameRules.BooleanValue> ENABLE_DEATH_CUTSCENES;
    public static GameRules.Key<GameRules.BooleanValue> ENABLE_DEATH_COUNTER;

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers registration to the main thread instead of running it on the parallel
        // setup thread.
        event.enqueueWork(() -> {
            ENABLE_DEATH_CUTSCENES = GameRules.m_46189_("timesand.enableDeathCutscenes",
                    GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));

            ENABLE_DEATH_COUNTER = GameRules.m_46189_("timesand.enableDeathCounter",
                    GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        });
    }

    // Helper methods to check gamerules
    public static boolean areCutscenesEnabled(ServerLevel level) {
        // Looked up in this level's own rule set, so the value follows what was set for that
        // world.
        return level.m_46469_().m_46207_(ENABLE_DEATH_CUTSCENES);
    }

    public static boolean isDeathCounterEnabled(ServerLevel level) {
        return level.m_46469_().m_46207_(ENABLE_DEATH_COUNTER);
    }
}
