// Stand-in for Minecraft 1.20.1 with Forge 47: only what Time Sand calls, doing plain work.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {}
