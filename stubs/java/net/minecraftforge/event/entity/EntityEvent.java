// Stand-in for Forge's entity events, cancelable as Forge's events are (Forge can't be had here).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityEvent {
    private final Entity entity;
    private boolean canceled;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /** Fired when an entity's size is computed. */
    public static class Size extends EntityEvent {
        public Size(Entity entity) {
            super(entity);
        }
    }
}
