/*
 * Checks how several BtrUltima classes behave when they run in this program. It covers the flower
 * BeautyFieldEffect picks from a player's RaphaelName capability and how AzraelSkill and
 * DeathAngelSkill handle death events through their static virtue and timesVirtue fields. It also
 * covers when TRUCapabilityHelper grants EP for a kill, and how an entity holding either death
 * skill reacts to m_6469_ and m_6667_. Helpers build named players and entities that have learned
 * a skill with it toggled on.
 */
package com.garvelia.tensura_patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.mojang.authlib.GameProfile;

import io.github.notbonni.btrultima.capability.RaphaelName;
import io.github.notbonni.btrultima.main.ultimates.AzraelSkill;
import io.github.notbonni.btrultima.main.uniques.DeathAngelSkill;
import io.github.notbonni.btrultima.mob_effect.BeautyFieldEffect;
import io.github.notbonni.btrultima.util.TRUCapabilityHelper;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

class BtrUltimaPatchesTest {
    private static final EntityType ZOMBIE = new EntityType("minecraft:zombie");
    private static final DamageSource GENERIC = new DamageSource("generic");

    /**
     * A null name still attaches a RaphaelName capability. That differs from the bare Player used
     * in beautyFieldGivesARandomFlowerWithoutAName, which has no capability at all.
     */
    private static Player namedPlayer(String raphaelName) {
        Player player = new Player(new Level(), new GameProfile("Steve"));
        player.capabilities.put(RaphaelName.class, new RaphaelName(raphaelName));
        return player;
    }

    /** An entity holding the skill, toggled on and off cooldown. */
    private static LivingEntity holder(Level level, float maxHealth, ManasSkill skill) {
        LivingEntity entity = new LivingEntity(ZOMBIE, level, maxHealth);
        // The cooldown keeps the instance's initial value.
        // entitiesWithoutAnActiveDeathSkillDieAsBefore overrides it with setCoolDown(20) to build
        // its on-cooldown case.
        SkillAPI.getSkillsFrom(entity).learnSkill(skill).setToggled(true);
        return entity;
    }

    private static ManasSkillInstance instance(LivingEntity entity, ManasSkill skill) {
        // orElseThrow fails the test with NoSuchElementException if the entity never learned the
        // skill, instead of handing back null.
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElseThrow();
    }

