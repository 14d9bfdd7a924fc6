/*
 * Checks the UUID guard controlled by the tensura_patch.safe_uuid_guard system property. When the
 * property is unset or holds an unknown value, CompoundTag.m_128342_ is guarded only when
 * CompulsorSkill.readTarget calls it. The always-style values guard every caller, and the
 * off-style values guard none. Guarded reads and NbtUuidSafe.safeGetUuid return Util.f_137441_ for
 * a missing key, a non-UUID entry or null arguments. Debug lines from the mod's logger are
 * captured so the tests can count guard messages, and clearMode removes the property after each
 * test.
 */
package com.garvelia.tensura_patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garvelia.tensura_patch.util.NbtUuidSafe;

import io.github.Memoires.trmysticism.ability.skill.unique.CompulsorSkill;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UuidGuardTest {
    private static final String MODE = "tensura_patch.safe_uuid_guard";
    /**
     * Being static, the appender is attached once, when the class loads, and every test shares it.
     * Tests that inspect the lines clear the list first.
     */
    private static final List<String> DEBUG_LINES = captureDebugLines();
    /**
     * The UUID is random for each test instance, so a match can only come from reading the tag
     * back.
     */
    private final UUID stored = UUID.randomUUID();
    private final CompoundTag tag = new CompoundTag();

    UuidGuardTest() {
        tag.putUUID("target", stored);
        // A string under name gives a key that exists but holds no UUID, the second failure case
        // beside an absent key.
        tag.putString("name", "not a uuid");
    }

    @AfterEach
    void clearMode() {
        System.clearProperty(MODE);
    }

    @Test
    void byDefaultOnlyReadsFromTheGuardedModsAreGuarded() {
        // null leaves the property unset, and sometimes is not a known mode. Both give the default
        // behaviour.
        for (String mode : new String[]{null, "sometimes"}) {
            if (mode != null) {
                System.setProperty(MODE, mode);
            }
            assertEquals(Util.f_137441_, CompulsorSkill.readTarget(tag, "missing"));
            assertEquals(Util.f_137441_, CompulsorSkill.readTarget(tag, "name"));
            assertEquals(stored, CompulsorSkill.readTarget(tag, "target"));
            // Outside readTarget, a missing key still throws under the default mode.
            assertThrows(NullPointerException.class, () -> tag.m_128342_("missing"));
        }
    }

    @Test
    void alwaysGuardsEveryCallerAndOffNone() {
        // Each of these values turns the guard on for every caller, so even direct m_128342_ calls
        // fall back to Util.f_137441_.
        for (String mode : new String[]{"always", "true", "1"}) {
            System.setProperty(MODE, mode);
            assertEquals(Util.f_137441_, tag.m_128342_("missing"));
            assertEquals(Util.f_137441_, tag.m_128342_("name"));
        }
        // With the guard off, even readTarget fails: NullPointerException for the missing key and
        // IllegalArgumentException for the string entry.
        for (String mode : new String[]{"off", "false", "0"}) {
            System.setProperty(MODE, mode);
            assertThrows(NullPointerException.class, () -> CompulsorSkill.readTarget(tag, "missing"));
            assertThrows(IllegalArgumentException.class, () -> CompulsorSkill.readTarget(tag, "name"));
        }
    }

    @Test
    void safeGetUuidFallsBackToTheNilUuid() {
        assertEquals(stored, NbtUuidSafe.safeGetUuid(tag, "target"));
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(tag, "missing"));
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(tag, "name"));
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(null, "target"));
        // A null tag and a null key also give the fallback rather than throwing.
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(tag, null));
    }

    /** The debug lines of the mod's logger. */
    private static List<String> captureDebugLines() {
        List<String> lines = new CopyOnWriteArrayList<>();
        AbstractAppender appender = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) TensuraPatchMod.LOGGER).addAppender(appender);
        // The logger named MOD_ID is raised to DEBUG so that guard messages reach the appender;
        // this relies on TensuraPatchMod.LOGGER carrying that name.
        Configurator.setLevel(TensuraPatchMod.MOD_ID, org.apache.logging.log4j.Level.DEBUG);
        return lines;
    }

    @Test
    void aMissingUuidIsLoggedOncePerIntervalAndKey() {
        DEBUG_LINES.clear();
        LivingEntity entity = new LivingEntity(new EntityType("minecraft:zombie"), new Level(), 20.0F);
        // Only two lines are expected. The present target logs nothing, the first missing read
        // logs, and the repeated missing read falls in the same interval with the same key, so it
        // stays silent. The name read logs because its key differs.
        assertEquals(stored, NbtUuidSafe.safeGetUuid(tag, "target", "test", entity));
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(tag, "missing", "test", entity));
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(tag, "missing", "test", entity));
        assertEquals(Util.f_137441_, NbtUuidSafe.safeGetUuid(tag, "name", "test", entity));
        assertEquals(2, DEBUG_LINES.stream().filter(line -> line.contains("hook=test")).count(), DEBUG_LINES.toString());
    }

    @Test
    void theGuardLogsTheCallSite() {
        DEBUG_LINES.clear();
        CompulsorSkill.readTarget(tag, "absent");
        // The message gives the reason, the key and the calling class and method. Since this is
        // the only guarded read in the test, the list holds exactly this one line.
        assertEquals(List.of("[tensura_patch] Guarded CompoundTag.getUUID (reason=missing, key=absent, callsite="
                + CompulsorSkill.class.getName() + "#readTarget)"), DEBUG_LINES);
    }
}
