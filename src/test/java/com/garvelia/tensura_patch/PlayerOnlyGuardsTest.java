/*
 * Checks that callbacks of skills in the StellarPrism package reach only player holders and are
 * skipped for null events. A skill class outside that package receives every call whatever the
 * holder or event. It also checks that Asta ignores a dying non-player, and that
 * AttributeEvent.onEntitySize accepts a non-player and a null event and takes its level from the
 * entity's m_9236_. callAll drives all fourteen callbacks through a ManasSkillInstance, and
 * RecordingSkill records which of them got through.
 */
package com.garvelia.tensura_patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.RadientFox.stellarprism.RecordingSkill;
import com.RadientFox.stellarprism.ability.skill.unique.Asta;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.mojang.authlib.GameProfile;
import com.shin.shinstensuraracemodeladdon.events.AttributeEvent;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class PlayerOnlyGuardsTest {
    /**
     * The order matches the order callAll issues its calls, with onHeld last. Comparing the lists
     * fails if any call is missing or out of order.
     */
    private static final List<String> ALL = List.of("onTick", "onPressed", "onRelease", "onScroll", "onRightClickBlock",
            "onBeingTargeted", "onBeingDamaged", "onDamageEntity", "onTouchEntity", "onTakenDamage", "onProjectileHit",
            "onDeath", "onRespawn", "onHeld");
    /**
     * These fields are rebuilt for each test, so the health change made in
     * astaOnDeathSkipsNonPlayers does not carry into other tests.
     */
    private final LivingEntity zombie = new LivingEntity(new EntityType("minecraft:zombie"), new Level(), 20.0F);
    private final Player player = new Player(new Level(), new GameProfile("Steve"));

    /** A skill of another mod: its class lies outside StellarPrism's package. */
    static class OtherModSkill extends RecordingSkill {
    }

    /**
     * The respawn event is a separate parameter because the tests pass null for it when the holder
     * is a zombie.
     */
    private static boolean callAll(ManasSkillInstance instance, LivingEntity holder, PlayerEvent.PlayerRespawnEvent respawn) {
        instance.onTick(holder);
        instance.onPressed(holder);
        instance.onRelease(holder, 3);
        instance.onScroll(holder, 1.0);
        instance.onRightClickBlock(holder, new BlockHitResult());
        instance.onBeingTargeted(holder, new LivingChangeTargetEvent(holder));
        instance.onBeingDamaged(new LivingAttackEvent(holder));
        instance.onDamageEntity(holder, new LivingHurtEvent(holder));
        instance.onTouchEntity(holder, new LivingHurtEvent(holder));
        instance.onTakenDamage(new LivingDamageEvent(holder));
        instance.onProjectileHit(holder, new ProjectileImpactEvent(holder));
        instance.onDeath(new LivingDeathEvent(holder));
        instance.onRespawn(respawn);
        // onHeld goes last, so the returned value shows whether this final call reached the skill.
        return instance.onHeld(holder, 3);
    }

    @Test
    void stellarPrismSkillCallbacksReachOnlyPlayers() {
        RecordingSkill stellar = new RecordingSkill();
        // A zombie holder gets nothing through: onHeld yields false and the list stays empty.
        assertFalse(callAll(new ManasSkillInstance(stellar), zombie, null));
        assertEquals(List.of(), stellar.calls);

        // With a player holder and a real respawn event, all fourteen calls arrive in order. The
        // zombie run added nothing, so the list equals ALL exactly.
        assertTrue(callAll(new ManasSkillInstance(stellar), player, new PlayerEvent.PlayerRespawnEvent(player)));
        assertEquals(ALL, stellar.calls);

        RecordingSkill other = new OtherModSkill();
        // The skill's own class decides. OtherModSkill inherits every override from the
        // StellarPrism package, yet it receives everything, even on a zombie.
        assertTrue(callAll(new ManasSkillInstance(other), zombie, null));
        assertEquals(ALL, other.calls);
    }

    @Test
    void nullEventsSkipOnlyStellarPrismSkills() {
        for (RecordingSkill skill : List.of(new RecordingSkill(), new OtherModSkill())) {
            ManasSkillInstance instance = new ManasSkillInstance(skill);
            instance.onBeingDamaged(null);
            instance.onTakenDamage(null);
            instance.onDeath(null);
            instance.onRespawn(null);
            // The four event-only callbacks get null here. Only the StellarPrism skill skips them,
            // while the other skill records all four in call order.
            List<String> expected = skill instanceof OtherModSkill ? List.of("onBeingDamaged", "onTakenDamage", "onDeath", "onRespawn") : List.of();
            assertEquals(expected, skill.calls);
        }
    }

    @Test
    void astaOnDeathSkipsNonPlayers() {
        Asta asta = new Asta();
        ManasSkillInstance instance = new ManasSkillInstance(asta);
        LivingDeathEvent zombieDeath = new LivingDeathEvent(zombie);
        // A non-player's death is left uncanceled, rather than Asta failing on the entity.
        asta.onDeath(instance, zombieDeath);
        assertFalse(zombieDeath.isCanceled());

        LivingDeathEvent playerDeath = new LivingDeathEvent(player);
        // After m_21153_(0.0F), the canceled event and a health of 20.0 show that Asta acted on
        // the player.
        player.m_21153_(0.0F);
        asta.onDeath(instance, playerDeath);
        assertTrue(playerDeath.isCanceled());
        assertEquals(20.0F, player.getHealth());

        // Called directly, Asta still throws on a null event. The null skipping checked above
        // applies only to calls made through ManasSkillInstance.
        assertThrows(NullPointerException.class, () -> asta.onDeath(instance, null));
    }

    @Test
    void entitySizeHandlerRunsForPlayersAndReadsTheLevelThroughItsGetter() {
        // The non-player and the null event only need to complete without throwing; nothing else
        // is asserted for them.
        AttributeEvent.onEntitySize(new EntityEvent.Size(zombie));
        AttributeEvent.onEntitySize(null);

        Level current = new Level();
        // m_9236_ returns a different Level from the one given to the constructor. assertSame
        // therefore shows that the handler read the level through m_9236_.
        Player moved = new Player(new Level(), new GameProfile("Steve")) {
            @Override
            public Level m_9236_() {
                return current;
            }
        };
        AttributeEvent.onEntitySize(new EntityEvent.Size(moved));
        assertSame(current, AttributeEvent.lastSizedLevel);
    }
}
