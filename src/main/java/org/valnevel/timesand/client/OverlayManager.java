/*
 * Registers two HUD overlays on the mod event bus. One draws cutscenes through RenderCutscene
 * while either cutscene is active. The other passes every frame to BloodMoonOverlay with no check
 * of its own.
 */
package org.valnevel.timesand.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timesand", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class OverlayManager {

    /**
     * Covers both death and blood-moon cutscenes; RenderCutscene picks which one to draw.
     */
    public static final IGuiOverlay DEATH_CUTSCENE_OVERLAY = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        if (ClientEventHandlers.isCutsceneActive() || ClientEventHandlers.isBloodMoonCutsceneActive()) {
            RenderCutscene.render(guiGraphics, screenWidth, screenHeight, partialTick);
        }
    };

    public static final IGuiOverlay BLOOD_MOON_OVERLAY = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        BloodMoonOverlay.render(guiGraphics, screenWidth, screenHeight);
    };

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        System.out.println("CLIENT: Registering death cutscene overlay");
        // The cutscene layer is placed above the crosshair and the blood-moon layer above the
        // hotbar, so each draws over that vanilla element.
        event.registerAbove(VanillaGuiOverlay.CROSSHAIR.id(), "death_cutscene", DEATH_CUTSCENE_OVERLAY);

        System.out.println("CLIENT: Registering blood moon overlay");
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "blood_moon", BLOOD_MOON_OVERLAY);
    }
}