    /**
     * getDeclaredField searches only the skill's own class, not inherited fields. The tests pass
     * null as the target object, so both fields must be static.
     */
    private static Field virtueField(Class<?> skill, String name) throws Exception {
        Field field = skill.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    void beautyFieldPicksTheDandelionForFrierenAndTheRandomFlowerOtherwise() {
        BeautyFieldEffect effect = new BeautyFieldEffect();
        // The lambda supplies the random index. For the name Frieren the result is
        // f_50111_.m_49966_() even though the index is 7, while for Himmel the result follows the
        // index 5.
        assertEquals(Blocks.f_50111_.m_49966_(), effect.getRandomFlower(bound -> 7, namedPlayer("Frieren")));
        assertEquals(Blocks.f_50116_.m_49966_(), effect.getRandomFlower(bound -> 5, namedPlayer("Himmel")));
    }

    @Test
    void beautyFieldGivesARandomFlowerWithoutAName() {
        BeautyFieldEffect effect = new BeautyFieldEffect();
        // A RaphaelName holding null and a player with no RaphaelName at all both fall through to
        // the index-based choice. Index 0 and bound - 1 are the lowest and highest indexes the
        // bound allows, so both ends of the flower choice are checked.
        assertEquals(Blocks.f_50112_.m_49966_(), effect.getRandomFlower(bound -> 0, namedPlayer(null)));
        assertEquals(Blocks.f_50071_.m_49966_(), effect.getRandomFlower(bound -> bound - 1, new Player(new Level(), new GameProfile("Steve"))));
    }

    @Test
    void virtueNoLongerCancelsADeathLate() throws Exception {
        // Both skills declare the static virtue and timesVirtue fields, so one loop checks each
        // skill. The fields are set at the start of each pass because their values persist from
        // earlier passes and tests.
        for (ManasSkill skill : List.of(AzraelSkill.INSTANCE, DeathAngelSkill.INSTANCE)) {
            virtueField(skill.getClass(), "virtue").set(null, true);
            Field timesVirtue = virtueField(skill.getClass(), "timesVirtue");
            timesVirtue.set(null, 2);
            LivingEntity entity = holder(new Level(), 20.0F, skill);

            // An uncanceled death, with virtue on and two uses left, stays uncanceled after
            // onDeath, and timesVirtue stays at 2.
            LivingDeathEvent death = new LivingDeathEvent(entity);
            instance(entity, skill).onDeath(death);
            assertFalse(death.isCanceled());
            assertEquals(2, timesVirtue.get(null));

            // A death that is already canceled when onDeath runs uses up one: timesVirtue goes
            // from 2 to 1.
            LivingDeathEvent canceled = new LivingDeathEvent(entity);
            canceled.setCanceled(true);
            instance(entity, skill).onDeath(canceled);
            assertEquals(1, timesVirtue.get(null));
        }
    }

    @Test
    void epOnKillSkipsVictimsThatAreNoPlayers() {
        // Neither a non-player victim nor a null victim creates an EP entry for the killer, so
        // EP.get gives null rather than 0.
        LivingEntity killer = new LivingEntity(ZOMBIE, new Level(), 20.0F);
        TRUCapabilityHelper.gainEPOnKill(killer, new LivingEntity(ZOMBIE, new Level(), 20.0F));
        TRUCapabilityHelper.gainEPOnKill(killer, null);
        assertNull(TRUCapabilityHelper.EP.get(killer));

        // Only a player victim records EP, here 20.0F.
        TRUCapabilityHelper.gainEPOnKill(killer, new Player(new Level(), new GameProfile("Steve")));
        assertEquals(20.0F, TRUCapabilityHelper.EP.get(killer));
    }

    @Test
    void anActiveDeathSkillPreventsDeathOnTheServer() {
        // On a ServerLevel, an AzraelSkill holder with 40 max health survives 100 damage. It has
        // no death cause and health 18, and it gets three effects in this order: durations 900,
        // 100 and 800 with amplifiers 1, 1 and 0. Its skill instance is put on a cooldown of 400.
        LivingEntity azrael = holder(new ServerLevel(), 40.0F, AzraelSkill.INSTANCE);
        azrael.m_6469_(GENERIC, 100.0F);
        assertNull(azrael.getDeathCause());
        assertEquals(18.0F, azrael.getHealth());
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19605_, 900, 1), new MobEffectInstance(MobEffects.f_19617_, 100, 1),
                new MobEffectInstance(MobEffects.f_19607_, 800, 0)), azrael.getEffects());
        assertEquals(400, instance(azrael, AzraelSkill.INSTANCE).getCoolDown());

        // A DeathAngelSkill holder with 2 max health ends at 1 health rather than 18, and its
        // instance gets the same 400 cooldown.
        LivingEntity deathAngel = holder(new ServerLevel(), 2.0F, DeathAngelSkill.INSTANCE);
        deathAngel.m_6469_(GENERIC, 100.0F);
        assertNull(deathAngel.getDeathCause());
        assertEquals(1.0F, deathAngel.getHealth());
        assertEquals(400, instance(deathAngel, DeathAngelSkill.INSTANCE).getCoolDown());
    }

    @Test
    void entitiesWithoutAnActiveDeathSkillDieAsBefore() {
        // Each of the four entities lacks exactly one condition for surviving: the skill is on
        // cooldown, toggled off or never learned, or the level is a plain Level rather than a
        // ServerLevel.
        LivingEntity onCoolDown = holder(new ServerLevel(), 40.0F, AzraelSkill.INSTANCE);
        instance(onCoolDown, AzraelSkill.INSTANCE).setCoolDown(20);
        LivingEntity toggledOff = holder(new ServerLevel(), 40.0F, AzraelSkill.INSTANCE);
        instance(toggledOff, AzraelSkill.INSTANCE).setToggled(false);
        LivingEntity withoutSkill = new LivingEntity(ZOMBIE, new ServerLevel(), 40.0F);
        LivingEntity notOnServer = holder(new Level(), 40.0F, AzraelSkill.INSTANCE);

        for (LivingEntity entity : List.of(onCoolDown, toggledOff, withoutSkill, notOnServer)) {
            entity.m_6469_(GENERIC, 100.0F);
            assertEquals("generic", entity.getDeathCause());
            assertEquals(List.of(), entity.getEffects());
        }
    }

    @Test
    void damageThatBypassesInvulnerabilityStillKillsASkillHolder() {
        LivingEntity killed = holder(new ServerLevel(), 40.0F, AzraelSkill.INSTANCE);
        // Float.MAX_VALUE damage from f_19318_, whose death cause reads outOfWorld, kills the
        // holder even though its skill is toggled on and ready.
        killed.m_6469_(DamageSource.f_19318_, Float.MAX_VALUE);
        assertEquals("outOfWorld", killed.getDeathCause());
        assertEquals(List.of(), killed.getEffects());
    }

    @Test
    void dyingWithANullSourceFallsBackToOutOfWorldForSkillHolders() {
        LivingEntity holder = holder(new Level(), 20.0F, DeathAngelSkill.INSTANCE);
        // With a null source, the holder's death is recorded as outOfWorld instead of failing.
        // This runs on a plain Level, so it does not depend on the server check.
        holder.m_6667_(null);
        assertEquals("outOfWorld", holder.getDeathCause());

        LivingEntity other = new LivingEntity(ZOMBIE, new Level(), 20.0F);
        // An entity without the skill still fails on a null source and records no death cause.
        assertThrows(NullPointerException.class, () -> other.m_6667_(null));
        assertNull(other.getDeathCause());
    }
}
