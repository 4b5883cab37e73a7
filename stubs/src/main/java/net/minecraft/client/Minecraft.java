// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The in-process client: its player, level, sounds, packet work, and a frame printed on demand. */
public class Minecraft {
    public static final int SCREEN_WIDTH = 854;
    public static final int SCREEN_HEIGHT = 480;
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    private final MinecraftServer server;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<String, Integer> particles = new TreeMap<>();
    private Screen screen = new Screen();

    public Minecraft(MinecraftServer server, String playerName) {
        instance = this;
        this.server = server;
        f_91073_ = new ClientLevel(server.m_129783_());
        f_91074_ = new LocalPlayer(playerName, f_91073_);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * The game also removes the old screen and initialises the new one; this only stores it.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public void tell(Runnable task) {
        tasks.add(task);
    }

    public void addParticles(ParticleOptions type, int count) {
        particles.merge(type.toString(), count, Integer::sum);
    }

    /** Work that packets queued, then ClientTickEvent START and END. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        // START and END go out back to back; in the game the client's own tick runs between them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void renderFrame() {
        ServerPlayer player = server.m_6846_().getPlayerByName(f_91074_.m_7755_().getString());
        System.out.printf("[screen] %s at %d %d %d, health %.1f, food %d, day time %d%n",
            player.m_9236_().m_46472_().m_135782_(), (int) Math.floor(player.m_20185_()), (int) Math.floor(player.m_20186_()),
            (int) Math.floor(player.m_20189_()), player.getHealth(), player.m_36324_().getFoodLevel(), f_91073_.getDayTime());
        if (player.isRemoved()) {
            System.out.println("[screen] removed from its level");
        }

        MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog());
        // The starting fog colour is fixed; the game derives it from biome, time and weather.
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(0.04F, 0.05F, 0.1F);
        MinecraftForge.EVENT_BUS.post(fog);
        System.out.printf("[screen] fog %.2f %.2f %.2f%n", fog.getRed(), fog.getGreen(), fog.getBlue());

        // Only AFTER_SKY is posted, with a fresh PoseStack and partial tick 0; the game posts
        // every stage with the camera's pose.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), 0.0F));

        ForgeGui gui = new ForgeGui();
        ModLoader.getOverlays().forEach((id, overlay) -> {
            System.out.println("[screen] overlay " + id);
            overlay.render(gui, new GuiGraphics(), 0.0F, SCREEN_WIDTH, SCREEN_HEIGHT);
        });

        particles.forEach((type, count) -> System.out.println("[screen] particles " + type + " " + count));
        particles.clear();

        ItemStack stack = f_91074_.m_21120_(InteractionHand.MAIN_HAND);
        if (!stack.isEmpty()) {
            List<Component> tooltip = new ArrayList<>();
            stack.getItem().m_7373_(stack, f_91073_, tooltip, () -> false);
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.getItem());
            System.out.println("[screen] hand " + stack.getCount() + " " + id + " "
                + Component.m_237115_("item." + id.getNamespace() + "." + id.getPath()).getString());
            tooltip.forEach(line -> System.out.println("[screen]   tooltip " + line.getString()));
        }
    }
}
