// Stand-in for Minecraft's Entity (the game can't be had here).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    /** The level field, read directly by some mods. */
    public Level f_19853_;
    /** Forge's capabilities attached to this entity, by type. */
    public final Map<Class<?>, Object> capabilities = new HashMap<>();
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    /** getUUID. */
    public UUID m_20148_() {
        return uuid;
    }

    /** getType. */
    public EntityType m_6095_() {
        return type;
    }

    /** getName. */
    public Component m_7755_() {
        return type::id;
    }

    /** level(). */
    public Level m_9236_() {
        return f_19853_;
    }
}
