// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** No shaders are loaded without a window. */
    public static ShaderInstance m_172820_() {
        return null;
    }
}
