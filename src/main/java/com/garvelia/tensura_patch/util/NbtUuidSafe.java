/*
 * Reads a UUID from a CompoundTag without ever throwing, and returns the nil UUID Util.f_137441_
 * for a null tag or key, a missing entry, a null conversion result or any throwable. The
 * four-argument overload wraps that read and, when the result is nil, writes a debug line that is
 * throttled through RateLimitedLog. shouldGuardCompoundTagGetUuid chooses between off, always, or
 * a call-stack check, based on the tensura_patch.safe_uuid_guard system property.
 */
package com.garvelia.tensura_patch.util;

import com.garvelia.tensura_patch.TensuraPatchMod;

import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

/**
 * 安全的 NBT UUID 读取工具。
 *
 * <p>部分模组可能直接调用 {@link CompoundTag#m_128342_(String)}，
 * 缺失或无效的 key 会导致异常。</p>
 */
public final class NbtUuidSafe {
    /**
     * Each distinct log key built in the four-argument overload logs at most once per ten-second
     * window.
     */
    private static final long LOG_INTERVAL_MS = 10_000L;

    private NbtUuidSafe() {
    }

    /**
     * 缺失/无效时返回 NIL_UUID（Util.NIL_UUID）
     */
    public static UUID safeGetUuid(CompoundTag tag, String key) {
        if (tag == null || key == null) {
            return Util.f_137441_;
        }

        Tag raw = tag.m_128423_(key);
        if (raw == null) {
            return Util.f_137441_;
        }

        // A malformed tag may make the conversion throw or return null, and both cases map to the
        // nil UUID.
        try {
            UUID uuid = NbtUtils.m_129233_(raw);
            return uuid != null ? uuid : Util.f_137441_;
        } catch (Throwable ignored) {
            return Util.f_137441_;
        }
    }

    /**
     * 带限频日志版本，用于 mixin 注入点。
     */
    public static UUID safeGetUuid(CompoundTag tag, String key, String hook, Entity entityForLog) {
        UUID uuid;
        try {
            uuid = safeGetUuid(tag, key);
        } catch (Throwable ignored) {
            uuid = Util.f_137441_;
        }

        // A non-nil result returns with no logging; a tag that really stores the nil UUID looks
        // the same as a missing one, so it is logged too.
        if (!Util.f_137441_.equals(uuid)) {
            return uuid;
        }

        String type = entityForLog == null ? "null" : String.valueOf(entityForLog.m_6095_());
        UUID entityUuid = entityForLog == null ? Util.f_137441_ : entityForLog.m_20148_();
        // For example, hook "h" and key "k" give "uuid-missing:h:<type>:<entityUuid>:k", so each
        // such combination is throttled separately.
        String logKey = "uuid-missing:" + hook + ":" + type + ":" + entityUuid + ":" + key;
        if (RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            TensuraPatchMod.LOGGER.debug(
                    "[{}] Missing/invalid UUID in NBT, falling back to NIL_UUID (hook={}, key={}, entityType={}, entityUuid={})",
                    TensuraPatchMod.MOD_ID,
                    hook,
                    key,
                    type,
                    entityUuid
            );
        }

        return Util.f_137441_;
    }

    /**
     * 按模式决定是否防护 CompoundTag#m_128342_ 调用。
     * <p>
     * 默认模式（stack）：仅当调用栈来自 trmysticism、Tensura 或 ManasCore 时防护。
     * - <code>off</code>/<code>false</code>/<code>0</code>：关闭防护。
     * - <code>always</code>/<code>true</code>/<code>1</code>：全局防护。
     */
    public static boolean shouldGuardCompoundTagGetUuid() {
        // The property is read on every call, so a change at runtime applies at once; lowercasing
        // lets "OFF" or "Always" match, and any unrecognized value falls through to the stack
        // check.
        String mode = System.getProperty("tensura_patch.safe_uuid_guard", "stack").toLowerCase();
        if (mode.equals("off") || mode.equals("false") || mode.equals("0")) {
            return false;
        }
        if (mode.equals("always") || mode.equals("true") || mode.equals("1")) {
            return true;
        }

        // stack 模式: 仅当调用栈里出现 trmysticism、Tensura 或 ManasCore 包名时启用，避免影响其他 mod。
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String cls = element.getClassName();
            if (cls.startsWith("io.github.Memoires.trmysticism.")) {
                return true;
            }
            // 尝试覆盖其他可能调用 CompoundTag#m_128342_ 的 Tensura/ManaScore 组件。
            if (cls.startsWith("com.github.manasmods.tensura.")) {
                return true;
            }
            if (cls.startsWith("com.github.manasmods.manascore.")) {
                return true;
            }
        }
        return false;
    }
}
