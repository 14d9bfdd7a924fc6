// Stand-in for Minecraft's MobEffectInstance (the game can't be had here).
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier) {
}
