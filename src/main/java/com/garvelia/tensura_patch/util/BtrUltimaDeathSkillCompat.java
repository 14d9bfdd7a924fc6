package com.garvelia.tensura_patch.util;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.skill.SkillRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * BTRUltima - Death Angel / Azrael skill state helpers.
 *
 * Skills are resolved from the skill registry by id, so every helper is a safe no-op
 * when BtrUltima is absent.
 */
public final class BtrUltimaDeathSkillCompat {

    public enum ActiveSkill {
        NONE,
        DEATH_ANGEL,
        AZRAEL
    }

    private static final ResourceLocation DEATH_ANGEL_ID = new ResourceLocation("btrultima", "death_angel");
    private static final ResourceLocation AZRAEL_ID = new ResourceLocation("btrultima", "azrael");

    /**
     * {@code null} means "not resolved or missing". A missing skill is not cached, so resolution is retried on the next call.
     */
    private static volatile ManasSkill cachedDeathAngel;
    private static volatile ManasSkill cachedAzrael;

    private BtrUltimaDeathSkillCompat() {
    }

    public static ActiveSkill getActiveSkill(LivingEntity entity) {
        if (entity == null) {
            return ActiveSkill.NONE;
        }
        // Azrael is checked first, so an entity with both skills active reports AZRAEL.
        ManasSkill azrael = resolveAzrael();
        if (azrael != null && isActive(entity, azrael)) {
            return ActiveSkill.AZRAEL;
        }
        ManasSkill deathAngel = resolveDeathAngel();
        if (deathAngel != null && isActive(entity, deathAngel)) {
            return ActiveSkill.DEATH_ANGEL;
        }
        return ActiveSkill.NONE;
    }

    /**
     * Only the registry is checked here, not the entity, so this is true even when the entity owns
     * neither skill.
     */
    public static boolean hasAny(LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        // "Available" means the queried skill objects exist in the current registry.
        return resolveDeathAngel() != null || resolveAzrael() != null;
    }

    /**
     * Returns the entity's instance of the given BTRUltima skill, or {@code null} if it has none.
     */
    public static ManasSkillInstance getSkillInstance(LivingEntity entity, ActiveSkill skill) {
        // NONE has no backing skill, so it yields null rather than a lookup.
        if (entity == null || skill == null || skill == ActiveSkill.NONE) {
            return null;
        }
        ManasSkill resolved = skill == ActiveSkill.AZRAEL ? resolveAzrael() : resolveDeathAngel();
        if (resolved == null) {
            return null;
        }
        // Any failure while reading the entity's skill storage is treated as the entity having no
        // instance.
        try {
            SkillStorage storage = SkillAPI.getSkillsFrom(entity);
            return storage.getSkill(resolved).orElse(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Active means owned, on or not toggleable, and off cooldown. Any failure reads as inactive.
     */
    private static boolean isActive(LivingEntity entity, ManasSkill skill) {
        try {
            SkillStorage storage = SkillAPI.getSkillsFrom(entity);
            ManasSkillInstance instance = storage.getSkill(skill).orElse(null);
            if (instance == null) {
                return false;
            }
            // "Toggled" means either truly toggled on, or the skill has no toggle requirement.
            boolean active = instance.isToggled() || !instance.canBeToggled(entity);
            if (!active) {
                return false;
            }
            // If the skill is on cooldown, treat it as inactive.
            return !instance.onCoolDown();
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static ManasSkill resolveDeathAngel() {
        // The volatile field is read once into a local so the null check and the returned value
        // agree.
        ManasSkill cached = cachedDeathAngel;
        if (cached != null) {
            return cached;
        }
        cached = resolveSkill(DEATH_ANGEL_ID);
        // A null result is stored too, which leaves the cache empty so the next call retries the
        // lookup.
        cachedDeathAngel = cached;
        return cached;
    }

    private static ManasSkill resolveAzrael() {
        ManasSkill cached = cachedAzrael;
        if (cached != null) {
            return cached;
        }
        cached = resolveSkill(AZRAEL_ID);
        cachedAzrael = cached;
        return cached;
    }

    private static ManasSkill resolveSkill(ResourceLocation id) {
        try {
            // Resolve by id via the skill registry, so no BtrUltima classes are referenced.
            IForgeRegistry<?> registry = SkillRegistry.REGISTRY.get();
            Object skill = registry.getValue(id);
            // An unregistered id, or a registry entry that is not a ManasSkill, gives null.
            return skill instanceof ManasSkill manasSkill ? manasSkill : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
