/*
 * Adds two hooks on LivingEntity that act only when BtrUltimaDeathSkillCompat.getActiveSkill
 * returns something other than NONE. On a ServerLevel, the head hook on checkTotemDeathProtection
 * heals the entity, calls m_21219_, applies three effects and sends entity event 35 through the
 * level. It then raises the skill instance's cooldown, syncs skills and forces a true result so
 * the original check is skipped. The die hook swaps a null source for DamageSource.f_19318_. Both
 * hooks report through logOnce.
 */
package com.garvelia.tensura_patch.mixin.minecraft;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.garvelia.tensura_patch.TensuraPatchMod;
import com.garvelia.tensura_patch.util.BtrUltimaDeathSkillCompat;
import com.garvelia.tensura_patch.util.RateLimitedLog;

import net.minecraft.Util;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets entities with an active skill from BtrUltimaDeathSkillCompat survive lethal damage through
 * the totem check, unless the damage bypasses invulnerability. It also keeps die from receiving a
 * null damage source for them.
 */
@Mixin(LivingEntity.class)
public abstract class MixinLivingEntityBtrUltimaDeathCompat {
    private static final long LOG_INTERVAL_MS = 10_000L;

    @Inject(method = "checkTotemDeathProtection(Lnet/minecraft/world/damagesource/DamageSource;)Z", at = @At("HEAD"), cancellable = true)
    private void tensuraPatch$btrUltimaPreDeathProtect(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity)(Object)this;
        BtrUltimaDeathSkillCompat.ActiveSkill active = BtrUltimaDeathSkillCompat.getActiveSkill(self);
        if (active == BtrUltimaDeathSkillCompat.ActiveSkill.NONE) {
            return;
        }
        // On a non-server level, returning here falls through to the original check, so health,
        // effects and cooldown are changed only server-side.
        if (!(self.m_9236_() instanceof ServerLevel)) {
            return;
        }
        // Damage that bypasses invulnerability, such as the kill command or the void, goes to the
        // original check, which lets it kill.
        if (source != null && source.m_19378_()) {
            return;
        }

        // Example: an m_21233_() value of 20 heals to 9.0, while 2 gives 0.9, which the 1.0 floor
        // raises to 1.0.
        float heal = Math.max(1.0F, self.m_21233_() * 0.45F);
        self.m_21153_(heal);
        self.m_21219_();

        // MobEffectInstance durations are in ticks (900, 100 and 800) with amplifiers 1, 1 and 0.
        self.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
        self.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
        self.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
        self.m_9236_().m_7605_(self, (byte)35);

        ManasSkillInstance instance = BtrUltimaDeathSkillCompat.getSkillInstance(self, active);
        if (instance != null) {
            // The cooldown is raised to at least 400 and never lowered: 100 becomes 400, while 600
            // stays 600.
            instance.setCoolDown(Math.max(instance.getCoolDown(), 400));
            try {
                // Players sync through syncPlayer and other entities through syncChanges; a
                // throwable from either is swallowed, so the protection still returns true when
                // syncing fails.
                if (self instanceof ServerPlayer player) {
                    SkillAPI.getSkillsFrom(player).syncPlayer(player);
                } else {
                    SkillAPI.getSkillsFrom(self).syncChanges();
                }
            } catch (Throwable ignored) {
            }
        }

        logOnce("predeath-protect:" + active, self, source, "preDeathProtect");
        // Setting a return value cancels the original method, so it never runs for a protected
        // hit.
        cir.setReturnValue(true);
    }

    @ModifyVariable(method = "die(Lnet/minecraft/world/damagesource/DamageSource;)V", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private DamageSource tensuraPatch$btrUltimaNullDamageSourceGuard(DamageSource source) {
        // A non-null source passes untouched, and an entity without an active skill still receives
        // null.
        if (source != null) {
            return source;
        }
        LivingEntity self = (LivingEntity)(Object)this;
        BtrUltimaDeathSkillCompat.ActiveSkill active = BtrUltimaDeathSkillCompat.getActiveSkill(self);
        if (active == BtrUltimaDeathSkillCompat.ActiveSkill.NONE) {
            return null;
        }
        logOnce("null-dmgsrc:" + active, self, null, "nullDamageSource");
        // If reading the static field throws, die receives null as it would have without this
        // hook.
        try {
            return DamageSource.f_19318_;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The rate-limit key holds only the skill key and the reason, not the entity, so all entities
     * share one message per 10 seconds. The entity and source strings are built only after
     * shouldLog passes.
     */
    private static void logOnce(String key, LivingEntity entity, DamageSource source, String reason) {
        String logKey = "btrultima-death-compat:" + key + ":" + reason;
        if (!RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            return;
        }
        String type = entity == null ? "null" : String.valueOf(entity.m_6095_());
        String uuid = entity == null ? String.valueOf(Util.f_137441_) : String.valueOf(entity.m_20148_());
        String src = source == null ? "null" : source.m_19385_();
        TensuraPatchMod.LOGGER.debug(
            "[{}] BTRUltima death compat applied (reason={}, entityType={}, entityUuid={}, damageSource={})",
            TensuraPatchMod.MOD_ID,
            reason,
            type,
            uuid,
            src
        );
    }
}
