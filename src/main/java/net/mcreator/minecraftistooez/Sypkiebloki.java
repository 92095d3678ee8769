/*
 * Turns blocks that players place over open space into falling blocks on the server. The placement
 * handler ignores non-player placers and client-side levels, then queues makePlacedBlockFall on
 * the server thread with the level and position. That method re-reads the block and skips air,
 * blocks that already fall and blocks with a block entity. It then asks canFallThrough about the
 * block below to decide whether to swap the placed block for air and spawn a falling entity. The
 * setup and server-start handlers do nothing.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class Sypkiebloki {

	public Sypkiebloki() {

	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new Sypkiebloki();
	}

	@EventBusSubscriber
	private static class SypkieblokiForgeBusEvents {

		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {

		}
	}

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {

	}

	@SubscribeEvent
	public static void onPlayerPlaceBlock(BlockEvent.EntityPlaceEvent event) {
		if (event == null)
			return;
		if (!(event.getEntity() instanceof Player))
			return;
		if (!(event.getLevel() instanceof Level level))
			return;
		if (level.isClientSide())
			return;
		BlockPos pos = event.getPos();
		if (pos == null)
			return;
		// Queued as a server task instead of acting inside the event, so the state read later is
		// whatever is left in the world once the event has been handled.
		level.getServer().execute(() -> makePlacedBlockFall(level, pos));
	}

	// A normal block placed by a player with nothing solid below it turns into a falling block
	// that drops as an item and hurts entities it lands on.
	private static void makePlacedBlockFall(Level level, BlockPos pos) {
		if (level == null || pos == null || level.isClientSide())
			return;
		if (!level.isLoaded(pos))
			return;
		BlockState placedState = level.getBlockState(pos);
		if (placedState == null || placedState.isAir())
			return;
		if (placedState.getBlock() instanceof FallingBlock)
			return;
		// Blocks holding a block entity stay where they are.
		if (placedState.hasBlockEntity())
			return;

		BlockPos below = pos.below();
		if (!level.isLoaded(below))
			return;
		BlockState belowState = level.getBlockState(below);

		if (!canFallThrough(belowState))
			return;

		// Flag 3 notifies neighbours and sends the change to clients. The entity is built from
		// placedState, which was read before this line, so the block type survives the swap to
		// air.
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		FallingBlockEntity falling = FallingBlockEntity.fall(level, pos, placedState);
		if (falling != null) {
			falling.dropItem = true;
			// Each block fallen deals 1.0 damage, capped at 40.
			falling.setHurtsEntities(1.0F, 40);
		}
	}

	private static boolean canFallThrough(BlockState state) {
		if (state == null)
			return true;
		if (state.isAir())
			return true;
		FluidState fluidState = state.getFluidState();
		if (fluidState != null && !fluidState.isEmpty())
			return true;
		// Anything with an empty collision shape below counts as open space, so the block drops
		// through it. The null getter and zero position are passed only to query that shape.
		return state.getCollisionShape(null, BlockPos.ZERO).isEmpty();
	}
}
