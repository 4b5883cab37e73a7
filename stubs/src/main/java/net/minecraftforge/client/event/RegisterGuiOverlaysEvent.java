// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.client.event;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Holds every overlay in drawing order; the game's own ones hold no overlay here. */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<Map.Entry<ResourceLocation, IGuiOverlay>> ordered = new ArrayList<>();

    public RegisterGuiOverlaysEvent() {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            ordered.add(new AbstractMap.SimpleEntry<>(overlay.id(), null));
        }
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        int below = ordered.indexOf(new AbstractMap.SimpleEntry<>(other, null));
        ordered.add(below + 1, Map.entry(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay));
    }

    public List<Map.Entry<ResourceLocation, IGuiOverlay>> getOrdered() {
        return ordered;
    }
}
