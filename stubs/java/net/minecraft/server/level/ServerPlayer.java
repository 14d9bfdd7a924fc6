// Stand-in for Minecraft's server-side player (the game can't be had here).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }
}
