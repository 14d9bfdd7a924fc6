/*
 * Static HEAD guard on the target helper's gainEPOnKill. The original method runs only when the
 * victim is a Player. Any other victim, including null, cancels the call, so no EP logic runs.
 * Debug logging is rate-limited per victim type.
 */
package com.garvelia.tensura_patch.mixin.btrultima;

import com.garvelia.tensura_patch.TensuraPatchMod;
import com.garvelia.tensura_patch.util.RateLimitedLog;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "io.github.notbonni.btrultima.util.TRUCapabilityHelper", remap = false)
public abstract class MixinBtrUltimaTRUCapabilityHelperGainEPOnKillGuard {

    /**
     * Ten seconds between log lines for the same victim-type key.
     */
    private static final long LOG_INTERVAL_MS = 10_000L;

    @Inject(method = "gainEPOnKill(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;)V", at = @At("HEAD"), cancellable = true)
    private static void tensuraPatch$guardGainEPOnKill(LivingEntity killer, LivingEntity victim, CallbackInfo ci) {
        // 若击杀对象为 Player，则交给原版逻辑处理。
        if (victim instanceof Player) {
            return;
        }

        // 击杀对象不是 Player（或为 null），则跳过 gainEPOnKill，以避免 ClassCastException。
        if (victim != null) {
            // Keyed by the m_6095_ value, so many kills of the same non-player type produce at
            // most one line every ten seconds.
            String logKey = "btrultima-gainEPOnKill-nonplayer:" + victim.m_6095_();
            if (RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
                TensuraPatchMod.LOGGER.debug(
                        "[{}] BTRUltima TRUCapabilityHelper.gainEPOnKill: skipped non-player victim to avoid ClassCastException (victimType={})",
                        TensuraPatchMod.MOD_ID,
                        victim.m_6095_()
                );
            }
        }
        // Reached for every non-Player victim.
        ci.cancel();
    }
}
