// Stand-in for ManasCore's ManasSkillInstance (the mod can't be had here): a learned skill's state, passing each callback to its skill.
package com.github.manasmods.manascore.api.skills;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private boolean toggled;
    private int coolDown;
    private int mastery;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public boolean canBeToggled(LivingEntity entity) {
        return skill.canBeToggled(this, entity);
    }

    public boolean onCoolDown() {
        return coolDown > 0;
    }

    public int getCoolDown() {
        return coolDown;
    }

    public void setCoolDown(int coolDown) {
        this.coolDown = coolDown;
    }

    public int getMastery() {
        return mastery;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public void onTick(LivingEntity entity) {
        skill.onTick(this, entity);
    }

    public void onPressed(LivingEntity entity) {
        skill.onPressed(this, entity);
    }

    public boolean onHeld(LivingEntity entity, int heldTicks) {
        return skill.onHeld(this, entity, heldTicks);
    }

    public void onRelease(LivingEntity entity, int heldTicks) {
        skill.onRelease(this, entity, heldTicks);
    }

    public void onScroll(LivingEntity entity, double delta) {
        skill.onScroll(this, entity, delta);
    }

    public void onRightClickBlock(LivingEntity entity, BlockHitResult hit) {
        skill.onRightClickBlock(this, entity, hit);
    }

    public void onBeingTargeted(LivingEntity entity, LivingChangeTargetEvent event) {
        skill.onBeingTargeted(this, entity, event);
    }

    public void onBeingDamaged(LivingAttackEvent event) {
        skill.onBeingDamaged(this, event);
    }

    public void onDamageEntity(LivingEntity entity, LivingHurtEvent event) {
        skill.onDamageEntity(this, entity, event);
    }

    public void onTouchEntity(LivingEntity entity, LivingHurtEvent event) {
        skill.onTouchEntity(this, entity, event);
    }

    public void onTakenDamage(LivingDamageEvent event) {
        skill.onTakenDamage(this, event);
    }

    public void onProjectileHit(LivingEntity entity, ProjectileImpactEvent event) {
        skill.onProjectileHit(this, entity, event);
    }

    public void onDeath(LivingDeathEvent event) {
        skill.onDeath(this, event);
    }

    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        skill.onRespawn(this, event);
    }
}
