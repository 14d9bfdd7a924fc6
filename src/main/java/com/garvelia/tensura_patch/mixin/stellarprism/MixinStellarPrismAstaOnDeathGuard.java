/*
 * Cancels StellarPrism's Asta.onDeath at its head for any death event whose entity is not a
 * Player, a null entity included. Each skip is logged at debug level, at most once per 10 seconds
 * per entity type. A null event and a player's death fall through to the original handler. Because
 * require is 0, a missing target method does not fail loading.
 */
package com.garvelia.tensura_patch.mixin.stellarprism;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.garvelia.tensura_patch.TensuraPatchMod;
import com.garvelia.tensura_patch.util.RateLimitedLog;

import net.minecraft.Util;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.RadientFox.stellarprism.ability.skill.unique.Asta", remap = false)
public abstract class MixinStellarPrismAstaOnDeathGuard {
    private static final long LOG_INTERVAL_MS = 10_000L;

    @Inject(
        method = "onDeath(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraftforge/event/entity/living/LivingDeathEvent;)V",
        at = @At("HEAD"),
        cancellable = true,
        require = 0
    )
    private void tensuraPatch$skipNonPlayerDeath(ManasSkillInstance instance, LivingDeathEvent event, CallbackInfo ci) {
        if (event == null) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player) {
            return;
        }

        // These three strings are built before shouldLog, so they are computed even when the
        // message is throttled; a null entity shows as "null" with Util.f_137441_.
        String type = entity == null ? "null" : String.valueOf(entity.m_6095_());
        String name = entity == null ? "null" : entity.m_7755_().getString();
        String uuid = entity == null ? String.valueOf(Util.f_137441_) : String.valueOf(entity.m_20148_());
        // The key uses only the type, so different entities of one type share a throttle, and only
        // the first skip in a window shows its name and UUID.
        String logKey = "stellarprism-asta-ondeath-skip:" + type;
        if (RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            TensuraPatchMod.LOGGER.debug(
                "[{}] StellarPrism Asta: skipping onDeath for non-player entity (entityType={}, entityName={}, entityUuid={})",
                TensuraPatchMod.MOD_ID,
                type,
                name,
                uuid
            );
        }
        // The handler is cancelled whether or not the message was logged.
        ci.cancel();
    }
}
