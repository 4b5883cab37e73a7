// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds int entries, the only kind the mod stores. */
public class CompoundTag implements Tag {
    private final Map<String, Integer> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.getOrDefault(key, 0);
    }

    public Map<String, Integer> getValues() {
        return values;
    }
}
