/*
 * Checks the mod's server-side player rules by posting NeoForge events straight onto the ModTest
 * bus: break speed, refused bed spawns, sinking in water, altitude oxygen, Nether heat and water
 * cooling, and sprint stamina. Oxygen and heat are kept in the player's persistent data under the
 * two keys below, which tests both seed and read back. Sinking reacts to PlayerTickEvent.Pre and
 * the other tick rules to Post. Tests set tickCount to 20 or 40 where they expect damage or heat
 * warnings.
 */
package net.mcreator.minecraftistooez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerSetSpawnEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.Test;

class PlayerFeaturesTest extends ModTest {
    /**
     * Persistent-data keys that the mod reads and writes; reading them with getIntOr and -1
     * exposes a missing key.
     */
    private static final String OXYGEN = "zawysoko_altitude_oxygen";
    private static final String HEAT = "nieprzegrzejsie_heat";

    /**
     * The Item speed maps in the tests are keyed by this instance.
     */
    private final Block stone = new Block(true, false, false);
    private final ServerPlayer player = player(level, 0, 64, 0);

    private float breakSpeed(Player player, Item tool, float speed) {
        // A null tool means an empty main hand.
        player.mainHandItem = tool == null ? ItemStack.EMPTY : new ItemStack(tool);
        // post returns the event, so the adjusted speed is read back from it.
        return bus.post(new PlayerEvent.BreakSpeed(player, stone.defaultBlockState(), speed)).getNewSpeed();
    }

    @Test
    void miningIsSlowerWithWeakerTools() {
        // Bare hands give 0.12 of the base speed, and a tool rated 6 for the block gives 0.75.
        assertEquals(0.12F, breakSpeed(player, null, 1.0F), 1e-6);
        assertEquals(0.75F, breakSpeed(player, new Item(Map.of(stone, 6.0F)), 1.0F), 1e-6);
    }

    @Test
    void miningRules() {
        // A tool rated 9 gives 0.95, a base speed of 0 stays 0, and creative mode keeps the base
        // untouched.
        assertEquals(0.95F, breakSpeed(player, new Item(Map.of(stone, 9.0F)), 1.0F), 1e-6);
        assertEquals(0.0F, breakSpeed(player, null, 0.0F));
        player.gameMode = GameType.CREATIVE;
        assertEquals(1.0F, breakSpeed(player, null, 1.0F));
    }

    @Test
    void bedsDoNotSetTheSpawnPoint() {
        // A normal spawn change is cancelled, and the refusal is sent to the action bar.
        PlayerSetSpawnEvent event = bus.post(new PlayerSetSpawnEvent(player, new BlockPos(5, 64, 5), false));

        assertTrue(event.isCanceled());
        assertEquals("§cŁóżka nie ustawiają punktu odrodzenia w tym świecie.", player.lastMessage.getString());
        assertTrue(player.lastMessageOnActionBar);
    }

    @Test
    void forcedAndClearedSpawnsPass() {
        // Forced spawn changes and clearing with a null position go through, and no message is
        // sent.
        assertFalse(bus.post(new PlayerSetSpawnEvent(player, new BlockPos(5, 64, 5), true)).isCanceled());
        assertFalse(bus.post(new PlayerSetSpawnEvent(player, null, false)).isCanceled());
        assertNull(player.lastMessage);
    }

    @Test
    void playersSinkInsteadOfSwimming() {
        player.inWater = true;
        player.setSwimming(true);
        player.setSprinting(true);
        player.setDeltaMovement(0.5, 0.3, -0.2);

        // Sinking runs in the Pre phase.
        bus.post(new PlayerTickEvent.Pre(player));

        // Swimming and sprinting stop; horizontal speed is scaled by 0.65 (0.5 to 0.325, -0.2 to
        // -0.13), vertical speed becomes -0.18, and hasImpulse is set.
        assertFalse(player.isSwimming());
        assertFalse(player.isSprinting());
        assertEquals(0.325, player.getDeltaMovement().x, 1e-9);
        assertEquals(-0.18, player.getDeltaMovement().y, 1e-9);
        assertEquals(-0.13, player.getDeltaMovement().z, 1e-9);
        assertTrue(player.hasImpulse);
    }

