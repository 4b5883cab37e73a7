// Stand-in for Minecraft 1.20.1 with Forge 47.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Keeps each vertex as text: position after the matrix, uv and colour. */
public class BufferBuilder implements VertexConsumer {
    private final List<String> vertices = new ArrayList<>();
    private VertexFormat.Mode mode;
    private StringBuilder vertex;

    /**
     * The game's builder throws if this is called while already building; this one only clears the
     * kept vertices.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        vertices.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f position = matrix.transformPosition(new Vector3f(x, y, z));
        vertex = new StringBuilder(String.format("vertex (%.1f, %.1f, %.1f)", position.x, position.y, position.z));
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        vertex.append(String.format(" uv (%.2f, %.2f)", u, v));
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        vertex.append(String.format(" colour (%.1f, %.1f, %.1f, %.1f)", red, green, blue, alpha));
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(vertex.toString());
    }

    public RenderedBuffer m_231175_() {
        return new RenderedBuffer(mode, List.copyOf(vertices));
    }

    public record RenderedBuffer(VertexFormat.Mode mode, List<String> vertices) {}
}
