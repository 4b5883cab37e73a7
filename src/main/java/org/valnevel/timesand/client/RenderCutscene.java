/*
 * Draws the active cutscene as a full-screen black fill with centred, double-size text, both faded
 * by the alpha that ClientEventHandlers computes from elapsed time. When a death cutscene and a
 * blood-moon cutscene are active together, the death one supplies the alpha and the text. While
 * the glitch runs, the text is shaken, tinted by intensity, overlaid with jittered random-colour
 * copies and outlined in black. The glitch getters are re-read during drawing, and one of them can
 * end the glitch partway through a frame.
 */
package org.valnevel.timesand.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class RenderCutscene {

    private static final float TEXT_SCALE = 2.0F;
    private static final Random RANDOM = new Random();

    public static void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight, float partialTick) {
        boolean deathCutscene = ClientEventHandlers.isCutsceneActive();
        boolean bloodMoonCutscene = ClientEventHandlers.isBloodMoonCutsceneActive();

        if (deathCutscene || bloodMoonCutscene) {
            // A death cutscene takes priority here and for the text below.
            float alpha = deathCutscene ?
                    ClientEventHandlers.getScreenAlpha() :
                    ClientEventHandlers.getBloodMoonCutsceneAlpha();

            if (alpha > 0.0f) {
                RenderSystem.enableBlend();

                // The colour carries only an alpha byte, so the fill is black at that opacity;
                // alpha 0.5 gives 127, which is 0x7F000000.
                int alphaValue = (int)(alpha * 255);
                int color = (alphaValue << 24);
                guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, color);

                String text = deathCutscene ?
                        ClientEventHandlers.getCutsceneText() :
                        ClientEventHandlers.getBloodMoonCutsceneText();

                if (!text.isEmpty()) {
                    renderCenteredText(guiGraphics, Component.m_237113_(text), screenWidth, screenHeight, alpha);
                }

                RenderSystem.disableBlend();
            }
        }
    }

    private static void renderCenteredText(GuiGraphics guiGraphics, Component text,
                                           int screenWidth, int screenHeight, float alpha) {
        var mc = Minecraft.m_91087_();
        var font = mc.f_91062_;

        guiGraphics.m_280168_().m_85836_();

        float shakeX = 0;
        float shakeY = 0;

        if (ClientEventHandlers.isGlitching()) {
            shakeX = ClientEventHandlers.getShakeOffset();
            shakeY = ClientEventHandlers.getShakeOffset();
        }

        // This is the screen centre plus the shake. With TEXT_SCALE at 2, the text coordinates
        // below are in half-size units relative to that point.
        guiGraphics.m_280168_().m_252880_(screenWidth / 2 + shakeX, screenHeight / 2 + shakeY, 0.0F);
        guiGraphics.m_280168_().m_85841_(TEXT_SCALE, TEXT_SCALE, 1.0f);

        int textWidth = font.m_92852_(text);
        // Centres the line horizontally: a width of 120 gives x = -60, and after scaling the line
        // spans 240 pixels around the centre.
        int x = -textWidth / 2;
        int y = -4;

        int color;

        if (ClientEventHandlers.isGlitching()) {
            float glitchIntensity = ClientEventHandlers.getGlitchIntensity();

            // Shifts colour from green (0, 215, 0) toward red as intensity rises.
            int red = (int)(255 * glitchIntensity);
            // At intensity 0.5 this gives red 127 and green 107; at intensity 1, red 255 and green
            // 0.
            int green = (int)(215 * (1 - glitchIntensity));
            int blue = 0;

            color = ((int)(alpha * 255) << 24) | (red << 16) | (green << 8) | blue;

            // Three copies jittered by -2 to 2 in each direction are drawn before the main text,
            // so the main text lands on top of them.
            for (int i = 0; i < 3; i++) {
                int offsetX = RANDOM.nextInt(5) - 2;
                int offsetY = RANDOM.nextInt(5) - 2;
                // Font draws an alpha byte below 4 as opaque, so the faintest copies stay at 4.
                int glitchColor = (Math.max(4, (int)(alpha * 100 * glitchIntensity)) << 24) |
                        (RANDOM.nextInt(256) << 16) |
                        (RANDOM.nextInt(256) << 8) |
                        RANDOM.nextInt(256);

                guiGraphics.m_280614_(font, text, x + offsetX, y + offsetY, glitchColor, false);
            }
        } else {
            // Without the glitch, the text is a fixed orange-toned colour at the cutscene alpha.
            color = ((int)(alpha * 255) << 24) | 0xFD6E00;
        }

        // The outline is drawn before the main text, so it sits behind it at the eight surrounding
        // offsets.
        if (ClientEventHandlers.isGlitching()) {
            int outlineColor = ((int)(alpha * 255) << 24) | 0x000000;
            for (int offsetX = -1; offsetX <= 1; offsetX++) {
                for (int offsetY = -1; offsetY <= 1; offsetY++) {
                    if (offsetX != 0 || offsetY != 0) {
                        guiGraphics.m_280614_(font, text, x + offsetX, y + offsetY, outlineColor, false);
                    }
                }
            }
        }

        // Drawn last, so the main text sits above the copies and the outline.
        guiGraphics.m_280614_(font, text, x, y, color, false);

        guiGraphics.m_280168_().m_85849_();
    }
}
