// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** One player: a name, or @s for the source itself. */
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        ServerPlayer player = selector.equals("@s") ? context.getSource().getPlayer()
            : context.getSource().m_81377_().m_6846_().getPlayerByName(selector);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Any selector but @s is refused here; the game's argument also parses others such as @p
        // and @r, and bracketed options.
        if (word.startsWith("@") && !word.equals("@s")) {
            throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        }
        return word;
    }
}
