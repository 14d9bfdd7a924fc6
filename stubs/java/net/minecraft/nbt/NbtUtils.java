// Stand-in for Minecraft's NbtUtils (the game can't be had here).
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    /** loadUUID: a UUID is stored as an int-array tag of four ints; a null tag throws NullPointerException. */
    public static UUID m_129233_(Tag tag) {
        if (tag.getClass() != IntArrayTag.class || ((IntArrayTag) tag).values().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type int[4], but found " + tag);
        }
        int[] ints = ((IntArrayTag) tag).values();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    static IntArrayTag createUUID(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }
}
