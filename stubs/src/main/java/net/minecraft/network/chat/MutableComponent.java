// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** Literal text, or a translation key read through the lang files. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    @Override
    public String getString() {
        return key == null ? text : Language.getOrDefault(key);
    }
}
