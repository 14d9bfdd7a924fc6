/*
 * Intercepts CompoundTag.getUUID at its start whenever NbtUuidSafe.shouldGuardCompoundTagGetUuid()
 * allows it, and then always supplies the result itself instead of running the original method. A
 * null key, an absent entry, a null result, or any throwable from NbtUtils.m_129233_ all yield
 * Util.f_137441_. The absent and invalid cases go through logOnce, which throttles debug output
 * per reason, key and callsite.
 */
package com.garvelia.tensura_patch.mixin.minecraft;

import com.garvelia.tensura_patch.TensuraPatchMod;
import com.garvelia.tensura_patch.util.NbtUuidSafe;
import com.garvelia.tensura_patch.util.RateLimitedLog;

import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CompoundTag.class)
public abstract class MixinCompoundTagUuidGuard {
    /**
     * Minimum gap of 10 seconds between debug messages that share one rate-limit key.
     */
    private static final long LOG_INTERVAL_MS = 10_000L;

    @Inject(method = "getUUID", at = @At("HEAD"), cancellable = true)
    private void tensuraPatch$safeGetUUID(String key, CallbackInfoReturnable<UUID> cir) {
        // Returning without setting a value lets the vanilla getUUID run unchanged.
        if (!NbtUuidSafe.shouldGuardCompoundTagGetUuid()) {
            return;
        }

        CompoundTag self = (CompoundTag)(Object)this;
        // A null key gets Util.f_137441_ without a log entry, unlike the missing and invalid cases
        // below.
        if (key == null) {
            cir.setReturnValue(Util.f_137441_);
            return;
        }

        Tag raw = self.m_128423_(key);
        if (raw == null) {
            logOnce(key, "missing");
            cir.setReturnValue(Util.f_137441_);
            return;
        }

        // Any Throwable, errors included, is caught so a malformed value never reaches the caller,
        // and a null conversion result is also mapped to Util.f_137441_.
        try {
            UUID uuid = NbtUtils.m_129233_(raw);
            cir.setReturnValue(uuid != null ? uuid : Util.f_137441_);
        } catch (Throwable t) {
            logOnce(key, "invalid");
            cir.setReturnValue(Util.f_137441_);
        }
    }

    /**
     * Skips the frame of the stack walk itself and frames from CompoundTag and this mod, and takes
     * the next frame as the callsite; it stays null if every frame is skipped. Reason, key and
     * callsite together form the rate-limit key, so each combination is throttled separately.
     */
    private static void logOnce(String key, String reason) {
        String callsite = null;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String cls = element.getClassName();
            if (cls.equals("java.lang.Thread") || cls.equals("net.minecraft.nbt.CompoundTag") || cls.startsWith("com.garvelia.tensura_patch.")) {
                continue;
            }
            callsite = cls + "#" + element.getMethodName();
            break;
        }
        // Example: a missing key "Owner" read from Foo#bar gives
        // compoundtag-getuuid:missing:Owner:Foo#bar, and a callsite that stayed null appears as
        // the text null.
        String logKey = "compoundtag-getuuid:" + reason + ":" + key + ":" + callsite;
        if (RateLimitedLog.shouldLog(logKey, LOG_INTERVAL_MS)) {
            TensuraPatchMod.LOGGER.debug(
                "[{}] Guarded CompoundTag.getUUID (reason={}, key={}, callsite={})",
                TensuraPatchMod.MOD_ID,
                reason,
                key,
                callsite
            );
        }
    }
}
