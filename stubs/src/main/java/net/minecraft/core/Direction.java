// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
