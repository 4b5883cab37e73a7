// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {}
