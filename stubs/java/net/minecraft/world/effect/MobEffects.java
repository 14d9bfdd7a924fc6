// Stand-in for Minecraft's MobEffects (the game can't be had here).
package net.minecraft.world.effect;

public final class MobEffects {
    /** REGENERATION. */
    public static final MobEffect f_19605_ = new MobEffect();
    /** ABSORPTION. */
    public static final MobEffect f_19617_ = new MobEffect();
    /** FIRE_RESISTANCE. */
    public static final MobEffect f_19607_ = new MobEffect();
}
