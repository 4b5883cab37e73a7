// Stand-in for Minecraft 1.20.1 with Forge 47: only what Time Sand calls, doing plain work.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {}
