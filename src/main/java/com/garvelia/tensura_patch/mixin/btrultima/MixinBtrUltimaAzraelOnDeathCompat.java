/*
 * Skips the target's onDeath when both of its shadowed static fields show an active virtue state.
 * That leaves the LivingDeathEvent un-canceled instead of letting the original body cancel it. In
 * every other case the injection returns and the original method runs unchanged. This code only
 * reads the shared static fields and never writes them.
 */
package com.garvelia.tensura_patch.mixin.btrultima;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.garvelia.tensura_patch.TensuraPatchMod;
import com.garvelia.tensura_patch.util.RateLimitedLog;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "io.github.notbonni.btrultima.main.ultimates.AzraelSkill", remap = false)
public abstract class MixinBtrUltimaAzraelOnDeathCompat {

    /**
     * At most one debug line per entity every ten seconds.
     */
    private static final long LOG_INTERVAL_MS = 10_000L;

    /**
     * Bound to the target class's own static field. It is read here and never written.
     */
    @Shadow
    private static boolean virtue;

    @Shadow
    private static int timesVirtue;

    @Inject(
            method = "onDeath(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraftforge/event/entity/living/LivingDeathEvent;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void tensuraPatch$avoidLateDeathCancel(ManasSkillInstance instance, LivingDeathEvent event, CallbackInfo ci) {
        // A null or already-canceled event leaves the original onDeath to run as usual.
        if (event == null || event.isCanceled()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        if (entity == null) {
            return;
        }

        // 仅在 virtue 为 true 且 timesVirtue > 0 时跳过原 onDeath，阻止其晚取消 LivingDeathEvent。
        if (!virtue || timesVirtue <= 0) {
            return;
        }

        // Keying the log by entity UUID rate-limits each dying entity separately.
        String logKey = "btrultima-azrael-late-cancel:" + entity.m_20148_();
        if (RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            TensuraPatchMod.LOGGER.debug(
                    "[{}] BTRUltima Azrael: blocked late LivingDeathEvent cancellation (entityType={}, entityUuid={})",
                    TensuraPatchMod.MOD_ID,
                    entity.m_6095_(),
                    entity.m_20148_()
            );
        }
        // Cancelling at HEAD returns before any of the original body runs, so neither static field
        // is updated by this call.
        ci.cancel();
    }
}
