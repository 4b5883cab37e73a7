// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.world.level.block.state;

public class BlockState {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);
    private final boolean solid;

    private BlockState(boolean solid) {
        this.solid = solid;
    }

    public boolean m_280296_() {
        return solid;
    }

    public boolean m_60795_() {
        return !solid;
    }
}
