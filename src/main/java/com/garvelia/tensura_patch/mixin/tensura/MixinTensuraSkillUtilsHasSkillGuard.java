/*
 * Makes SkillUtils.hasSkill return false for the skill registered as
 * ash_of_sin_overlord:dark_wisdom whenever the current thread's stack holds a SkillUtils frame
 * named getBonusMasteryPoint or getEarningLearnPoint. A null skill, any other skill, or a call
 * outside those methods returns without a value, so the original hasSkill runs.
 */
package com.garvelia.tensura_patch.mixin.tensura;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SkillUtils.class, remap = false, priority = 2000)
public abstract class MixinTensuraSkillUtilsHasSkillGuard {
    private static final ResourceLocation DARK_WISDOM_ID =
        new ResourceLocation("ash_of_sin_overlord", "dark_wisdom");

    @Inject(
        method = "hasSkill(Lnet/minecraft/world/entity/Entity;Lcom/github/manasmods/manascore/api/skills/ManasSkill;)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void tensuraPatch$disableAshDarkWisdomOverrideDuringBonusCalc(Entity entity, ManasSkill skill,
                                                                                  CallbackInfoReturnable<Boolean> cir) {
        if (skill == null) {
            return;
        }
        // The constant is the receiver of equals, so a null registry name simply fails to match.
        ResourceLocation id = skill.getRegistryName();
        if (!DARK_WISDOM_ID.equals(id)) {
            return;
        }
        // The whole stack is scanned, so a matching frame counts at any depth, not only as the
        // direct caller.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String cls = element.getClassName();
            if (cls.equals("com.github.manasmods.tensura.ability.SkillUtils")) {
                String method = element.getMethodName();
                if (method.equals("getBonusMasteryPoint") || method.equals("getEarningLearnPoint")) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }
    }
}
