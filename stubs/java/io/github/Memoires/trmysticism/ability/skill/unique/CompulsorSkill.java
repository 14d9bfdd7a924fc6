// Stand-in for trmysticism's CompulsorSkill (the mod can't be had here): it reads its target's UUID from NBT.
package io.github.Memoires.trmysticism.ability.skill.unique;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class CompulsorSkill {
    public static UUID readTarget(CompoundTag tag, String key) {
        return tag.m_128342_(key);
    }
}
