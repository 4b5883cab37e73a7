/*
 * Draws a red-tinted moon quad over the sky while a blood moon is active on the client. The
 * handler runs at the AFTER_SKY render stage and checks ClientEventHandlers for an active blood
 * moon and a loaded level. It then passes the sky angle to renderRedMoonOverlay. That method
 * rotates the pose stack by the angle, picks the current moon phase from a 4×2 texture grid, and
 * draws one translucent quad, restoring blend and depth-write state afterwards.
 */
package org.valnevel.timesand.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "timesand", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BloodMoonCelestialRenderer {

    private static final ResourceLocation MOON_LOCATION = new ResourceLocation("textures/environment/moon_phases.png");

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only the AFTER_SKY stage is handled, so the overlay is drawn once per frame after the
        // sky; every other stage falls through untouched.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            if (ClientEventHandlers.isBloodMoonActive()) {
                Minecraft mc = Minecraft.m_91087_();
                // Skips the frame when no level is loaded, since both the angle and the moon phase
                // are read from it.
                if (mc.f_91073_ != null) {
                    float celestialAngle = mc.f_91073_.m_46942_(event.getPartialTick());

                    // Луна видна только ночью (примерно от 0.25 до 0.75 цикла)
                    if (celestialAngle >= 0.25F && celestialAngle <= 0.75F) {
                        renderRedMoonOverlay(event, celestialAngle);
                    }
                }
            }
        }
    }

    private static void renderRedMoonOverlay(RenderLevelStageEvent event, float celestialAngle) {
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes are off so the translucent quad does not hide what is drawn after it; both
        // settings are reset at the end of the method.
        RenderSystem.depthMask(false);

        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, MOON_LOCATION);

        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        // The first rotation tilts by a fixed -90 degrees, and the second turns by the sky angle
        // as a fraction of a full turn, so 0.5 gives 180 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(celestialAngle * 360.0F));

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();

        // Получить фазу луны (0-7)
        int moonPhase = Minecraft.m_91087_().f_91073_.m_46941_();
        // The moon texture is split into 4 columns and 2 rows; phase 5 gives u = 1 and v = 1, so U
        // spans 0.25 to 0.5 and V spans 0.5 to 1.0.
        int u = moonPhase % 4;
        int v = (moonPhase / 4) % 2;

        float size = 20.0F; // Размер Луны
        float minU = u / 4.0F;
        float maxU = (u + 1) / 4.0F;
        float minV = v / 2.0F;
        float maxV = (v + 1) / 2.0F;

        // The four vertices below lie 100 units out along the rotated axis and span 40 by 40
        // units. The left corners take maxU and the right corners take minU, so the texture is
        // mirrored horizontally.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        // Четыре вершины квадрата, с UV координатами
        // Красновато-красный цвет с прозрачностью
        float red = 1.0F;
        float green = 0.2F;
        float blue = 0.2F;
        // Every vertex gets the same colour and alpha, so the whole quad is tinted evenly at 60%
        // opacity.
        float alpha = 0.6F;

        // Нижний левый
        bufferBuilder.m_252986_(matrix, -size, -100.0F, -size)
                .m_7421_(maxU, maxV)
                .m_85950_(red, green, blue, alpha)
                .m_5752_();
        // Нижний правый
        bufferBuilder.m_252986_(matrix, size, -100.0F, -size)
                .m_7421_(minU, maxV)
                .m_85950_(red, green, blue, alpha)
                .m_5752_();
        // Верхний правый
        bufferBuilder.m_252986_(matrix, size, -100.0F, size)
                .m_7421_(minU, minV)
                .m_85950_(red, green, blue, alpha)
                .m_5752_();
        // Верхний левый
        bufferBuilder.m_252986_(matrix, -size, -100.0F, size)
                .m_7421_(maxU, minV)
                .m_85950_(red, green, blue, alpha)
                .m_5752_();

        BufferUploader.m_231202_(bufferBuilder.m_231175_());

        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();

        poseStack.m_85849_();
    }
}
