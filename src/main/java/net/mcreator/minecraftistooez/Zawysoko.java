/*
 * Simulates thin air for survival players on the server each tick. onPlayerTick passes each
 * server-side player to handleHighAltitudeOxygen, which keeps an oxygen counter between 0 and 300
 * in the player's persistent data under one key. Below Y 160 the counter refills, and above it the
 * counter drains faster the higher the player is, with action-bar messages showing the state. At
 * zero oxygen the player takes drowning damage every 20 ticks. The setup and server-start handlers
 * are empty.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class Zawysoko {

	/**
	 * Key for the oxygen counter in persistent data; it is read and written on every tick a player
	 * is handled.
	 */
	private static final String ALTITUDE_OXYGEN_TAG = "zawysoko_altitude_oxygen";

	// Lack of oxygen starts exactly at the beginning of the height that the mod considers too high.
	private static final int START_LACK_OF_OXYGEN_Y = 160;
	private static final int MAX_OXYGEN = 300;
	private static final float SUFFOCATION_DAMAGE = 2.0F;

	private static final boolean AFFECT_CREATIVE_PLAYERS = false;

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new Zawysoko();
	}

	@EventBusSubscriber
	private static class ZawysokoForgeBusEvents {

		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {

		}
	}

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {

	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (event == null)
			return;
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;

		handleHighAltitudeOxygen(player);
	}

	private static void handleHighAltitudeOxygen(ServerPlayer player) {
		if (player == null)
			return;
		if (!player.isAlive())
			return;
		if (player.isSpectator())
			return;
		// Creative players return before the counter is touched, so it keeps whatever value it
		// had.
		if (player.isCreative())
			return;
		if (!(player.level() instanceof ServerLevel level))
			return;

		int currentY = player.blockPosition().getY();

		// The first handled tick writes a full tank, so a new player starts at 300.
		if (!player.getPersistentData().contains(ALTITUDE_OXYGEN_TAG)) {
			player.getPersistentData().putInt(ALTITUDE_OXYGEN_TAG, MAX_OXYGEN);
		}

		int oxygen = player.getPersistentData().getIntOr(ALTITUDE_OXYGEN_TAG, MAX_OXYGEN);

		if (currentY < START_LACK_OF_OXYGEN_Y) {
			// Normal air below the start Y: oxygen slowly recovers.
			if (oxygen < MAX_OXYGEN) {
				// Refills 4 per tick, so an empty counter reaches 300 in 75 ticks; any overshoot
				// is clamped back to the maximum.
				oxygen += 4;
				if (oxygen > MAX_OXYGEN)
					oxygen = MAX_OXYGEN;
				player.getPersistentData().putInt(ALTITUDE_OXYGEN_TAG, oxygen);
				// While refilling, the message is sent only on every 20th tick.
				if (player.tickCount % 20 == 0)
					player.displayClientMessage(Component.literal("§aOddychasz normalnie. Tlen się odnawia."), true);
			}
			return;
		}

		int heightAboveLimit = currentY - START_LACK_OF_OXYGEN_Y;
		// Drain grows by one per 20 blocks above the limit. Y 160 drains 1 per tick and Y 200
		// drains 3. Y 300 gives 8, and anything higher is capped at 8. A full tank lasts 300 ticks
		// at the limit and about 38 at the cap.
		int oxygenDrain = 1 + heightAboveLimit / 20;
		if (oxygenDrain < 1)
			oxygenDrain = 1;
		if (oxygenDrain > 8)
			oxygenDrain = 8;

		oxygen -= oxygenDrain;
		if (oxygen < 0)
			oxygen = 0;
		player.getPersistentData().putInt(ALTITUDE_OXYGEN_TAG, oxygen);

		// Percentage for the action bar; for example, 150 oxygen gives 50.
		int oxygenPercent = Math.round((oxygen / (float) MAX_OXYGEN) * 100.0F);
		if (oxygen > 0) {
			player.displayClientMessage(Component.literal("§bTlen: §f" + oxygenPercent + "% §7| §cJesteś za wysoko!"), true);
		} else {
			// Out of oxygen: drowning damage once per second.
			player.displayClientMessage(Component.literal("§4Brak tlenu! Dusisz się z wysokości."), true);
			// Deals 2.0 damage once every 20 ticks while the counter is empty, timed by the
			// player's own tickCount.
			if (player.tickCount % 20 == 0) {
				player.hurtServer(level, player.damageSources().drown(), SUFFOCATION_DAMAGE);
			}
		}
	}
}
