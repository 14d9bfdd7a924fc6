/*
 * Decides at mixin-config load time which patch mixins are applied, by checking whether a marker
 * class from each supported mod can be found as a class-loader resource. shouldApplyMixin matches
 * a mixin's package prefix to one of those probes, and onLoad logs the probe results once.
 * postApply logs the patch mixins it recognizes after they have been applied. The remaining hooks
 * return null or do nothing, so this plugin adds no mixins and does not change targets. Nothing is
 * cached, so every probe call repeats the lookup.
 */
package com.garvelia.tensura_patch.mixin;

import com.garvelia.tensura_patch.TensuraPatchMod;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class TensuraPatchMixinPlugin implements IMixinConfigPlugin {

    /**
     * Asks this plugin's own class loader for the .class file as a resource, so the probed class
     * is neither loaded nor initialized. The argument must be a slash-separated path that ends in
     * ".class". A null URL means the class is absent.
     */
    private static boolean resourceExists(String internalName) {
        return TensuraPatchMixinPlugin.class.getClassLoader().getResource(internalName) != null;
    }

    /**
     * Each probe below checks a single marker class path. If no class exists under that exact
     * path, the probe returns false and every mixin under the matching package prefix is skipped.
     */
    private static boolean isBtrUltimaPresent() {
        return resourceExists("io/github/notbonni/btrultima/mob_effect/BeautyFieldEffect.class");
    }

    private static boolean isAshOfSinOverlordPresent() {
        return resourceExists("com/kamikaguya/ash_of_sin_overlord/mixin/MixinSkillUtils.class");
    }

    private static boolean isTensuraPresent() {
        return resourceExists("com/github/manasmods/tensura/ability/TensuraSkill.class");
    }

    private static boolean isManasCorePresent() {
        return resourceExists("com/github/manasmods/manascore/api/skills/ManasSkillInstance.class");
    }

    private static boolean isTrMysticismPresent() {
        return resourceExists("io/github/Memoires/trmysticism/ability/skill/unique/CompulsorSkill.class");
    }

    private static boolean isStellarPrismPresent() {
        return resourceExists("com/RadientFox/stellarprism/ability/skill/unique/Asta.class");
    }

    private static boolean isShinsTensuraRaceModelAddonPresent() {
        return resourceExists("com/shin/shinstensuraracemodeladdon/events/AttributeEvent.class");
    }

    @Override
    public void onLoad(String mixinPackage) {
        // Each placeholder argument runs a fresh resource lookup. The line is written only when
        // the plugin loads, not per mixin.
        TensuraPatchMod.LOGGER.info("[{}] Mixin plugin loaded (btrultima={}, ash_of_sin_overlord={}, manascore={}, trmysticism={}, stellarprism={}, shinstensuraracemodeladdon={})",
                TensuraPatchMod.MOD_ID,
                isBtrUltimaPresent(),
                isAshOfSinOverlordPresent(),
                isManasCorePresent(),
                isTrMysticismPresent(),
                isStellarPrismPresent(),
                isShinsTensuraRaceModelAddonPresent()
        );
    }

    @Override
    public String getRefMapperConfig() {
        // Returning null leaves the refmap to the mixin config's own setting.
        return null;
    }

    /**
     * The prefixes are tested in order and the first one that matches decides. For example,
     * "com.garvelia.tensura_patch.mixin.btrultima.MixinBeautyFieldEffect" matches the first
     * prefix, so it applies only if that marker class resource is found. The trailing dot in each
     * prefix keeps a package such as "mixin.tensura_x" from matching "mixin.tensura.".
     */
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Global rule: only apply mixins for the mods we are compatible with (if they are present at runtime).
        // 全局规则：只有在对应模组在运行时存在时，才应用对应 Mixin。
        if (mixinClassName.startsWith("com.garvelia.tensura_patch.mixin.btrultima.")) {
            return isBtrUltimaPresent();
        }
        // Only active when Tensura is present and we target it.
        // 仅在 Tensura 存在时启用 Tensura 相关补丁。
        if (mixinClassName.startsWith("com.garvelia.tensura_patch.mixin.tensura.")) {
            return isTensuraPresent();
        }
        // Only active when ManasCore is present and we target it.
        if (mixinClassName.startsWith("com.garvelia.tensura_patch.mixin.manascore.")) {
            return isManasCorePresent();
        }
        // Only active when TrMysticism is present and we target it.
        if (mixinClassName.startsWith("com.garvelia.tensura_patch.mixin.trmysticism.")) {
            return isTrMysticismPresent();
        }
        // Only active when StellarPrism is present and we target it.
        if (mixinClassName.startsWith("com.garvelia.tensura_patch.mixin.stellarprism.")) {
            return isStellarPrismPresent();
        }
        // Only active when shinsTensuraRaceModelAddon is present and we target it.
        if (mixinClassName.startsWith("com.garvelia.tensura_patch.mixin.shinstensuraracemodeladdon.")) {
            return isShinsTensuraRaceModelAddonPresent();
        }
        // Any mixin outside the listed packages applies unconditionally, with no presence check.
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
        // no-op
    }

    @Override
    public List<String> getMixins() {
        // Null means no mixins are added beyond those listed in the config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // no-op
    }

    /**
     * Matching uses endsWith on the class name, so a mixin in any package whose name ends with one
     * of these strings is logged. The check runs once per mixin applied to each target.
     */
    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // 这里只记录命中的 Mixin，不影响热路径。
        if (mixinClassName.endsWith("MixinBeautyFieldEffect")
                || mixinClassName.endsWith("MixinBtrUltimaAzraelOnDeathCompat")
                || mixinClassName.endsWith("MixinBtrUltimaDeathAngelOnDeathCompat")
                || mixinClassName.endsWith("MixinBtrUltimaTRUCapabilityHelperGainEPOnKillGuard")
                || mixinClassName.endsWith("MixinManasSkillInstanceStellarPrismGuard")
                || mixinClassName.endsWith("MixinCompoundTagUuidGuard")
                || mixinClassName.endsWith("MixinLivingEntityBtrUltimaDeathCompat")
                || mixinClassName.endsWith("MixinStellarPrismAstaOnDeathGuard")
                || mixinClassName.endsWith("MixinAttributeEventEntitySizeGuard")
                || mixinClassName.endsWith("MixinTensuraSkillMasteryApply")
                || mixinClassName.endsWith("MixinTensuraSkillUtilsHasSkillGuard")
                || mixinClassName.endsWith("MixinCompulsorSkillSafeUuid")) {
            // Logged at info level, so every matched application shows up in the normal log.
            TensuraPatchMod.LOGGER.info("[{}] Applied mixin {} -> {}", TensuraPatchMod.MOD_ID, mixinClassName, targetClassName);
        }
    }
}
