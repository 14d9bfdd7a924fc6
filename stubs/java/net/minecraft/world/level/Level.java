// Stand-in for Minecraft's Level (the game can't be had here).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Level {
    /** broadcastEntityEvent: sends an entity event to the clients, of which there are none here. */
    public void m_7605_(Entity entity, byte event) {
    }
}
