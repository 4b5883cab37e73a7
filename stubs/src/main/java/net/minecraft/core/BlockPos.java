// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    public BlockPos m_6630_(int distance) {
        return new BlockPos(m_123341_(), m_123342_() + distance, m_123343_());
    }
}
