// Stand-in for Minecraft's CompoundTag (the game can't be had here).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    /** get: null when absent. */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** getUUID: throws when the key is absent or not a UUID. */
    public UUID m_128342_(String key) {
        return NbtUtils.m_129233_(m_128423_(key));
    }

    public void putUUID(String key, UUID value) {
        tags.put(key, NbtUtils.createUUID(value));
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }
}
