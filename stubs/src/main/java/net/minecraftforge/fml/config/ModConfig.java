// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.eventbus.api.IEventBus;

public class ModConfig {
    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;
    private final IEventBus modBus;

    /**
     * Only stores its arguments, while Forge's constructor also registers the config with its
     * config tracker.
     */
    public ModConfig(Type type, IConfigSpec<?> spec, String modId, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.modBus = modBus;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }

    public IEventBus getModBus() {
        return modBus;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public enum Type { COMMON, CLIENT, SERVER }
}
