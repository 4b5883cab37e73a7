/*
 * Builds the deathcount command with set, add and get branches, each taking a target player and
 * working on the count held in that player's PLAYER_DEATH_COUNT capability. Every branch does its
 * work inside ifPresent, so a player without the capability is never changed, and every branch
 * returns 1 to Brigadier.
 */
package org.valnevel.timesand;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.valnevel.timesand.capability.DeathCountCapability;

public class DeathCountCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check sits on the root literal, so all three branches below are unreachable
        // when it fails.
        dispatcher.register(Commands.m_82127_("deathcount")
            .requires(source -> source.m_6761_(2)) // Nécessite permission opérateur
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(0))
                        .executes(context -> {
                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                            // The count argument was declared with integer(0), so Brigadier
                            // rejects a negative value while parsing and count is always 0 or more
                            // here.
                            int count = IntegerArgumentType.getInteger(context, "count");
                            
                            player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(deathCount -> {
                                deathCount.setDeathCount(count);
                            });
                            
                            // This feedback is sent whether or not the capability was present, and
                            // its text is only built when the supplier is called.
                            context.getSource().m_288197_(
                                () -> Component.m_237113_("Set death count of " + player.m_5446_().getString() + " to " + count),
                                true
                            );
                            // Returning 1 reports one successful execution to Brigadier.
                            return 1;
                        })
                    )
                )
            )
            .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                        .executes(context -> {
                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                            // Unlike set, amount has no lower bound, so a negative value reaches
                            // addDeath; for example, add with -2 passes -2 straight through, and
                            // any limit on the result depends on addDeath.
                            int amount = IntegerArgumentType.getInteger(context, "amount");
                            
                            player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(deathCount -> {
                                deathCount.addDeath(amount);
                            });
                            
                            context.getSource().m_288197_(
                                () -> Component.m_237113_("Added " + amount + " to death count of " + player.m_5446_().getString()),
                                true
                            );
                            return 1;
                        })
                    )
                )
            )
            .then(Commands.m_82127_("get")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "player");
                        
                        // Feedback is sent from inside ifPresent, so for a player without the
                        // capability this prints nothing yet still returns 1.
                        player.getCapability(DeathCountCapability.PLAYER_DEATH_COUNT).ifPresent(deathCount -> {
                            int count = deathCount.getDeathCount();
                            context.getSource().m_288197_(
                                () -> Component.m_237113_(player.m_5446_().getString() + " has " + count + " deaths"),
                                true
                            );
                        });
                        return 1;
                    })
                )
            )
        );
    }
}
