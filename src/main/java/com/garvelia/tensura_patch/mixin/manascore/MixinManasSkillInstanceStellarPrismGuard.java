package com.garvelia.tensura_patch.mixin.manascore;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.garvelia.tensura_patch.TensuraPatchMod;
import com.garvelia.tensura_patch.util.RateLimitedLog;

import net.minecraft.Util;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces each ManasSkill callback call inside ManasSkillInstance with a guarded call. remap =
 * false makes the method and target descriptors be used exactly as written, so each must match the
 * ManasSkillInstance signature or that redirect finds no call to replace.
 */
@Mixin(value = ManasSkillInstance.class, remap = false)
public abstract class MixinManasSkillInstanceStellarPrismGuard {
    /**
     * 10_000 ms is 10 seconds between log lines for the same key.
     */
    private static final long LOG_INTERVAL_MS = 10_000L;
    /**
     * Matched as a class-name prefix on the runtime class, so classes in subpackages count too. A
     * subclass declared outside this package is not matched, even if it extends a StellarPrism
     * skill.
     */
    private static final String STELLARPRISM_PREFIX = "com.RadientFox.stellarprism.";

    private static boolean isStellarPrism(ManasSkill skill) {
        return skill != null && skill.getClass().getName().startsWith(STELLARPRISM_PREFIX);
    }

    // StellarPrism skill callbacks expect a Player holder; skip them for any other (or missing) entity.
    private static boolean shouldSkipForEntity(ManasSkill skill, LivingEntity entity) {
        // A null entity also fails the instanceof test, so StellarPrism skills are skipped when
        // the holder is missing. Other skills are never skipped, even with a null entity.
        return isStellarPrism(skill) && !(entity instanceof Player);
    }

    private static void logSkip(ManasSkill skill, String hook, LivingEntity entity) {
        // Each field is null-checked on its own so logging still works when the entity is null, as
        // it is after a null event.
        String skillName = skill == null ? "null" : skill.getClass().getName();
        String type = entity == null ? "null" : String.valueOf(entity.m_6095_());
        String name = entity == null ? "null" : entity.m_7755_().getString();
        String uuid = entity == null ? String.valueOf(Util.f_137441_) : String.valueOf(entity.m_20148_());

        // The key leaves out name and uuid, so all entities of one type share one throttle window
        // per hook and skill.
        String logKey = "stellarprism-guard:" + hook + ":" + skillName + ":" + type;
        // Throttled per key at LOG_INTERVAL_MS, so a skill skipped every tick does not flood the
        // log.
        if (!RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            return;
        }

        // Logged at debug level, so it only appears when debug logging is enabled for this logger.
        TensuraPatchMod.LOGGER.debug(
                "[{}] StellarPrism skill guard: skipped Player-only callback on non-player (hook={}, skill={}, entityType={}, entityName={}, entityUuid={})",
                TensuraPatchMod.MOD_ID, hook, skillName, type, name, uuid
        );
    }

