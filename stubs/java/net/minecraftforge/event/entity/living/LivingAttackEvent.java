// Stand-in for Forge's LivingAttackEvent (Forge can't be had here).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent {
    public LivingAttackEvent(LivingEntity entity) {
        super(entity);
    }
}
