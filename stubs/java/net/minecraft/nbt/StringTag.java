// Stand-in for Minecraft's string NBT tag (the game can't be had here).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
