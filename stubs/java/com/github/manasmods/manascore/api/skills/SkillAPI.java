// Stand-in for ManasCore's SkillAPI (the mod can't be had here).
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;

import net.minecraft.world.entity.Entity;

public final class SkillAPI {
    /** The entity's skill storage, a capability attached on first use. */
    public static SkillStorage getSkillsFrom(Entity entity) {
        return (SkillStorage) entity.capabilities.computeIfAbsent(SkillStorage.class, type -> new SkillStorage());
    }
}
