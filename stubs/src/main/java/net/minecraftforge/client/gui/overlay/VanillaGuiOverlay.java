// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/** In the order the game draws them. */
public enum VanillaGuiOverlay {
    HOTBAR, CROSSHAIR;

    public ResourceLocation id() {
        return new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
