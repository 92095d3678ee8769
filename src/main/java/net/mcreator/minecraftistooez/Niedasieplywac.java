/*
 * Stops players from swimming freely: a living, non-spectator, non-creative player in water loses
 * the swimming and sprinting states. Their horizontal motion is scaled down and their vertical
 * speed is held at a fixed sink rate. The same routine runs at the start and the end of each
 * player tick, so horizontal motion is multiplied by 0.65 twice per tick.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class Niedasieplywac {
	/**
	 * Vertical speed in blocks per tick; any upward motion or slower sinking is replaced by this
	 * value, while faster falls are kept.
	 */
	private static final double SINK_SPEED = -0.18D;
	private static final double WATER_HORIZONTAL_SPEED_MULTIPLIER = 0.65D;

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new Niedasieplywac();
	}

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {}

	public Niedasieplywac() {}

	private static final boolean AFFECT_CREATIVE_PLAYERS = false;

	@SubscribeEvent
	public static void onPlayerTickPre(PlayerTickEvent.Pre event) {
		if (event == null) {
			return;
		}

		disableSwimming(event.getEntity());
	}

	@SubscribeEvent
	public static void onPlayerTickPost(PlayerTickEvent.Post event) {
		if (event == null) {
			return;
		}

		disableSwimming(event.getEntity());
	}

	private static void disableSwimming(Player player) {
		if (player == null) {
			return;
		}

		if (!player.isAlive() || player.isSpectator()) {
			return;
		}

		if (player.isCreative()) {
			return;
		}

		if (!player.isInWater()) {
			return;
		}

		/*
		 * Wyłączamy pozycję pływania Minecrafta.
		 * Dzięki temu gracz nie AutoSwimuje w pionie i nie może dowolnie wybijać się w górę.
		 */
		player.setSwimming(false);
		// Sprinting in water is what makes the player start swimming, so it is cleared along with
		// the swimming state.
		player.setSprinting(false);

		Vec3 motion = player.getDeltaMovement();

		if (motion == null) {
			return;
		}

		// E.g. a horizontal speed of 0.2 becomes 0.13 after one pass and about 0.085 after both
		// passes in a tick.
		double newX = motion.x * WATER_HORIZONTAL_SPEED_MULTIPLIER;
		double newZ = motion.z * WATER_HORIZONTAL_SPEED_MULTIPLIER;
		double newY = motion.y;

		/*
		 * Wymuszamy stałe opadanie: prędkość pionowa nigdy nie przekracza SINK_SPEED.
		 */
		if (newY > SINK_SPEED) {
			newY = SINK_SPEED;
		}

		player.setDeltaMovement(newX, newY, newZ);
		player.hasImpulse = true;
	}

	@EventBusSubscriber
	private static class NiedasieplywacForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {}
	}
}
