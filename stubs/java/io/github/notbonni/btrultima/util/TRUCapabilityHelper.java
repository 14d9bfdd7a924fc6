// Stand-in for BtrUltima's TRUCapabilityHelper (the mod can't be had here).
package io.github.notbonni.btrultima.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class TRUCapabilityHelper {
    /** The EP each killer has gained. */
    public static final Map<LivingEntity, Float> EP = new WeakHashMap<>();

    /** Takes the victim for a Player: the killer gains the player's max health as EP. */
    public static void gainEPOnKill(LivingEntity killer, LivingEntity victim) {
        Player player = (Player) victim;
        EP.merge(killer, player.m_21233_(), Float::sum);
    }
}
