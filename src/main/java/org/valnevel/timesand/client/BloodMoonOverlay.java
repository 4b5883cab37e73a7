/*
 * Draws the blood moon status text at the top centre of the screen. It chooses between an active
 * banner, a rising countdown and a setting countdown using flags read from ClientEventHandlers.
 * Nothing is drawn unless the moon is active or a countdown is running. The remaining time is
 * shown as minutes and seconds.
 */
package org.valnevel.timesand.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BloodMoonOverlay {
    public static void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        boolean isActive = ClientEventHandlers.isBloodMoonActive();
        boolean isCountingDown = ClientEventHandlers.isBloodMoonCountingDown();
        boolean isStartCountdown = ClientEventHandlers.isBloodMoonStartCountdown();
        boolean isEndCountdown = ClientEventHandlers.isBloodMoonEndCountdown();
        int remainingTicks = ClientEventHandlers.getBloodMoonRemainingTicks();

        // Returning before the blend calls leaves render state untouched on frames with nothing to
        // show.
        if (!isActive && !isCountingDown) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int centerX = screenWidth / 2;
        int topY = 20;

        Minecraft mc = Minecraft.m_91087_();

        // The end countdown takes priority over the active banner: when both isActive and
        // isEndCountdown are set, the last branch runs, and its warning line replaces the banner.
        if (isActive && !isEndCountdown) {
            // Blood Moon is active
            String activeText = "§4§l§nКРОВАВАЯ ЛУНА";
            Component activeComponent = Component.m_237113_(activeText);
            // Text is centred by subtracting half its rendered width from centerX; the second line
            // sits 12 pixels lower.
            guiGraphics.m_280614_(mc.f_91062_, activeComponent, centerX - mc.f_91062_.m_92852_(activeComponent)/2, topY, 0xFF0000, true);

            String warningText = "§cВсе смерти перманентны!";
            Component warningComponent = Component.m_237113_(warningText);
            guiGraphics.m_280614_(mc.f_91062_, warningComponent, centerX - mc.f_91062_.m_92852_(warningComponent)/2, topY + 12, 0xFF5555, true);
        } else if (isStartCountdown) {
            // Blood Moon is starting countdown
            int totalSeconds = remainingTicks / 20;
            // At 20 ticks per second, 2430 remaining ticks give 121 seconds, shown as 2:01;
            // leftover ticks under one second are dropped.
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            String countdownText = String.format("§6§lКровавая Луна восходит: §e%d:%02d", minutes, seconds);
            Component countdownComponent = Component.m_237113_(countdownText);
            guiGraphics.m_280614_(mc.f_91062_, countdownComponent, centerX - mc.f_91062_.m_92852_(countdownComponent)/2, topY, 0xFFAA00, true);
        } else if (isEndCountdown) {
            // Blood Moon is ending countdown
            int totalSeconds = remainingTicks / 20;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            String countdownText = String.format("§6§lКровавая Луна заходит за горизонт: §e%d:%02d", minutes, seconds);
            Component countdownComponent = Component.m_237113_(countdownText);
            guiGraphics.m_280614_(mc.f_91062_, countdownComponent, centerX - mc.f_91062_.m_92852_(countdownComponent)/2, topY, 0xFFAA00, true);

            String warningText = "§4Кровавая Луна всё ещё активна!";
            Component warningComponent = Component.m_237113_(warningText);
            guiGraphics.m_280614_(mc.f_91062_, warningComponent, centerX - mc.f_91062_.m_92852_(warningComponent)/2, topY + 12, 0xFF0000, true);
        }

        RenderSystem.disableBlend();
    }
}
