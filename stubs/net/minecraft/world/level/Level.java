// Stand-in for the game's Level: blocks by position (air where none is set), its players and
// entities, its dimension, its side and a seedable random source.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    private final String dimension;
    private final boolean clientSide;
    private final RandomSource random = new RandomSource();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Player> players = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public Level(String dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public String dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public boolean isLoaded(BlockPos pos) {
        // Only the Y range counts in this stub, the same for every dimension; the game also checks
        // that the chunk is loaded and uses each dimension's own height.
        return pos.getY() >= MIN_Y && pos.getY() < MAX_Y;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * The flags are ignored and the result is always true here; the game returns false when
     * nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        if (entity instanceof Player player) {
            players.add(player);
        }
        return true;
    }

    public Player getNearestPlayer(double x, double y, double z, double range, Predicate<Entity> predicate) {
        Player nearest = null;
        double nearestDistance = range < 0.0 ? Double.MAX_VALUE : range * range;

        for (Player player : players) {
            double distance = player.distanceToSqr(x, y, z);
            if (distance < nearestDistance && predicate.test(player)) {
                nearest = player;
                nearestDistance = distance;
            }
        }

        return nearest;
    }
}
