// Stand-in for Minecraft 1.20.1 with Forge 47: only what Time Sand calls, doing plain work.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
