// Stand-in for Tensura's TensuraSkill (the mod can't be had here): a skill whose mastery grows.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.LivingEntity;

public class TensuraSkill extends ManasSkill {
    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity, int point) {
        instance.setMastery(instance.getMastery() + point + SkillUtils.getBonusMasteryPoint(instance, entity, point));
    }
}
