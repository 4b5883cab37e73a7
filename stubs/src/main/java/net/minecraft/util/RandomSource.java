// Stand-in for Minecraft 1.20.1 with Forge 47: only what Time Sand calls, doing plain work.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    long nextLong();

    static RandomSource create() {
        return new Random()::nextLong;
    }
}
