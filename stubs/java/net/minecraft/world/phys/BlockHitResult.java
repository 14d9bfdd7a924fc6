// Stand-in for Minecraft's BlockHitResult (the game can't be had here).
package net.minecraft.world.phys;

public class BlockHitResult {
}
