// Stand-in for Minecraft 1.20.1 with Forge 47.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

/** Prints the draw instead of uploading it. */
public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        System.out.println("[screen] draw " + buffer.mode() + ", " + buffer.vertices().size()
            + " vertices, texture " + RenderSystem.getShaderTextureLocation());
        buffer.vertices().forEach(vertex -> System.out.println("[screen]   " + vertex));
    }
}
