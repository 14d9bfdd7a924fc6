// Stand-in for Minecraft's LivingEntity (the game can't be had here): health, effects and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private String deathCause;

    public LivingEntity(EntityType type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    /** getMaxHealth. */
    public float m_21233_() {
        return maxHealth;
    }

    /** setHealth. */
    public void m_21153_(float health) {
        this.health = health;
    }

    public float getHealth() {
        return health;
    }

    /** removeAllEffects. */
    public boolean m_21219_() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    /** addEffect. */
    public boolean m_7292_(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }

    /** hurt: at no health left the entity dies unless its death is prevented. */
    public boolean m_6469_(DamageSource source, float amount) {
        health -= amount;
        if (health <= 0.0F && !m_21262_(source)) {
            m_6667_(source);
        }
        return true;
    }

    /** checkTotemDeathProtection: true when the death is prevented; no entity here holds a totem. */
    private boolean m_21262_(DamageSource source) {
        return false;
    }

    /** die: the msg id of the source is read, so a null source throws. */
    public void m_6667_(DamageSource source) {
        deathCause = source.m_19385_();
    }

    /** The msg id of the source this entity died from, or null while it lives. */
    public String getDeathCause() {
        return deathCause;
    }
}
