// Stand-in for Forge's ProjectileImpactEvent (Forge can't be had here).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class ProjectileImpactEvent extends EntityEvent {
    public ProjectileImpactEvent(Entity projectile) {
        super(projectile);
    }
}
