/*
 * Tints the fog colour toward red whenever ClientEventHandlers reports an active blood moon, by
 * adjusting the colour carried by each ComputeFogColor event.
 */
package org.valnevel.timesand.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "timesand", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BloodMoonVisualEffects {

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (ClientEventHandlers.isBloodMoonActive()) {
        }
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (ClientEventHandlers.isBloodMoonActive()) {
            // Делаем все цвета сильно красными
            float originalRed = event.getRed();
            float originalGreen = event.getGreen();
            float originalBlue = event.getBlue();

            // Увеличиваем красный, уменьшаем остальные цвета
            float newRed = Math.min(1.0f, originalRed + 0.30f);
            // Red gains 0.30 but is capped at 1.0, while green and blue keep a fifth: (0.6, 0.5,
            // 0.8) becomes (0.9, 0.1, 0.16), and a red of 0.8 becomes 1.0.
            float newGreen = originalGreen * 0.20f;
            float newBlue = originalBlue * 0.20f;

            event.setRed(newRed);
            event.setGreen(newGreen);
            event.setBlue(newBlue);
        }
    }

}
