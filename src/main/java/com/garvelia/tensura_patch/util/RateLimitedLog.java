/*
 * Per-key log throttle: shouldLog returns true and records the time when a key is new or its
 * interval has elapsed.
 */
package com.garvelia.tensura_patch.util;

import java.util.concurrent.ConcurrentHashMap;

public final class RateLimitedLog {

    private static final ConcurrentHashMap<String, Long> LAST_LOG_MS = new ConcurrentHashMap<>();

    private RateLimitedLog() {
    }

    public static boolean shouldLog(String key, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = LAST_LOG_MS.get(key);
        // With interval 10000 and a last log at 0, a call at 9999 is suppressed and a call at
        // 10000 logs.
        if (last != null && now - last < intervalMs) {
            // Suppressed calls do not move the window forward.
            return false;
        }
        LAST_LOG_MS.put(key, now);
        return true;
    }
}
