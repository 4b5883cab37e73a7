// Stand-in for Minecraft 1.20.1 with Forge 47.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85819_ = new VertexFormat();
}
