/*
 * Turns neutral-type mobs hostile on the server. Each such mob is checked when it joins a level
 * and then on every tenth tick of its own counter. A check finds the nearest living,
 * non-spectator, non-creative player within 32 blocks. If the mob can see that player or is within
 * 4 blocks, the player becomes the mob's target, the mob is marked aggressive and it is sent
 * walking toward them. Mobs implementing NeutralMob also get long-lasting anger keyed to that
 * player's UUID.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class Pasywneagresywnemoby {

    // Zasięg wykrywania gracza.
    // Trochę większy zasięg → wrogowie szybciej "łapią" gracza.
    private static final double TARGET_RANGE = 32.0;

    // Czas rozzłoszczenia.
    // 72000 tików = 1 godzina czasu rzeczywistego.
    private static final int ANGER_TIME = 72000;

    // Jeśli false:
    // mobki nie atakują graczy w trybie kreatywnym.
    private static final boolean ATTACK_CREATIVE_PLAYERS = false;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new Pasywneagresywnemoby();
    }

    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event == null) return;

        // Client-side joins are ignored; only the server copy of the mob acts.
        if (event.getLevel() == null || event.getLevel().isClientSide()) return;

        makeNeutralMobHostile(event.getEntity());
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event == null) return;

        Entity entity = event.getEntity();

        if (entity == null) return;
        if (entity.level() == null || entity.level().isClientSide()) return;

        // Checks only on every tenth tick, so at 20 ticks per second the nearest-player search
        // runs about twice a second per mob.
        if (entity.tickCount % 10 != 0) return;

        makeNeutralMobHostile(entity);
    }

    private static void makeNeutralMobHostile(Entity entity) {
        if (entity == null) return;
        // Only Mob instances have targets and navigation; other entities are ignored.
        if (!(entity instanceof Mob mob)) return;

        if (!isProvokableNeutralMob(mob)) return;

        if (!mob.isAlive()) return;
        if (mob.isRemoved()) return;
        // Mobs with AI disabled are left alone and never given a target.
        if (mob.isNoAi()) return;

        Level level = mob.level();

        if (level == null || level.isClientSide()) return;

        // Applies the predicate to the players within TARGET_RANGE of the mob's position and
        // returns the closest one that passes, or null.
        Player nearestPlayer = level.getNearestPlayer(
                mob.getX(),
                mob.getY(),
                mob.getZ(),
                TARGET_RANGE,
                target -> {
                    if (!(target instanceof Player player)) return false;

                    if (!player.isAlive()) return false;
                    if (player.isSpectator()) return false;

                    if (!ATTACK_CREATIVE_PLAYERS && player.isCreative()) return false;

                    return true;
                }
        );

        if (nearestPlayer == null) return;

        // Bez linii wzroku mob reaguje tylko na gracza bliżej niż 4 bloki.
        if (!mob.hasLineOfSight(nearestPlayer) && mob.distanceToSqr(nearestPlayer) > 16.0) {
            return;
        }

        // Set on every check, so the mob keeps switching to whichever qualifying player is
        // nearest.
        mob.setTarget(nearestPlayer);
        mob.setAggressive(true);

        // Moby neutralne dostają trwały gniew na gracza.
        if (mob instanceof NeutralMob neutralMob) {
            neutralMob.setTarget(nearestPlayer);
            neutralMob.setPersistentAngerTarget(nearestPlayer.getUUID());
            // The 72000-tick anger is renewed on each check that finds the player, so it does not
            // run down while the mob keeps finding them.
            neutralMob.setRemainingPersistentAngerTime(ANGER_TIME);
            neutralMob.setLastHurtByMob(nearestPlayer);
        }

        if (mob.getNavigation() != null) {
            // The speed modifier 1.15 scales the mob's normal movement speed; a new path is
            // requested on each check.
            mob.getNavigation().moveTo(nearestPlayer, 1.15);
        }
    }

    /**
     * Returns true for mobs implementing NeutralMob and for llamas, trader llamas, pandas and
     * goats, which are matched by class.
     */
    private static boolean isProvokableNeutralMob(Mob mob) {
        if (mob == null) return false;

        // Moby neutralne
        if (mob instanceof NeutralMob) return true;

        // Lamy
        if (mob instanceof Llama) return true;

        // Lamy wędrownego handlarza
        if (mob instanceof TraderLlama) return true;

        // Pandy
        if (mob instanceof Panda) return true;

        // Kozy
        if (mob instanceof Goat) return true;

        return false;
    }

    @EventBusSubscriber
    private static class PasywneagresywnemobyForgeBusEvents {

        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
