// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The mod being loaded now, and the configs the mods registered. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace;
    private IEventBus activeBus;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        // Only adds the config to this list, while Forge also hands it to its config tracker,
        // which loads the file.
        configs.add(new ModConfig(type, spec, activeNamespace, activeBus));
    }

    public void setActive(String namespace, IEventBus bus) {
        activeNamespace = namespace;
        activeBus = bus;
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    public IEventBus getActiveBus() {
        return activeBus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
