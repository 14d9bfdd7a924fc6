// Stand-in for the event handlers of Shin's race model addon (the mod can't be had here).
package com.shin.shinstensuraracemodeladdon.events;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityEvent;

public class AttributeEvent {
    /** The level each player was last sized in. */
    public static Level lastSizedLevel;

    /** Takes the entity for a Player and reads its level field. */
    public static void onEntitySize(EntityEvent.Size event) {
        Entity entity = event.getEntity();
        Player player = (Player) entity;
        lastSizedLevel = entity.f_19853_;
    }
}
