// Stand-in for BtrUltima's RaphaelName capability (the mod can't be had here): the name BtrUltima gives a player.
package io.github.notbonni.btrultima.capability;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class RaphaelName {
    private final String name;

    public RaphaelName(String name) {
        this.name = name;
    }

    public static LazyOptional<RaphaelName> getFrom(Player player) {
        return LazyOptional.of((RaphaelName) player.capabilities.get(RaphaelName.class));
    }

    public String getName() {
        return name;
    }
}
