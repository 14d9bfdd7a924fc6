// Stand-in for Forge's LivingChangeTargetEvent (Forge can't be had here).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    public LivingChangeTargetEvent(LivingEntity entity) {
        super(entity);
    }
}
