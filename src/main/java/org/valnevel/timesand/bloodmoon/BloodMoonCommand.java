/*
 * Registers a bloodmoon command with start, stop, cancel and status branches, each working on the
 * per-server state kept by BloodMoonManager. Start and stop check that state first so they can
 * reply with an error and return 0 where the manager would just return silently; otherwise they
 * hand off to the manager and return 1. Status reads the flags in a fixed order and turns the
 * remaining countdown ticks into whole seconds.
 */
package org.valnevel.timesand.bloodmoon;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class BloodMoonCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("bloodmoon")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("start")
                .executes(context -> {
                    MinecraftServer server = context.getSource().m_81377_();
                    BloodMoonManager.BloodMoonState state = BloodMoonManager.getState(server);
                    
                    if (state.isActive) {
                        context.getSource().m_81352_(Component.m_237113_("§cКровавая Луна уже активна."));
                        return 0;
                    }
                    
                    // Rejects a second start while the rising countdown runs; without this the
                    // call would reach the manager, which ignores it, and the sender would still
                    // be told the countdown started.
                    if (state.isStartCountdown) {
                        context.getSource().m_81352_(Component.m_237113_("§cОтчёт уже идет!"));
                        return 0;
                    }
                    
                    BloodMoonManager.startBloodMoon(server);
                    context.getSource().m_288197_(() -> Component.m_237113_("§6Отчёт запущен."), true);
                    return 1;
                })
            )
            .then(Commands.m_82127_("stop")
                .executes(context -> {
                    MinecraftServer server = context.getSource().m_81377_();
                    BloodMoonManager.BloodMoonState state = BloodMoonManager.getState(server);
                    
                    // Stop only applies once the moon has risen; during the start countdown
                    // isActive is still false, so this branch refuses and only cancel can end that
                    // countdown.
                    if (!state.isActive) {
                        context.getSource().m_81352_(Component.m_237113_("§cКровавая Луна не активна."));
                        return 0;
                    }
                    
                    // The manager does not check for a running ending countdown and would reset it
                    // to its full 200 seconds, so this check keeps a second stop from restarting
                    // it.
                    if (state.isEndingCountdown) {
                        context.getSource().m_81352_(Component.m_237113_("§cОтчёт уже идет!"));
                        return 0;
                    }
                    
                    BloodMoonManager.stopBloodMoon(server);
                    context.getSource().m_288197_(() -> Component.m_237113_("§6Отчёт запущен."), true);
                    return 1;
                })
            )
            .then(Commands.m_82127_("cancel")
                .executes(context -> {
                    MinecraftServer server = context.getSource().m_81377_();
                    
                    // Runs in any state, even an idle one, and always reports success, since the
                    // manager clears every flag without checking the current phase.
                    BloodMoonManager.cancelBloodMoon(server);
                    context.getSource().m_288197_(() -> Component.m_237113_("§6Ивент отменён."), true);
                    return 1;
                })
            )
            .then(Commands.m_82127_("status")
                .executes(context -> {
                    MinecraftServer server = context.getSource().m_81377_();
                    BloodMoonManager.BloodMoonState state = BloodMoonManager.getState(server);
                    
                    // The moon stays active while its ending countdown runs
                    if (state.isActive && !state.isEndingCountdown) {
                        context.getSource().m_288197_(() -> Component.m_237113_("§4В ПРОЦЕССЕ."), false);
                    } else if (state.isStartCountdown) {
                        // Integer division truncates: right after start the state holds 1920 ticks
                        // and shows 96 seconds, but one tick later 1919 / 20 shows 95.
                        int seconds = state.countdownTicks / 20;
                        context.getSource().m_288197_(() -> Component.m_237113_("§6Луна взойдет через " + seconds + " секунд"), false);
                    } else if (state.isEndingCountdown) {
                        int seconds = state.countdownTicks / 20;
                        context.getSource().m_288197_(() -> Component.m_237113_("§6Луна зайдет за горизонт через " + seconds + " секунд"), false);
                    } else {
                        context.getSource().m_288197_(() -> Component.m_237113_("§aЛуна не активна."), false);
                    }
                    return 1;
                })
            )
        );
    }
}
