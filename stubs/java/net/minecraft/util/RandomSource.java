// Stand-in for Minecraft's RandomSource (the game can't be had here); the game hands one in.
package net.minecraft.util;

public interface RandomSource {
    /** nextInt(bound). */
    int m_188503_(int bound);
}
