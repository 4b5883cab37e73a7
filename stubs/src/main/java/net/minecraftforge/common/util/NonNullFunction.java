// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
