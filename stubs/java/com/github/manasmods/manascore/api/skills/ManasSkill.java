// Stand-in for ManasCore's ManasSkill (the mod can't be had here): callbacks do nothing unless a skill overrides them.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.skill.SkillRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ManasSkill {
    /** The id this skill is registered under, or null. */
    public ResourceLocation getRegistryName() {
        return SkillRegistry.getKey(this);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        return false;
    }

    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
    }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
    }

    public void onRightClickBlock(ManasSkillInstance instance, LivingEntity entity, BlockHitResult hit) {
    }

    public void onBeingTargeted(ManasSkillInstance instance, LivingEntity entity, LivingChangeTargetEvent event) {
    }

    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
    }

    public void onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
    }

    public void onTouchEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
    }

    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
    }

    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
    }

    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
    }

    public void onRespawn(ManasSkillInstance instance, PlayerEvent.PlayerRespawnEvent event) {
    }
}
