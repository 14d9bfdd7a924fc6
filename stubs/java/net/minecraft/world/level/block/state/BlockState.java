// Stand-in for Minecraft's BlockState (the game can't be had here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
}
