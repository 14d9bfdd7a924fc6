// Stand-in for Minecraft's Block (the game can't be had here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String id) {
    /** defaultBlockState. */
    public BlockState m_49966_() {
        return new BlockState(this);
    }
}
