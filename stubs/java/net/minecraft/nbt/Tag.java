// Stand-in for Minecraft's NBT tag type (the game can't be had here).
package net.minecraft.nbt;

public interface Tag {
}
