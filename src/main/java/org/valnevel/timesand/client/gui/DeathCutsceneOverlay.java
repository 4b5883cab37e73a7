package org.valnevel.timesand.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.valnevel.timesand.client.ClientEventHandlers;

/**
 * This is a full-screen fade overlay driven by the cutscene state that ClientEventHandlers holds.
 */
public class DeathCutsceneOverlay implements IGuiOverlay {

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (ClientEventHandlers.isCutsceneActive()) {
            float alpha = ClientEventHandlers.getScreenAlpha();

            // The overlay draws only while a cutscene is active and its fade alpha is above zero,
            // so an alpha of 0 skips the fill, the text and the blend toggling.
            if (alpha > 0.0f) {
                // Render black background with alpha
                RenderSystem.enableBlend();
                int alphaValue = (int)(alpha * 255);
                // The fill color is pure black; only the alpha byte is set. For example, an alpha
                // of 0.5 gives 127 << 24, which is 0x7F000000.
                int color = (alphaValue << 24);

                guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, color);

                // Render text in the center if there is any
                String text = ClientEventHandlers.getCutsceneText();
                if (!text.isEmpty()) {
                    renderCenteredText(guiGraphics, Component.m_237113_(text), screenWidth, screenHeight, alpha);
                }

                RenderSystem.disableBlend();
            }
        }
    }

    private void renderCenteredText(GuiGraphics guiGraphics, Component text, int screenWidth, int screenHeight, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        // Calculate text width and position
        int textWidth = font.m_92852_(text);
        // The text is centered horizontally by its measured width. The y value is the screen
        // midpoint, so the text's top edge sits at the center.
        int x = (screenWidth - textWidth) / 2;
        int y = screenHeight / 2;

        // Render text with shadow
        int alphaInt = (int)(alpha * 255);
        int color = (alphaInt << 24) | 0x00FD6E00; // Orange color with alpha
        // Add a small shadow for better visibility
        int shadowColor = (alphaInt << 24) | 0x00000000; // Black shadow with alpha
        // The black copy is drawn before the orange one, one pixel down and to the right.
        guiGraphics.m_280614_(font, text, x + 1, y + 1, shadowColor, false);

        // The tint is a fixed orange (0xFD6E00), and its alpha follows the screen fade.
        guiGraphics.m_280614_(font, text, x, y, color, false);

        // Add a subtle glow effect
        if (alpha > 0.7f) {
            // The glow is drawn only above 0.7 alpha, and its alpha is reduced by 0.3. For
            // example, at 1.0 the glow alpha is 0.7 * 255, which is 178.
            int glowColor = ((int)((alpha - 0.3f) * 255) << 24) | 0x00FFFFAA;
            guiGraphics.m_280614_(font, text, x, y, glowColor, false);
        }
    }
}
