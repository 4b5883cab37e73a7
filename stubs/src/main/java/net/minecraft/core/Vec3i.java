// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.core;

/**
 * Unlike Minecraft's Vec3i, this compares by identity because it has no equals or hashCode.
 */
public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
