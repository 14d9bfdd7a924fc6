// Stand-in for ManasCore's skill registry (the mod can't be had here): skills by id, as registered by the mods.
package com.github.manasmods.manascore.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public final class SkillRegistry {
    private static final Map<ResourceLocation, ManasSkill> SKILLS = new ConcurrentHashMap<>();
    public static final Supplier<IForgeRegistry<ManasSkill>> REGISTRY = () -> SKILLS::get;

    public static <T extends ManasSkill> T register(ResourceLocation id, T skill) {
        SKILLS.put(id, skill);
        return skill;
    }

    public static ResourceLocation getKey(ManasSkill skill) {
        return SKILLS.entrySet().stream().filter(entry -> entry.getValue() == skill).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
