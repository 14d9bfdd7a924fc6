/*
 * Mirrors the Azrael guard for a different skill class. When the shadowed virtue flag is true and
 * timesVirtue is positive, the injection cancels onDeath at HEAD, so the original body cannot
 * cancel the LivingDeathEvent. Otherwise the original runs untouched. The static fields are only
 * read here.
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

@Mixin(targets = "io.github.notbonni.btrultima.main.uniques.DeathAngelSkill", remap = false)
public abstract class MixinBtrUltimaDeathAngelOnDeathCompat {

    /**
     * A ten-second window per entity key, passed to RateLimitedLog.
     */
    private static final long LOG_INTERVAL_MS = 10_000L;

    /**
     * Shadows the target's static flag. Its value is shared by every instance of that skill.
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
        // Returning here means the injection does nothing when the event is missing or some other
        // handler already canceled it.
        if (event == null || event.isCanceled()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        if (entity == null) {
            return;
        }

        // 跳过原 onDeath 的条件：
        // - timesVirtue > 0
        // - virtue 为 true
        if (!virtue || timesVirtue <= 0) {
            return;
        }

        // This key prefix differs from the Azrael one, so the two guards keep separate rate-limit
        // slots for the same entity.
        String logKey = "btrultima-deathangel-late-cancel:" + entity.m_20148_();
        if (RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            TensuraPatchMod.LOGGER.debug(
                    "[{}] BTRUltima Death Angel: blocked late LivingDeathEvent cancellation (entityType={}, entityUuid={})",
                    TensuraPatchMod.MOD_ID,
                    entity.m_6095_(),
                    entity.m_20148_()
            );
        }
        // Prevents the original onDeath from running on this call.
        ci.cancel();
    }
}
