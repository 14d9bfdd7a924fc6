/*
 * Patches AttributeEvent.onEntitySize of another mod through a pseudo target with priority 2000,
 * and with require and expect set to 0 so a missing target does not fail loading. The head hook
 * cancels the handler for a null event or any non-Player entity, so only player size events reach
 * its body. The redirect replaces that body's reads of Entity.f_19853_ with m_9236_(). When the
 * read's receiver is null, it falls back to the event's entity.
 */
package com.garvelia.tensura_patch.mixin.shinstensuraracemodeladdon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.shin.shinstensuraracemodeladdon.events.AttributeEvent", remap = false, priority = 2000)
public abstract class MixinAttributeEventEntitySizeGuard {
    @Inject(
        method = "onEntitySize(Lnet/minecraftforge/event/entity/EntityEvent$Size;)V",
        at = @At("HEAD"),
        cancellable = true,
        require = 0,
        expect = 0
    )
    private static void tensuraPatch$guardEntitySize(EntityEvent.Size event, CallbackInfo ci) {
        if (event == null) {
            ci.cancel();
            return;
        }
        Entity entity = event.getEntity();
        // A null entity also fails the instanceof test and is cancelled.
        if (!(entity instanceof Player)) {
            ci.cancel();
        }
    }

    @Redirect(
        method = "onEntitySize(Lnet/minecraftforge/event/entity/EntityEvent$Size;)V",
        at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/Entity;f_19853_:Lnet/minecraft/world/level/Level;"),
        require = 0,
        expect = 0
    )
    private static Level tensuraPatch$safeGetEntityLevel(Entity entity, EntityEvent.Size event) {
        if (entity != null) {
            return entity.m_9236_();
        }
        // Returns null when both the receiver and the event's entity are null.
        Entity source = event == null ? null : event.getEntity();
        return source == null ? null : source.m_9236_();
    }
}
