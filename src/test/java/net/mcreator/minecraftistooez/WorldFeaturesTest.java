/*
 * Checks the server-side world rules: block drops, falling placed blocks, defensive animals, mob
 * levels, and neutral mobs turning on players. Test entity types are registered with base
 * attributes. join adds an entity to its level before posting EntityJoinLevelEvent, so handlers
 * see it in place. Most rules act on that join; others act on EntityTickEvent, LivingDamageEvent
 * or goalSelector ticks. Random outcomes are pinned by seeding the level's random and replaying
 * the same seed with java.util.Random, which assumes one draw per decision.
 */
package net.mcreator.minecraftistooez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import org.junit.jupiter.api.Test;

class WorldFeaturesTest extends ModTest {
    /**
     * These base attributes are the values that mob levels and defensive damage build on, e.g.
     * zombie health 20 and attack 3.
     */
    private static final EntityType COW = EntityType.register("cow", MobCategory.CREATURE, 0.9F,
            Map.of(Attributes.MAX_HEALTH, 10.0));
    private static final EntityType LLAMA = EntityType.register("llama", MobCategory.CREATURE, 0.9F,
            Map.of(Attributes.MAX_HEALTH, 15.0));
    private static final EntityType ZOMBIE = EntityType.register("zombie", MobCategory.MONSTER, 0.6F,
            Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 3.0));

    /**
     * A monster on the ZOMBIE type; unlike the creature types here, it gets levels and is never
     * rolled as defensive.
     */
    private static class Zombie extends PathfinderMob implements Enemy {
        Zombie(Level level) {
            super(ZOMBIE, level);
        }
    }

    /**
     * A neutral mob on the COW type that stores the anger target and anger time the mod sets, so
     * tests can read them back.
     */
    private static class Wolf extends PathfinderMob implements NeutralMob {
        UUID angerTarget;
        int angerTime;

        Wolf(Level level) {
            super(COW, level);
        }

        @Override
        public void setPersistentAngerTarget(UUID target) {
            angerTarget = target;
        }

        @Override
        public void setRemainingPersistentAngerTime(int ticks) {
            angerTime = ticks;
        }
    }

    private final Block stone = new Block(true, false, false);
    private final BlockPos pos = new BlockPos(0, 64, 0);

    private <T extends Entity> T join(T entity) {
        // Joining twice posts the event twice, which tests use to check that rules do not repeat.
        entity.level().addFreshEntity(entity);
        bus.post(new EntityJoinLevelEvent(entity, entity.level()));
        return entity;
    }

    /**
     * Each drop is a new item, and the event carries 5 experience.
     */
    private BlockDropsEvent breakBlock(int drops) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < drops; i++) {
            items.add(new ItemStack(new Item()));
        }
        return bus.post(new BlockDropsEvent(level, items, 5));
    }

    @Test
    void brokenBlocksUsuallyDropNothing() {
        // Both randoms share seed 11, so each break's float from the level matches rolls: 0.35 or
        // less keeps all three drops and the 5 experience, anything higher clears both.
        level.getRandom().setSeed(11);
        Random rolls = new Random(11);
        int kept = 0;

        for (int i = 0; i < 40; i++) {
            BlockDropsEvent event = breakBlock(3);
            boolean keep = rolls.nextFloat() <= 0.35F;
            assertEquals(keep ? 3 : 0, event.getDrops().size());
            assertEquals(keep ? 5 : 0, event.getDroppedExperience());
            kept += keep ? 1 : 0;
        }
        // Seed 11 gives both outcomes within 40 breaks.
        assertTrue(kept > 0 && kept < 40);
    }

    @Test
    void aBreakWithNoDropsIsLeftAlone() {
        level.getRandom().setSeed(11);
        // With nothing to drop, experience stays and the level random is not drawn from: its next
        // float is still the first float of seed 11.
        assertEquals(5, breakBlock(0).getDroppedExperience());
        assertEquals(new Random(11).nextFloat(), level.getRandom().nextFloat());
    }

    /**
     * Places the block over the given block below, posts the place event and runs queued server
     * tasks; the block has fallen if its position is air afterwards.
     */
    private boolean falls(Level where, BlockState placed, BlockState below, Entity placer) {
        where.setBlock(pos, placed, 3);
        where.setBlock(pos.below(), below, 3);
        bus.post(new BlockEvent.EntityPlaceEvent(where, pos, placer));
        server.runAllTasks();
        return where.getBlockState(pos).isAir();
    }

    @Test
    void blocksWithNothingUnderThemFall() {
        ServerPlayer player = player(level, 2, 0, 0);
        level.setBlock(pos, stone.defaultBlockState(), 3);
        bus.post(new BlockEvent.EntityPlaceEvent(level, pos, player));
        // The placement handler only schedules the fall, so the block stays until runAllTasks.
        assertSame(stone.defaultBlockState(), level.getBlockState(pos));

        server.runAllTasks();

        assertTrue(level.getBlockState(pos).isAir());
        // Index 1, because the player was added to the level first.
        FallingBlockEntity falling = (FallingBlockEntity) level.entities.get(1);
        assertSame(stone.defaultBlockState(), falling.blockState);
        // The falling block drops as an item and hurts entities at 1 damage per block fallen,
        // capped at 40.
        assertTrue(falling.dropItem);
        assertTrue(falling.hurtEntities);
        assertEquals(1.0F, falling.fallDamagePerDistance);
        assertEquals(40, falling.fallDamageMax);
    }

    @Test
    void fallingBlockRules() {
        ServerPlayer player = player(level, 2, 0, 0);
        BlockState placed = stone.defaultBlockState();
        // Blocks built with the other two flag combinations below still let it fall.
        assertTrue(falls(level, placed, new Block(false, true, false).defaultBlockState(), player));
        assertTrue(falls(level, placed, new Block(false, false, false).defaultBlockState(), player));

        // The same full block below supports it.
        assertFalse(falls(level, placed, placed, player));
        BlockState air = Blocks.AIR.defaultBlockState();
        // No fall for a FallingBlock, for a block with the third flag set, when a Zombie places
        // it, or in a plain Level that is not a ServerLevel.
        assertFalse(falls(level, new FallingBlock().defaultBlockState(), air, player));
        assertFalse(falls(level, new Block(true, false, true).defaultBlockState(), air, player));
        assertFalse(falls(level, placed, air, new Zombie(level)));
        Level client = new Level(Level.OVERWORLD, true);
        assertFalse(falls(client, placed, air, player));
    }

    private boolean isDefensive(Entity mob) {
        // A missing flag counts as not defensive.
        return mob.getPersistentData().getBooleanOr("mitez_defensive_animal", false);
    }

    /**
     * Setting both flags before join skips the random roll and makes the mob defensive.
     */
    private <T extends Mob> T defensive(T mob) {
        mob.getPersistentData().putBoolean("mitez_defensive_roll_done", true);
        mob.getPersistentData().putBoolean("mitez_defensive_animal", true);
        return join(mob);
    }

    private void hurt(LivingEntity mob, Entity attacker) {
        // A damage source of type player whose attacker is the given entity.
        bus.post(new LivingDamageEvent.Post(mob, new DamageSource("player", attacker)));
    }

    @Test
    void defensiveAnimalsFightBack() {
        // Seed 31337 rolls this cow defensive, and it gets a single goal at priority 0.
        level.getRandom().setSeed(31337);
        PathfinderMob cow = join(new PathfinderMob(COW, level));
        assertTrue(isDefensive(cow));
        assertEquals(List.of(0), List.copyOf(cow.goalSelector.goals.values()));

        ServerPlayer player = player(level, 1, 0, 0);
        // Damage from a player makes that player the target.
        hurt(cow, player);
        assertSame(player, cow.getTarget());

        // Within 20 goal ticks the cow moves toward the player at speed 1.15 and lands one 2.5
        // hit, from 20 to 17.5.
        for (int tick = 0; tick < 20; tick++) {
            cow.goalSelector.tick();
        }
        assertSame(player, cow.getNavigation().target);
        assertEquals(1.15, cow.getNavigation().speed);
        assertEquals(17.5F, player.getHealth());

        // One more goal tick lands a second 2.5 hit.
        cow.goalSelector.tick();
        assertEquals(15.0F, player.getHealth());
    }

    @Test
    void defensiveRollRules() {
        level.getRandom().setSeed(5);
        Random rolls = new Random(5);
        // Each new cow takes one nextDouble; below 0.40 it is defensive with one goal. The second
        // join must neither roll again nor add a goal, or rolls would fall out of step.
        for (int i = 0; i < 10; i++) {
            PathfinderMob cow = join(new PathfinderMob(COW, level));
            join(cow);
            boolean defensive = rolls.nextDouble() < 0.40;
            assertEquals(defensive, isDefensive(cow));
            assertEquals(defensive ? 1 : 0, cow.goalSelector.goals.size());
        }

        // A defensive cow leaves, and a new entity with its UUID joins flagged defensive; it still
        // ends with exactly one goal.
        PathfinderMob cow = defensive(new PathfinderMob(COW, level));
        bus.post(new EntityLeaveLevelEvent(cow, level));
        PathfinderMob reloaded = new PathfinderMob(COW, level);
        reloaded.setUUID(cow.getUUID());
        assertEquals(1, defensive(reloaded).goalSelector.goals.size());

        CompoundTag zombie = join(new Zombie(level)).getPersistentData();
        CompoundTag golem = join(new PathfinderMob(EntityType.register("iron_golem", MobCategory.MISC, 1.4F,
                Map.of(Attributes.MAX_HEALTH, 100.0)), level)).getPersistentData();
        // Neither a monster nor the MISC-category golem is ever marked as rolled.
        assertFalse(zombie.contains("mitez_defensive_roll_done") || golem.contains("mitez_defensive_roll_done"));
    }

    @Test
    void defensiveTargetRules() {
        ServerPlayer owner = player(level, 1, 0, 0);
        // A tamed animal ignores damage from its owner.
        TamableAnimal pet = defensive(new TamableAnimal(COW, level));
        pet.owner = owner.getUUID();
        hurt(pet, owner);
        assertNull(pet.getTarget());

        PathfinderMob cow = defensive(new PathfinderMob(COW, level));
        // A creative attacker is not targeted.
        owner.gameMode = GameType.CREATIVE;
        hurt(cow, owner);
        assertNull(cow.getTarget());

        ServerPlayer player = player(level, 1, 0, 0);
        hurt(cow, player);
        cow.goalSelector.tick();
        // Once the attacker is 30 blocks away, the next goal tick drops both the target and the
        // navigation.
        player.setPos(30, 0, 0);
        cow.goalSelector.tick();
        assertNull(cow.getTarget());
        assertNull(cow.getNavigation().target);
    }

    /**
     * Builds a mob with the named type and health, makes it defensive and lets it hit once; the
     * result is the damage dealt to a full-health player.
     */
    private float hitDamage(String kind, double maxHealth, boolean baby) {
        PathfinderMob mob = new PathfinderMob(EntityType.register(kind, MobCategory.CREATURE, 0.9F,
                Map.of(Attributes.MAX_HEALTH, maxHealth)), level);
        mob.baby = baby;
        ServerPlayer player = player(level, 1, 0, 0);
        hurt(defensive(mob), player);
        mob.goalSelector.tick();
        return 20.0F - player.getHealth();
    }

    @Test
    void defensiveDamageRules() {
        // A baby cow with 10 health hits for 1.25, half the adult's 2.5; 36 health gives 4, and
        // 120 gives 6.
        assertEquals(1.25F, hitDamage("cow", 10, true), 1e-6);
        assertEquals(4.0F, hitDamage("modded_beast", 36, false), 1e-6);
        assertEquals(6.0F, hitDamage("modded_giant", 120, false), 1e-6);
    }

    private String name(Entity entity) {
        // Null when the entity has no custom name.
        return entity.getCustomName() == null ? null : entity.getCustomName().getString();
    }

    private double attribute(LivingEntity entity, String attribute) {
        return entity.getAttribute(attribute).getBaseValue();
    }

    @Test
    void monstersGetLevels() {
        // Seed 7 gives level 7, stored under both keys. Each level adds 5 health and 0.5 attack:
        // 20 + 35 = 55 and 3 + 3.5 = 6.5. The mob is healed to the new maximum and named with its
        // level, a ten-cell bar and its health.
        level.getRandom().setSeed(7);
        Zombie zombie = join(new Zombie(level));

        assertEquals(7, zombie.getPersistentData().getIntOr("moblevels_v2_level", 0));
        assertEquals(7, zombie.getPersistentData().getIntOr("level", 0));
        assertEquals(55.0, attribute(zombie, Attributes.MAX_HEALTH));
        assertEquals(6.5, attribute(zombie, Attributes.ATTACK_DAMAGE));
        assertEquals(55.0F, zombie.getHealth());
        assertEquals("§6Lv. 7 §7[§c██████████§7] §f55§7/§f55 §cHP", name(zombie));
        assertTrue(zombie.isCustomNameVisible());
    }

    @Test
    void mobLevelRules() {
        Zombie zombie = new Zombie(level);
        // An already initialised level-4 zombie, joined twice, gets 20 + 4 × 5 = 40 health with no
        // doubled bonus, and keeps its current 13 health.
        zombie.getPersistentData().putBoolean("moblevels_v2_initialized", true);
        zombie.getPersistentData().putInt("moblevels_v2_level", 4);
        join(zombie);
        join(zombie);
        zombie.setHealth(13.0F);
        zombie.tickCount = 10;
        bus.post(new EntityTickEvent.Post(zombie));
        assertEquals(40.0, attribute(zombie, Attributes.MAX_HEALTH));
        assertEquals(13.0F, zombie.getHealth());
        // A tick at tickCount 10 refreshes the name: 13 of 40 fills 3 of the 10 cells.
        assertEquals("§6Lv. 4 §7[§c███░░░░░░░§7] §f13§7/§f40 §cHP", name(zombie));

        Zombie old = new Zombie(level);
        old.getPersistentData().putBoolean("moblevels_v2_initialized", true);
        old.getPersistentData().putInt("moblevels_v2_level", 2);
        // Stored original values serve as the base: 30 + 2 × 5 = 40 health and 4 + 2 × 0.5 = 5
        // attack.
        old.getPersistentData().putDouble("moblevels_original_max_health", 30.0);
        old.getPersistentData().putDouble("moblevels_original_attack_damage", 4.0);
        join(old);
        assertEquals(40.0, attribute(old, Attributes.MAX_HEALTH));
        assertEquals(5.0, attribute(old, Attributes.ATTACK_DAMAGE));

        // Creatures and players get no level, no name and no attribute change.
        PathfinderMob cow = join(new PathfinderMob(COW, level));
        ServerPlayer player = join(new ServerPlayer(level));
        assertNull(name(cow));
        assertNull(name(player));
        assertEquals(10.0, attribute(cow, Attributes.MAX_HEALTH));
        assertEquals(20.0, attribute(player, Attributes.MAX_HEALTH));
    }

    @Test
    void neutralMobsTurnOnPlayers() {
        ServerPlayer player = player(level, 10, 0, 0);
        Llama llama = new Llama(LLAMA, level);
        // Stubs whether this mob can see the player.
        llama.lineOfSight = true;
        join(llama);

        // On join, a llama that sees a player 10 blocks away targets the player, turns aggressive
        // and moves toward the player at speed 1.15.
        assertSame(player, llama.getTarget());
        assertTrue(llama.isAggressive());
        assertSame(player, llama.getNavigation().target);
        assertEquals(1.15, llama.getNavigation().speed);

        // A neutral mob is provoked on an entity tick at tickCount 10 instead: its target, anger
        // target UUID, 72000 ticks of anger and last attacker are all set to the player.
        Wolf wolf = new Wolf(level);
        wolf.lineOfSight = true;
        wolf.tickCount = 10;
        bus.post(new EntityTickEvent.Post(wolf));
        assertSame(player, wolf.getTarget());
        assertEquals(player.getUUID(), wolf.angerTarget);
        assertEquals(72000, wolf.angerTime);
        assertSame(player, wolf.getLastHurtByMob());
    }

    private LivingEntity targetOf(BiFunction<EntityType, Level, ? extends Mob> kind, boolean sees, double distance,
            GameType mode) {
        // A fresh level per call holds only this one player, standing on the x axis at the given
        // distance.
        ServerLevel here = new ServerLevel(server, Level.OVERWORLD);
        player(here, distance, 0, 0).gameMode = mode;
        Mob mob = kind.apply(LLAMA, here);
        mob.lineOfSight = sees;
        return join(mob).getTarget();
    }

    @Test
    void provocationRules() {
        for (BiFunction<EntityType, Level, ? extends Mob> kind : List.<BiFunction<EntityType, Level, ? extends Mob>>of(
                Panda::new, Goat::new, TraderLlama::new)) {
            // Pandas, goats and trader llamas are provoked just like the llama.
            assertTrue(targetOf(kind, true, 10, GameType.SURVIVAL) instanceof ServerPlayer);
        }
        // Without sight only a player closer than 4 blocks is targeted: 3.9 is, 4.1 is not.
        assertTrue(targetOf(Llama::new, false, 3.9, GameType.SURVIVAL) instanceof ServerPlayer);
        assertNull(targetOf(Llama::new, false, 4.1, GameType.SURVIVAL));
        // No target at 33 blocks, or for creative or spectator players.
        assertNull(targetOf(Llama::new, true, 33, GameType.SURVIVAL));
        assertNull(targetOf(Llama::new, true, 10, GameType.CREATIVE));
        assertNull(targetOf(Llama::new, true, 10, GameType.SPECTATOR));
        // A plain PathfinderMob, and a llama with noAi set, never target.
        assertNull(targetOf(PathfinderMob::new, true, 10, GameType.SURVIVAL));
        assertNull(targetOf((type, here) -> {
            Llama llama = new Llama(type, here);
            llama.noAi = true;
            return llama;
        }, true, 10, GameType.SURVIVAL));
    }
}
