/*
 * Lets some non-hostile pathfinding mobs fight back against players who hurt them. Each candidate
 * gets a one-time 40% roll, stored in its persistent data, when it joins a server level. A mob
 * marked defensive is given a priority-0 chase-and-hit goal, and the UUID set stops that goal
 * being added twice to the same loaded instance. The damage handler sets the attacking player as
 * the mob's target, which is what starts the goal. The goal chases within 24 blocks and hits once
 * per 20 ticks for a damage value chosen by entity type.
 */
package net.mcreator.minecraftistooez;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class Defensiveanimal {
    /**
     * Checked once per mob because the outcome is saved: nextDouble() < 0.40, so about 40 of every
     * 100 candidates become defensive.
     */
    private static final double DEFENSIVE_CHANCE = 0.40;

    /**
     * Persistent-data flag meaning the roll already happened, so later joins after reloads keep
     * the first result.
     */
    private static final String ROLL_DONE_KEY = "mitez_defensive_roll_done";
    private static final String DEFENSIVE_KEY = "mitez_defensive_animal";

    /**
     * Static set shared by the join, leave and start handlers; the boolean returned by add() is
     * what prevents duplicate goals.
     */
    private static final Set<UUID> GOALS_ADDED = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void serverLoad(ServerStartingEvent event) {
        // The set is static, so entries from a previous server run in the same process would
        // otherwise block goals for mobs with those UUIDs.
        GOALS_ADDED.clear();
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide())
            return;

        if (!(event.getEntity() instanceof PathfinderMob mob))
            return;

        if (!isValidDefensiveCandidate(mob))
            return;

        CompoundTag data = mob.getPersistentData();

        // The flag and the result are written together, so a mob that rolled false stays passive
        // on every later join.
        if (!data.contains(ROLL_DONE_KEY)) {
            data.putBoolean(ROLL_DONE_KEY, true);
            data.putBoolean(DEFENSIVE_KEY, mob.getRandom().nextDouble() < DEFENSIVE_CHANCE);
        }

        // A missing key reads as false, so mobs that lost the roll stop here.
        if (!data.getBooleanOr(DEFENSIVE_KEY, false))
            return;

        addDefensiveGoals(mob);
    }

    // Po wyładowaniu moba nowa instancja z tym samym UUID musi znów dostać cel ataku.
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide())
            return;

        // Removing runs for every entity, and removing an absent UUID leaves the set unchanged.
        GOALS_ADDED.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onMobDamaged(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof PathfinderMob mob))
            return;

        if (mob.level().isClientSide())
            return;

        if (!mob.getPersistentData().getBooleanOr(DEFENSIVE_KEY, false))
            return;

        // getEntity() is the entity responsible for the damage, so a player's arrow also counts as
        // the player attacking.
        if (!(event.getSource().getEntity() instanceof Player player))
            return;

        /*
        * Jeżeli ten zwierzak należy do gracza, nie traktuje swojego właściciela
        * jako wroga nawet, gdy właściciel zada mu obrażenia.
        * */
        if (mob instanceof TamableAnimal tamable && tamable.isOwnedBy(player))
            return;

        // Creative and spectator players are never made targets; the goal's own checks also reject
        // spectators.
        if (player.isCreative() || player.isSpectator())
            return;

        // The goal reads mob.getTarget(), so setting it starts the chase; stopping navigation
        // drops the current path so the goal's moveTo takes over.
        mob.setTarget(player);
        mob.getNavigation().stop();
    }

    private static void addDefensiveGoals(PathfinderMob mob) {
        // Set.add returns false when the UUID is already present, so a second join of the same
        // loaded instance adds no second goal.
        if (!GOALS_ADDED.add(mob.getUUID()))
            return;

        // Lower numbers run first in a goal selector, so priority 0 wins the MOVE and LOOK flags
        // over goals with higher numbers.
        mob.goalSelector.addGoal(
                0,
                new DefensiveAttackGoal(mob, 1.15D)
        );
    }

    /**
     * Only the registry path is compared, so a modded entity named iron_golem, snow_golem or
     * warden in another namespace is excluded too.
     */
    private static boolean isValidDefensiveCandidate(PathfinderMob mob) {
        if (mob instanceof Enemy)
            return false;

        String id = getEntityPath(mob);

        return !id.equals("iron_golem")
                && !id.equals("snow_golem")
                && !id.equals("warden");
    }

    private static String getEntityPath(Entity entity) {
        return BuiltInRegistries.ENTITY_TYPE
                .getKey(entity.getType())
                .getPath();
    }

    /**
     * Vanilla paths get fixed values and anything else uses the health-based fallback; babies get
     * half, e.g. a baby cow deals 2.5 * 0.5 = 1.25.
     */
    private static float getDamageForMob(PathfinderMob mob) {
        String id = getEntityPath(mob);

        float damage = switch (id) {
            case "chicken",
                 "rabbit",
                 "bat",
                 "parrot" -> 1.0F;

            case "pig",
                 "sheep",
                 "cat",
                 "ocelot",
                 "fox" -> 1.5F;

            case "cow",
                 "mooshroom",
                 "goat",
                 "panda" -> 2.5F;

            case "wolf" -> 3.0F;

            case "llama",
                 "trader_llama",
                 "donkey",
                 "mule" -> 3.5F;

            case "horse",
                 "camel" -> 4.0F;

            case "polar_bear" -> 5.0F;

            case "villager",
                 "wandering_trader" -> 1.0F;

            case "turtle",
                 "armadillo" -> 2.0F;

            case "dolphin" -> 3.0F;

            default -> calculateFallbackDamage(mob);
        };

        if (mob.isBaby())
            damage *= 0.5F;

        return damage;
    }

    /**
     * Computes 1 + maxHealth / 12 clamped to 1..6; e.g. 30 HP gives 1 + 2.5 = 3.5, and 100 HP
     * gives about 9.33, clamped to 6.
     */
    private static float calculateFallbackDamage(PathfinderMob mob) {
        float healthBased = 1.0F + mob.getMaxHealth() / 12.0F;

        return clamp(healthBased, 1.0F, 6.0F);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Never picks a target itself; it acts only while the mob's current target is a living,
     * non-spectator player within 24 blocks.
     */
    private static class DefensiveAttackGoal extends Goal {
        private final PathfinderMob mob;
        private final double speedModifier;

        private int attackCooldown;
        private int pathRecalculateCooldown;

        /**
         * Stored squared so it can be compared with distanceToSqr without a square root: 24 blocks
         * becomes 576.
         */
        private static final double MAX_CHASE_DISTANCE_SQR = 24.0D * 24.0D;

        private DefensiveAttackGoal(PathfinderMob mob, double speedModifier) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = mob.getTarget();

            return target instanceof Player
                    && target.isAlive()
                    && !target.isSpectator()
                    && mob.distanceToSqr(target) <= MAX_CHASE_DISTANCE_SQR;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = mob.getTarget();

            return target instanceof Player
                    && target.isAlive()
                    && !target.isSpectator()
                    && mob.distanceToSqr(target) <= MAX_CHASE_DISTANCE_SQR;
        }

        @Override
        public void stop() {
            LivingEntity target = mob.getTarget();

            if (target instanceof Player)
                mob.setTarget(null);

            mob.getNavigation().stop();
        }

        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();

            if (!(target instanceof Player player))
                return;

            mob.getLookControl().setLookAt(player, 30.0F, 30.0F);

            // Post-decrement re-issues the path when the counter is at or below 0, then waits 4 to
            // 10 ticks (nextInt(7) gives 0..6) before re-pathing.
            if (pathRecalculateCooldown-- <= 0) {
                pathRecalculateCooldown = 4 + mob.getRandom().nextInt(7);
                mob.getNavigation().moveTo(player, speedModifier);
            }

            if (attackCooldown > 0) {
                attackCooldown--;
            }

            // The cooldown counts down even out of reach, and a hit resets it to 20 ticks, so
            // there is at most one hit per second.
            if (mob.distanceToSqr(player) <= getAttackReachSqr(player) && attackCooldown <= 0) {
                attackCooldown = 20;

                mob.swing(InteractionHand.MAIN_HAND);

                // hurtServer needs a ServerLevel; on any other level the swing plays but no damage
                // is dealt.
                if (mob.level() instanceof ServerLevel serverLevel) {
                    player.hurtServer(
                            serverLevel,
                            mob.damageSources().mobAttack(mob),
                            getDamageForMob(mob)
                    );
                }
            }
        }

        private double getAttackReachSqr(LivingEntity target) {
            double mobWidth = mob.getBbWidth();
            double targetWidth = target.getBbWidth();

            // Squares twice the mob's width, then adds the target's width unsquared; e.g. widths
            // 0.9 and 0.6 give 3.24 + 0.6 = 3.84, a reach of about 1.96 blocks.
            return mobWidth * 2.0D * mobWidth * 2.0D + targetWidth;
        }
    }
}
