// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraft.sounds;

public enum SoundSource { MASTER, AMBIENT, PLAYERS }
