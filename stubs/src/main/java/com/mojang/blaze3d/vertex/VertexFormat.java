// Stand-in for Minecraft 1.20.1 with Forge 47: only what Time Sand calls, doing plain work.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
