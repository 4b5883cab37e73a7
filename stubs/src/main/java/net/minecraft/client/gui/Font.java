// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** Six pixels a character; formatting codes take no room. */
public class Font {
    public int m_92852_(FormattedText text) {
        return text.getString().replaceAll("§.", "").length() * 6;
    }
}
