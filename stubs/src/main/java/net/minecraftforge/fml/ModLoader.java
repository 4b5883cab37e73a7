// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** FML's part, once a JVM: finds, constructs and sets up every mod whose mods.toml is on the class path. */
public class ModLoader {
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();

    public static synchronized void loadMods() {
        if (!MOD_BUSES.isEmpty()) {
            return;
        }
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<Class<?>> classes = classesUnder(Path.of(modsToml.toURI()).getParent().getParent(), loader);
                for (Config mod : new TomlParser().parse(modsToml).<List<Config>>get("mods")) {
                    constructMod(mod.get("modId"), classes);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ForgeRegistries.ALL.forEach(registry -> postToMods(new RegisterEvent(registry)));
        loadConfigs();
        FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
        postToMods(commonSetup);
        commonSetup.runWork();
        // Client setup is posted whatever the dist in this stub; FML posts it only on the client,
        // and a dedicated server gets its own setup event.
        postToMods(new FMLClientSetupEvent());
        // Overlays are gathered on either dist here, where Forge does this only on the client.
        RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
        postToMods(overlays);
        overlays.getOrdered().stream().filter(entry -> entry.getValue() != null)
            .forEach(entry -> OVERLAYS.put(entry.getKey(), entry.getValue()));
    }

    /** The @Mod class first, then its @Mod.EventBusSubscriber classes for this dist. */
    private static void constructMod(String modId, List<Class<?>> classes) throws ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        MOD_BUSES.put(modId, modBus);
        ModLoadingContext.get().setActive(modId, modBus);
        Language.load(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    private static List<Class<?>> classesUnder(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    /** Each registered config from <gameDir>/config/<modid>-<type>.toml, written with its defaults when absent. */
    public static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Every config type goes to the game's config folder here; Forge keeps server configs
            // in each world's serverconfig folder.
            Path file = FMLEnvironment.gameDir.resolve("config").resolve(config.getFileName());
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
            data.load();
            config.getSpec().acceptConfig(data);
            data.save();
            config.getModBus().post(new ModConfigEvent.Loading(config));
        }
    }

    private static void postToMods(Event event) {
        MOD_BUSES.forEach((modId, bus) -> {
            ModLoadingContext.get().setActive(modId, bus);
            bus.post(event);
        });
    }

    public static Map<ResourceLocation, IGuiOverlay> getOverlays() {
        return OVERLAYS;
    }
}
