// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The integrated server: three flat levels, its players, its task queue and the console's words. */
public class MinecraftServer implements Executor {
    private static MinecraftServer current;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean running = true;

    public MinecraftServer() {
        current = this;
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static MinecraftServer getCurrent() {
        return current;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public boolean isRunning() {
        return running;
    }

    /** Always queued for the next tick, never run at once; any thread may hand one in. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Queued tasks in order, then ServerTickEvent START and END, then the players, then the day goes on. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // Nothing runs between START and END here, while in Minecraft the levels and players tick
        // between these two events.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        playerList.m_11314_().forEach(player -> player.tickDeath());
        playerList.m_11314_().forEach(player -> player.m_36335_().tick());
        // Day time advances every tick here, unlike Minecraft, which only advances it while the
        // doDaylightCycle rule is true.
        levels.values().forEach(level -> level.setDayTime(level.getDayTime() + 1));
    }

    /** A /command run by the local player, or one of the host's own words. */
    public void handleConsoleInput(String line) {
        String[] words = line.trim().split(" +");
        ServerPlayer local = playerList.m_11314_().stream().filter(ServerPlayer::hasClient).findFirst().orElseThrow();
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(local));
                return;
            }
            switch (words[0]) {
                case "kill" -> kill(player(words[1]));
                case "gamerule" -> setGameRule(local, words[1], words[2]);
                case "give" -> give(local, player(words[1]), words[2]);
                case "use" -> use(local);
                case "screen" -> Minecraft.m_91087_().renderFrame();
                case "stop" -> {
                    playerList.saveAll();
                    running = false;
                }
                default -> System.out.println("Unknown word: " + words[0]);
            }
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Incomplete line: " + line);
        }
    }

    private ServerPlayer player(String name) throws CommandSyntaxException {
        ServerPlayer player = playerList.getPlayerByName(name);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    /** Not cancelled, a vanilla death: the capabilities go invalid and a respawn is queued. */
    public void kill(ServerPlayer player) {
        player.m_21153_(0);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) {
            player.invalidateCaps();
            // The respawn is queued at once here, while in Minecraft a dead player stays dead
            // until its client asks to respawn.
            execute(() -> playerList.respawn(player));
        }
    }

    private void setGameRule(ServerPlayer local, String name, String value) throws CommandSyntaxException {
        GameRules.Key<?> key = GameRules.getKey(name);
        if (key == null) {
            throw new CommandSyntaxException("Unknown game rule: " + name);
        }
        if (!value.equals("true") && !value.equals("false")) {
            throw new CommandSyntaxException("Invalid boolean, expected 'true' or 'false' but found '" + value + "'");
        }
        // Only boolean rules are handled here, while Minecraft's gamerule command also sets
        // integer rules.
        @SuppressWarnings("unchecked")
        GameRules.Key<GameRules.BooleanValue> booleanKey = (GameRules.Key<GameRules.BooleanValue>) key;
        gameRules.getRule(booleanKey).set(Boolean.parseBoolean(value));
        local.m_213846_(Component.m_237113_("Gamerule " + name + " is now set to: " + value));
    }

    private void give(ServerPlayer local, ServerPlayer player, String id) throws CommandSyntaxException {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        // Minecraft's give command puts one item into the inventory by default, while this fills
        // the main hand with a full stack.
        ItemStack stack = new ItemStack(item, item.getMaxStackSize());
        player.setItemInHand(stack);
        if (player.hasClient()) {
            Minecraft.m_91087_().f_91074_.setItemInHand(stack);
        }
        local.m_213846_(Component.m_237113_("Gave " + stack.getCount() + " [" + id + "] to " + player.m_7755_().getString()));
    }

    /** The main hand's item, on the client side and then on the server side, as the game does. */
    private void use(ServerPlayer player) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.isEmpty() || player.m_36335_().isOnCooldown(stack.getItem())) {
            return;
        }
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        stack.getItem().m_7203_(client.m_9236_(), client, InteractionHand.MAIN_HAND);
        stack.getItem().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
    }
}
