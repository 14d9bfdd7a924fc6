/*
 * Checks that TensuraSkill.addMasteryPoint adds an extra 100 mastery when the entity holds the
 * skill registered as ash_of_sin_overlord:dark_wisdom, and only then. Registration is global
 * state, so the order of steps matters: the unregistered case must run before
 * SkillRegistry.register, and the registered cases after it.
 */
package com.garvelia.tensura_patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DarkWisdomMasteryTest {
    private final TensuraSkill skill = new TensuraSkill();
    private final ManasSkill darkWisdom = new ManasSkill();

    /**
     * Each call builds a new entity, so mastery never carries over between calls. Granting 5 gives
     * 5, or 105 when the extra applies.
     */
    private int masteryAfterGaining5(boolean holdsDarkWisdom) {
        LivingEntity entity = new LivingEntity(new EntityType("minecraft:zombie"), new Level(), 20.0F);
        ManasSkillInstance instance = SkillAPI.getSkillsFrom(entity).learnSkill(skill);
        if (holdsDarkWisdom) {
            SkillAPI.getSkillsFrom(entity).learnSkill(darkWisdom);
        }
        skill.addMasteryPoint(instance, entity, 5);
        return instance.getMastery();
    }

    @Test
    void darkWisdomAdds100ToEachMasteryGrantAndNothingOnTop() {
        // Before dark_wisdom is registered, holding it gives nothing.
        assertEquals(5, masteryAfterGaining5(true));

        // Registering this same ManasSkill object is what makes holding it count. After this, 5
        // becomes 105 for a holder, while an entity without it still gets 5.
        SkillRegistry.register(new ResourceLocation("ash_of_sin_overlord", "dark_wisdom"), darkWisdom);
        assertEquals(105, masteryAfterGaining5(true));
        assertEquals(5, masteryAfterGaining5(false));

        LivingEntity holder = new LivingEntity(new EntityType("minecraft:zombie"), new Level(), 20.0F);
        SkillAPI.getSkillsFrom(holder).learnSkill(darkWisdom);
        assertTrue(SkillUtils.hasSkill(holder, darkWisdom));
    }
}
