// Stand-in for Forge's LivingDamageEvent (Forge can't be had here).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDamageEvent extends LivingEvent {
    public LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }
}
