// Stand-in for Minecraft 1.20.1 with Forge 47.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** No window and no GPU: state calls do nothing; the shader texture is kept for the draw print. */
public class RenderSystem {
    private static ResourceLocation shaderTexture;

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void depthMask(boolean flag) {}

    public static void setShader(Supplier<ShaderInstance> shader) {}

    /**
     * The unit is ignored, so one texture is kept; Minecraft keeps one per unit.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }

    public static ResourceLocation getShaderTextureLocation() {
        return shaderTexture;
    }
}
