/*
 * Rewrites the int argument of TensuraSkill.addMasteryPoint at its head, adding 100 when the
 * entity has the skill registered as ash_of_sin_overlord:dark_wisdom. resolveDarkWisdomSkill looks
 * that skill up in SkillRegistry and caches it in a static field. A null entity, an unresolved
 * skill, or an entity without the skill leaves the value unchanged.
 */
package com.garvelia.tensura_patch.mixin.tensura;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.IForgeRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = TensuraSkill.class, remap = false)
public abstract class MixinTensuraSkillMasteryApply {
    private static final ResourceLocation DARK_WISDOM_ID =
        new ResourceLocation("ash_of_sin_overlord", "dark_wisdom");
    /**
     * Volatile so that a skill stored by one thread is seen by others. Only a non-null lookup is
     * stored, so a failed lookup is retried on every call.
     */
    private static volatile ManasSkill cachedDarkWisdomSkill;

    private static ManasSkill resolveDarkWisdomSkill() {
        ManasSkill cached = cachedDarkWisdomSkill;
        if (cached != null) {
            return cached;
        }
        try {
            IForgeRegistry<?> registry = SkillRegistry.REGISTRY.get();
            Object skill = registry.getValue(DARK_WISDOM_ID);
            // Covers both a missing entry and a value that is not a ManasSkill.
            if (!(skill instanceof ManasSkill manasSkill)) {
                return null;
            }
            cachedDarkWisdomSkill = manasSkill;
            return manasSkill;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * argsOnly with ordinal 0 selects the first int parameter of the target method, which is the
     * point count returned below.
     */
    @ModifyVariable(
        method = "addMasteryPoint(Lcom/github/manasmods/manascore/api/skills/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;I)V",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0
    )
    private int tensuraPatch$addDarkWisdomMasteryBonus(int point, ManasSkillInstance instance, LivingEntity entity, int originalPoint) {
        if (entity == null) {
            return point;
        }
        ManasSkill darkWisdomSkill = resolveDarkWisdomSkill();
        if (darkWisdomSkill == null) {
            return point;
        }
        if (!SkillUtils.hasSkill(entity, darkWisdomSkill)) {
            return point;
        }
        // Example: 5 points become 105.
        return point + 100;
    }
}
