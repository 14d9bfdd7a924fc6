/*
 * Replaces the target's getRandomFlower body entirely. At HEAD it reads a name from the player's
 * capability and returns one fixed block for the name "Frieren". Otherwise it returns an entry
 * picked at random from a twelve-block array. Every path calls setReturnValue, which cancels the
 * call, so the original body never runs.
 */
package com.garvelia.tensura_patch.mixin.btrultima;

import com.garvelia.tensura_patch.TensuraPatchMod;

import io.github.notbonni.btrultima.capability.RaphaelName;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "io.github.notbonni.btrultima.mob_effect.BeautyFieldEffect", remap = false)
public abstract class MixinBeautyFieldEffect {

    /**
     * Holds the UUIDs of players that have already been logged, so each player produces at most
     * one debug line for the life of the process. The set is never cleared. Both log sites share
     * it, so a player who hit the capability failure does not also get the null-name message.
     */
    private static final Set<UUID> LOGGED = new HashSet<>();

    /**
     * LazyOptional.map(...) 的 mapper 不能返回 null，否则会 NPE。
     * 我们在 HEAD 直接取 capability（orElse(null)）并安全读取名字，再走随机花返回（setReturnValue）。
     */
    @Inject(method = "getRandomFlower", at = @At("HEAD"), cancellable = true)
    private void tensuraPatch$fixNullNameInLazyOptionalMap(RandomSource random, Player player, CallbackInfoReturnable<BlockState> cir) {
        // Starts as null so that a missing capability and a failed read both fall through to the
        // random branch.
        String raphaelName = null;
        try {
            // Unwrapping with orElse(null) avoids passing a mapper that could return null, which
            // is the case the Javadoc above describes.
            RaphaelName cap = RaphaelName.getFrom(player).orElse(null);
            if (cap != null) {
                raphaelName = cap.getName();
            }
        } catch (Throwable t) {
            // capability probe can fail in weird environments; fall back to "not Frieren"
            UUID id = player.m_20148_();
            if (LOGGED.add(id)) {
                TensuraPatchMod.LOGGER.debug(
                        "[{}] BTRUltima BeautyFieldEffect: capability read failed, falling back to random flower (player={})",
                        TensuraPatchMod.MOD_ID,
                        player.m_36316_().getName(),
                        t
                );
            }
        }

        if (raphaelName == null) {
            UUID id = player.m_20148_();
            if (LOGGED.add(id)) {
                TensuraPatchMod.LOGGER.debug(
                        "[{}] BTRUltima BeautyFieldEffect: raphaelName is null, avoiding LazyOptional.map(null) NPE (player={})",
                        TensuraPatchMod.MOD_ID,
                        player.m_36316_().getName()
                );
            }
        }

        // Calling equals on the literal means a null raphaelName is safe here and simply falls
        // through to the random pick.
        if ("Frieren".equals(raphaelName)) {
            cir.setReturnValue(Blocks.f_50111_.m_49966_());
            return;
        }

        // The array is rebuilt on every call. It includes f_50111_, the block returned for the
        // special name.
        Block[] flowers = new Block[]{
                Blocks.f_50112_, Blocks.f_50113_, Blocks.f_50111_, Blocks.f_50114_, Blocks.f_50115_, Blocks.f_50116_,
                Blocks.f_50117_, Blocks.f_50118_, Blocks.f_50119_, Blocks.f_50120_, Blocks.f_50121_, Blocks.f_50071_
        };
        // The array length is passed as the bound, so blocks can be added or removed here without
        // changing anything else, as long as the array is not empty.
        cir.setReturnValue(flowers[random.m_188503_(flowers.length)].m_49966_());
    }

}
