// Stand-in for BtrUltima's BeautyFieldEffect (the mod can't be had here).
package io.github.notbonni.btrultima.mob_effect;

import io.github.notbonni.btrultima.capability.RaphaelName;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BeautyFieldEffect extends MobEffect {
    /** Maps the player's name through the capability, which throws when that name is null. */
    public BlockState getRandomFlower(RandomSource random, Player player) {
        String name = RaphaelName.getFrom(player).map(RaphaelName::getName).orElse("");
        return (name.equals("Frieren") ? Blocks.f_50111_ : Blocks.f_50112_).m_49966_();
    }
}
