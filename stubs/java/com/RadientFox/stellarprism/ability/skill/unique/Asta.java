// Stand-in for StellarPrism's Asta skill (the mod can't be had here).
package com.RadientFox.stellarprism.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class Asta extends ManasSkill {
    /** Takes the dying entity for a Player and revives it at full health. */
    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        Player player = (Player) event.getEntity();
        player.m_21153_(player.m_21233_());
        event.setCanceled(true);
    }
}
