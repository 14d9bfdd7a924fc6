/*
 * Starts the mod through Launch.launch and checks that it yields a TensuraPatchMod. It then reads
 * the mixin config from the classpath and collects every listed mixin that Mixin reports as not
 * applied. The fixed count of 11 ties the config to this test, so adding or removing a mixin entry
 * means changing that number too.
 */
package com.garvelia.tensura_patch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.ClassInfo;

import standin.Launch;

class LaunchTest {
    @Test
    void launchConstructsTheModAndAppliesEveryMixin() throws Exception {
        assertEquals(TensuraPatchMod.class, Launch.launch().getClass());

        JsonObject config;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/tensura_patch.mixins.json"), StandardCharsets.UTF_8)) {
            config = new JsonParser().parse(reader).getAsJsonObject();
        }
        List<String> notApplied = new ArrayList<>();
        for (JsonElement mixin : config.getAsJsonArray("mixins")) {
            // Entries in the mixins array are relative to the config's package, so the full class
            // name joins the two with a dot.
            String name = config.get("package").getAsString() + "." + mixin.getAsString();
            // Mixin marks a mixin's own class info once the mixin is applied to its target.
            if (ClassInfo.forName(name).getAppliedMixins().isEmpty()) {
                notApplied.add(name);
            }
        }
        assertEquals(11, config.getAsJsonArray("mixins").size());
        assertEquals(List.of(), notApplied);
    }
}
