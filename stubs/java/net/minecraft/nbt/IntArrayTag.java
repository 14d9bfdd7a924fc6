// Stand-in for Minecraft's int-array NBT tag (the game can't be had here).
package net.minecraft.nbt;

public record IntArrayTag(int[] values) implements Tag {
}
