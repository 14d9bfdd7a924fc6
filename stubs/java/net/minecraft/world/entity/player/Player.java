// Stand-in for Minecraft's Player (the game can't be had here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) {
        // Max health is fixed at 20 here; the game reads it from an attribute.
        super(new EntityType("minecraft:player"), level, 20.0F);
        this.profile = profile;
    }

    /** getGameProfile. */
    public GameProfile m_36316_() {
        return profile;
    }
}
