// Stand-in for Tensura's SkillUtils (the mod can't be had here).
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.skill.SkillRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class SkillUtils {
    public static boolean hasSkill(Entity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).isPresent();
    }

    /** As ash_of_sin_overlord overrides it: a holder of its dark_wisdom skill gets the point again. */
    public static int getBonusMasteryPoint(ManasSkillInstance instance, LivingEntity entity, int point) {
        ManasSkill darkWisdom = SkillRegistry.REGISTRY.get().getValue(new ResourceLocation("ash_of_sin_overlord", "dark_wisdom"));
        return darkWisdom != null && hasSkill(entity, darkWisdom) ? point : 0;
    }
}
