/*
 * Records the name of each ManasSkill callback it receives into the public calls list, in arrival
 * order, so tests can see which callbacks a ManasSkillInstance passed on to the skill. It sits in
 * the com.RadientFox.stellarprism package, and that is what makes the tests treat it as a
 * StellarPrism skill. Every override only appends its own name, except onHeld, which also returns
 * true.
 */
package com.RadientFox.stellarprism;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A skill under StellarPrism's package that records each callback it receives. */
public class RecordingSkill extends ManasSkill {
    /**
     * Every callback shares this list and nothing clears it, so a test that needs an empty record
     * must build a new skill. Each delivered call adds one entry, and repeated calls add repeated
     * entries.
     */
    public final List<String> calls = new ArrayList<>();

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        calls.add("onTick");
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        calls.add("onPressed");
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        calls.add("onHeld");
        // True shows that the call reached this skill. PlayerOnlyGuardsTest reads the result of
        // callAll, which ends with onHeld, and expects false when a zombie holder's calls are
        // withheld.
        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        calls.add("onRelease");
    }

    @Override
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        calls.add("onScroll");
    }

    @Override
    public void onRightClickBlock(ManasSkillInstance instance, LivingEntity entity, BlockHitResult hit) {
        calls.add("onRightClickBlock");
    }

    @Override
    public void onBeingTargeted(ManasSkillInstance instance, LivingEntity entity, LivingChangeTargetEvent event) {
        calls.add("onBeingTargeted");
    }

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        calls.add("onBeingDamaged");
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
        calls.add("onDamageEntity");
    }

    @Override
    public void onTouchEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
        calls.add("onTouchEntity");
    }

    @Override
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        calls.add("onTakenDamage");
    }

    @Override
    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        calls.add("onProjectileHit");
    }

    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        calls.add("onDeath");
    }

    @Override
    public void onRespawn(ManasSkillInstance instance, PlayerEvent.PlayerRespawnEvent event) {
        // The name is appended even when the event is null. PlayerOnlyGuardsTest expects a null
        // event to get here only for a subclass declared outside this package.
        calls.add("onRespawn");
    }
}
