/*
 * Slows block breaking for non-creative players by multiplying the current break speed by a factor
 * chosen from the held item's destroy speed on that block. Running at LOWEST priority, it scales
 * whatever value earlier handlers left. The setup, client and server-start handlers do nothing.
 */
package net.mcreator.minecraftistooez;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class Miningspeed {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new Miningspeed();
	}

	public Miningspeed() {
	}

	@EventBusSubscriber
	private static class MiningspeedForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {

		}
	}

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {

	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		var player = event.getEntity();

		if (player.isCreative()) {
			return;
		}

		float currentSpeed = event.getNewSpeed();

		// A speed of zero or below is left unchanged instead of being scaled.
		if (currentSpeed <= 0.0F) {
			return;
		}

		event.setNewSpeed(currentSpeed * getMiningMultiplier(player.getMainHandItem(), event.getState()));
	}

	/**
	 * An empty hand gives 0.12. Other factors rise with destroy speed: up to 1 gives 0.25, then
	 * 0.45, 0.60, 0.75 and 0.85 at each threshold, and 0.95 above 8. E.g. a speed-6 tool gets
	 * 0.75.
	 */
	private static float getMiningMultiplier(net.minecraft.world.item.ItemStack heldItem,
			net.minecraft.world.level.block.state.BlockState state) {
		if (heldItem.isEmpty()) {
			return 0.12F;
		}

		float toolSpeed = heldItem.getDestroySpeed(state);

		if (toolSpeed <= 1.0F) {
			return 0.25F;
		}

		if (toolSpeed <= 2.0F) {
			return 0.45F;
		}

		if (toolSpeed <= 4.0F) {
			return 0.60F;
		}

		if (toolSpeed <= 6.0F) {
			return 0.75F;
		}

		if (toolSpeed <= 8.0F) {
			return 0.85F;
		}

		return 0.95F;
	}

}
