// Stand-in for BtrUltima's DeathAngelSkill (the mod can't be had here): a toggleable skill whose virtue cancels its holder's death.
package io.github.notbonni.btrultima.main.uniques;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.skill.SkillRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class DeathAngelSkill extends ManasSkill {
    /** BtrUltima registers the skill under its id. */
    public static final DeathAngelSkill INSTANCE = SkillRegistry.register(new ResourceLocation("btrultima", "death_angel"), new DeathAngelSkill());
    private static boolean virtue;
    private static int timesVirtue;

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        if (virtue && timesVirtue > 0) {
            event.setCanceled(true);
            timesVirtue--;
        }
    }
}
