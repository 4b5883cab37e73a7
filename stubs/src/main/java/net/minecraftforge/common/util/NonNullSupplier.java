// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
