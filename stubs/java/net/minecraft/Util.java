// Stand-in for Minecraft's Util (the game can't be had here).
package net.minecraft;

import java.util.UUID;

public final class Util {
    /** NIL_UUID: the all-zero UUID. */
    public static final UUID f_137441_ = new UUID(0L, 0L);
}
