// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.gui;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/** Prints each fill and string at its place after the pose. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // The game swaps reversed corners before filling; here they print as given.
        System.out.printf("[screen]   fill %s to %s #%08X%n", place(x1, y1), place(x2, y2), color);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        System.out.printf("[screen]   string %s scale %.1f #%08X%s %s%n", place(x, y),
            pose.m_85850_().m_252922_().m00(), color, dropShadow ? " shadow" : "", text.getString());
        return x + font.m_92852_(text);
    }

    private String place(int x, int y) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        return String.format("(%.1f, %.1f)", at.x, at.y);
    }
}
