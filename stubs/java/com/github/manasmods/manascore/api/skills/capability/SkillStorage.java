// Stand-in for ManasCore's SkillStorage (the mod can't be had here): the skills an entity has learned.
package com.github.manasmods.manascore.api.skills.capability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;

public class SkillStorage {
    private final Map<ManasSkill, ManasSkillInstance> skills = new HashMap<>();

    public ManasSkillInstance learnSkill(ManasSkill skill) {
        return skills.computeIfAbsent(skill, ManasSkillInstance::new);
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return Optional.ofNullable(skills.get(skill));
    }

    /** Sends the storage to the player's client; there are no clients here. */
    public void syncPlayer(Player player) {
    }

    /** Sends pending changes to the clients; there are no clients here. */
    public void syncChanges() {
    }
}