    @Redirect(
            method = "onTick(Lnet/minecraft/world/entity/LivingEntity;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onTick(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;)V"
            )
    )
    private void tensuraPatch$guardOnTick(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity) {
        // Only the skill callback is skipped. The rest of ManasSkillInstance.onTick still runs,
        // and the same holds for every guard below.
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onTick", entity);
            return;
        }
        // Arguments are passed through unchanged, so non-StellarPrism skills and player holders
        // behave as without the redirect.
        skill.onTick(instance, entity);
    }

    @Redirect(
            method = "onPressed(Lnet/minecraft/world/entity/LivingEntity;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onPressed(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;)V"
            )
    )
    private void tensuraPatch$guardOnPressed(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onPressed", entity);
            return;
        }
        skill.onPressed(instance, entity);
    }

    @Redirect(
            method = "onHeld(Lnet/minecraft/world/entity/LivingEntity;I)Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onHeld(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;I)Z"
            )
    )
    private boolean tensuraPatch$guardOnHeld(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onHeld", entity);
            // When skipped, false is returned to ManasSkillInstance in place of the skill's own
            // result.
            return false;
        }
        return skill.onHeld(instance, entity, heldTicks);
    }

    @Redirect(
            method = "onRelease(Lnet/minecraft/world/entity/LivingEntity;I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onRelease(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;I)V"
            )
    )
    private void tensuraPatch$guardOnRelease(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onRelease", entity);
            return;
        }
        skill.onRelease(instance, entity, heldTicks);
    }

    @Redirect(
            method = "onScroll(Lnet/minecraft/world/entity/LivingEntity;D)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onScroll(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;D)V"
            )
    )
    private void tensuraPatch$guardOnScroll(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, double amount) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onScroll", entity);
            return;
        }
        skill.onScroll(instance, entity, amount);
    }

    @Redirect(
            method = "onRightClickBlock(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/BlockHitResult;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onRightClickBlock(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/BlockHitResult;)V"
            )
    )
    private void tensuraPatch$guardOnRightClickBlock(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, BlockHitResult hit) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onRightClickBlock", entity);
            return;
        }
        skill.onRightClickBlock(instance, entity, hit);
    }

    @Redirect(
            method = "onBeingTargeted(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/living/LivingChangeTargetEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onBeingTargeted(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/living/LivingChangeTargetEvent;)V"
            )
    )
    private void tensuraPatch$guardOnBeingTargeted(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, LivingChangeTargetEvent event) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onBeingTargeted", entity);
            return;
        }
        skill.onBeingTargeted(instance, entity, event);
    }

    @Redirect(
            method = "onBeingDamaged(Lnet/minecraftforge/event/entity/living/LivingAttackEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onBeingDamaged(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraftforge/event/entity/living/LivingAttackEvent;)V"
            )
    )
    private void tensuraPatch$guardOnBeingDamaged(ManasSkill skill, ManasSkillInstance instance, LivingAttackEvent event) {
        // The entity comes from the event. A null event counts as a missing entity, so
        // StellarPrism skills are skipped. Other skills still receive the null event unchanged.
        LivingEntity entity = event == null ? null : event.getEntity();
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onBeingDamaged", entity);
            return;
        }
        skill.onBeingDamaged(instance, event);
    }

    @Redirect(
            method = "onDamageEntity(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/living/LivingHurtEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onDamageEntity(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/living/LivingHurtEvent;)V"
            )
    )
    private void tensuraPatch$guardOnDamageEntity(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onDamageEntity", entity);
            return;
        }
        skill.onDamageEntity(instance, entity, event);
    }

    @Redirect(
            method = "onTouchEntity(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/living/LivingHurtEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onTouchEntity(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/living/LivingHurtEvent;)V"
            )
    )
    private void tensuraPatch$guardOnTouchEntity(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onTouchEntity", entity);
            return;
        }
        skill.onTouchEntity(instance, entity, event);
    }

    @Redirect(
            method = "onTakenDamage(Lnet/minecraftforge/event/entity/living/LivingDamageEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onTakenDamage(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraftforge/event/entity/living/LivingDamageEvent;)V"
            )
    )
    private void tensuraPatch$guardOnTakenDamage(ManasSkill skill, ManasSkillInstance instance, LivingDamageEvent event) {
        // Same as onBeingDamaged: the holder is read from the event, and a null event is treated
        // as a missing entity.
        LivingEntity entity = event == null ? null : event.getEntity();
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onTakenDamage", entity);
            return;
        }
        skill.onTakenDamage(instance, event);
    }

    @Redirect(
            method = "onProjectileHit(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/ProjectileImpactEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onProjectileHit(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraftforge/event/entity/ProjectileImpactEvent;)V"
            )
    )
    private void tensuraPatch$guardOnProjectileHit(ManasSkill skill, ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onProjectileHit", entity);
            return;
        }
        skill.onProjectileHit(instance, entity, event);
    }

    @Redirect(
            method = "onDeath(Lnet/minecraftforge/event/entity/living/LivingDeathEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onDeath(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraftforge/event/entity/living/LivingDeathEvent;)V"
            )
    )
    private void tensuraPatch$guardOnDeath(ManasSkill skill, ManasSkillInstance instance, LivingDeathEvent event) {
        // Same as onBeingDamaged: a null event or entity skips StellarPrism skills only.
        LivingEntity entity = event == null ? null : event.getEntity();
        if (shouldSkipForEntity(skill, entity)) {
            logSkip(skill, "onDeath", entity);
            return;
        }
        skill.onDeath(instance, event);
    }

    @Redirect(
            method = "onRespawn(Lnet/minecraftforge/event/entity/player/PlayerEvent$PlayerRespawnEvent;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/github/manasmods/manascore/api/skills/ManasSkill;onRespawn(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraftforge/event/entity/player/PlayerEvent$PlayerRespawnEvent;)V"
            )
    )
    private void tensuraPatch$guardOnRespawn(ManasSkill skill, ManasSkillInstance instance, PlayerEvent.PlayerRespawnEvent event) {
        Player player = event == null ? null : event.getEntity();
        // A respawn event always carries a Player, so this only skips when the event or its entity
        // is null.
        if (shouldSkipForEntity(skill, player)) {
            logSkip(skill, "onRespawn", player);
            return;
        }
        skill.onRespawn(instance, event);
    }
}