    @Test
    void swimmingRules() {
        player.inWater = true;
        player.setDeltaMovement(0.0, -0.5, 0.0);
        // A Post-phase tick in water leaves downward speed alone.
        bus.post(new PlayerTickEvent.Post(player));
        assertEquals(-0.5, player.getDeltaMovement().y);

        // Creative and spectator players keep their upward speed.
        for (GameType mode : new GameType[] { GameType.CREATIVE, GameType.SPECTATOR }) {
            player.gameMode = mode;
            player.setDeltaMovement(0.5, 0.3, 0.0);
            bus.post(new PlayerTickEvent.Pre(player));
            assertEquals(0.3, player.getDeltaMovement().y);
        }

        // Out of water nothing changes, and hasImpulse stays false.
        player.gameMode = GameType.SURVIVAL;
        player.inWater = false;
        player.hasImpulse = false;
        bus.post(new PlayerTickEvent.Pre(player));
        assertEquals(0.3, player.getDeltaMovement().y);
        assertFalse(player.hasImpulse);
    }

    @Test
    void thinAirUpHigh() {
        // At y 200 one tick takes oxygen from the full 300 to 297, and 297 of 300 shows as 99%.
        player.setPos(0, 200, 0);
        bus.post(new PlayerTickEvent.Post(player));

        assertEquals(297, player.getPersistentData().getIntOr(OXYGEN, -1));
        assertEquals("§bTlen: §f99% §7| §cJesteś za wysoko!", player.lastMessage.getString());
    }

    @Test
    void altitudeOxygenRules() {
        // At y 320 the loss is 8 a tick, from 300 to 292.
        player.setPos(0, 320, 0);
        bus.post(new PlayerTickEvent.Post(player));
        assertEquals(292, player.getPersistentData().getIntOr(OXYGEN, -1));

        // With oxygen at 0 and tickCount 20, the player takes 2 drown damage, from 20 to 18.
        player.getPersistentData().putInt(OXYGEN, 0);
        player.tickCount = 20;
        bus.post(new PlayerTickEvent.Post(player));
        assertEquals(18.0F, player.getHealth());
        assertEquals("drown", player.lastDamageSource.type);
        assertEquals("§4Brak tlenu! Dusisz się z wysokości.", player.lastMessage.getString());

        // At y 159 oxygen refills up to a cap of 300: 298 becomes 300.
        player.setPos(0, 159, 0);
        player.getPersistentData().putInt(OXYGEN, 298);
        bus.post(new PlayerTickEvent.Post(player));
        assertEquals(300, player.getPersistentData().getIntOr(OXYGEN, -1));

        // Creative players keep full oxygen even at y 320.
        player.gameMode = GameType.CREATIVE;
        player.setPos(0, 320, 0);
        bus.post(new PlayerTickEvent.Post(player));
        assertEquals(300, player.getPersistentData().getIntOr(OXYGEN, -1));
    }

    @Test
    void netherHeatsThePlayerUp() {
        // The Nether adds 2 heat a tick, so two ticks from 0 give 4.
        ServerPlayer hot = player(new ServerLevel(server, Level.NETHER), 0, 64, 0);
        hot.tickCount = 1;

        bus.post(new PlayerTickEvent.Post(hot));
        bus.post(new PlayerTickEvent.Post(hot));

        assertEquals(4, hot.getPersistentData().getIntOr(HEAT, -1));
    }

    @Test
    void heatRules() {
        ServerPlayer hot = player(new ServerLevel(server, Level.NETHER), 0, 64, 0);
        // 999 plus 2 is capped at 1000; at the cap with tickCount 20, the player takes 2 fire
        // damage and gets a message.
        hot.getPersistentData().putInt(HEAT, 999);
        hot.tickCount = 20;
        bus.post(new PlayerTickEvent.Post(hot));
        assertEquals(1000, hot.getPersistentData().getIntOr(HEAT, -1));
        assertEquals(18.0F, hot.getHealth());
        assertEquals("on_fire", hot.lastDamageSource.type);
        assertEquals("§4Organizm jest przegrzany! Pij wodę albo umrzesz.", hot.lastMessage.getString());

        // 748 becomes 750, or 75%, which at tickCount 40 brings the near-overheating warning.
        hot.getPersistentData().putInt(HEAT, 748);
        hot.tickCount = 40;
        bus.post(new PlayerTickEvent.Post(hot));
        assertEquals("§cJesteś blisko przegrzania. Wypij wodę.", hot.lastMessage.getString());

        // Outside the Nether heat falls, and a small value is clamped at 0 instead of going
        // negative.
        player.getPersistentData().putInt(HEAT, 2);
        bus.post(new PlayerTickEvent.Post(player));
        assertEquals(0, player.getPersistentData().getIntOr(HEAT, -1));

        // A creative player in the Nether has the 750 heat reset to 0.
        hot.gameMode = GameType.CREATIVE;
        bus.post(new PlayerTickEvent.Post(hot));
        assertEquals(0, hot.getPersistentData().getIntOr(HEAT, -1));
    }

    private ItemStack potion(String potion) {
        // A potion item carrying the named potion contents.
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void waterCoolsThePlayerDown() {
        // Water removes 350 heat: 500 becomes 150, shown as 15%; a second drink at 150 stops at 0.
        player.getPersistentData().putInt(HEAT, 500);
        bus.post(new LivingEntityUseItemEvent.Finish(player, potion("water")));

        assertEquals(150, player.getPersistentData().getIntOr(HEAT, -1));
        assertEquals("§bWypiłeś wodę. Organizm się ochładza. §7Przegrzanie: §f15%", player.lastMessage.getString());

        bus.post(new LivingEntityUseItemEvent.Finish(player, potion("water")));
        assertEquals(0, player.getPersistentData().getIntOr(HEAT, -1));
    }

    @Test
    void onlyWaterCoolsAndOnlyWhenHot() {
        player.getPersistentData().putInt(HEAT, 500);
        // Other potions leave heat unchanged.
        bus.post(new LivingEntityUseItemEvent.Finish(player, potion("swiftness")));
        assertEquals(500, player.getPersistentData().getIntOr(HEAT, -1));

        // Drinking water at 0 heat sends no message.
        player.getPersistentData().putInt(HEAT, 0);
        bus.post(new LivingEntityUseItemEvent.Finish(player, potion("water")));
        assertNull(player.lastMessage);
    }

    /**
     * Sprints while moving, one tick at a time, until the mod stops the sprint.
     */
    private int ticksUntilSprintStops(Player player) {
        // Horizontal movement is required; with zero velocity the same ticks count as rest, which
        // standStill relies on.
        player.setDeltaMovement(0.3, 0.0, 0.0);
        player.setSprinting(true);
        int ticks = 0;
        // The 500-tick limit ends the loop when the sprint never stops, so a result of 500 means
        // no drain.
        while (player.isSprinting() && ticks < 500) {
            bus.post(new PlayerTickEvent.Post(player));
            ticks++;
        }
        return ticks;
    }

    private void standStill(Player player, int ticks) {
        player.setDeltaMovement(0.0, 0.0, 0.0);
        for (int i = 0; i < ticks; i++) {
            bus.post(new PlayerTickEvent.Post(player));
        }
    }

    @Test
    void sprintingTiresThePlayer() {
        // 100 stamina, 1 a tick: below 12 after 89 ticks.
        assertEquals(89, ticksUntilSprintStops(player));
    }

    @Test
    void staminaRules() {
        // Food 16: regenerates 2 a tick, so 10 ticks of rest give 20 more ticks of sprint.
        player.getFoodData().setFoodLevel(16);
        ticksUntilSprintStops(player);
        standStill(player, 10);
        // After the first run stamina sits at 11; ten rest ticks make 31, and 20 ticks at 1 each
        // bring it back to 11.
        assertEquals(20, ticksUntilSprintStops(player));

        // Food 8: maximum 40, regenerates 1 a tick, sprint drains 2.
        player.getFoodData().setFoodLevel(8);
        standStill(player, 10);
        // From 11, ten rest ticks at 1 give 21, and draining 2 a tick goes 19, 17, 15, 13, 11:
        // five ticks.
        assertEquals(5, ticksUntilSprintStops(player));

        // Food 5: maximum 25, no regeneration, sprint drains 3.
        Player hungry = player(level, 0, 64, 0);
        hungry.getFoodData().setFoodLevel(5);
        // 25 falls by 3 a tick to 22, 19, 16, 13, 10: five ticks.
        assertEquals(5, ticksUntilSprintStops(hungry));
        standStill(hungry, 10);
        // With no regeneration stamina stays at 10, so a single tick of sprint already ends it.
        assertEquals(1, ticksUntilSprintStops(hungry));

        Player flying = player(level, 0, 64, 0);
        flying.getAbilities().flying = true;
        // Flying and creative players are never drained, so the loop hits its 500-tick limit.
        assertEquals(500, ticksUntilSprintStops(flying));
        flying.getAbilities().flying = false;
        flying.gameMode = GameType.CREATIVE;
        assertEquals(500, ticksUntilSprintStops(flying));
    }
}
