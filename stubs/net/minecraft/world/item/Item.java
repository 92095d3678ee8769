// Stand-in for the game's Item: a tool mines the blocks in its table at their speed, and anything
// else at 1.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    private final Map<Block, Float> destroySpeeds;

    public Item() {
        this(Map.of());
    }

    public Item(Map<Block, Float> destroySpeeds) {
        this.destroySpeeds = destroySpeeds;
    }

    public float getDestroySpeed(BlockState state) {
        return destroySpeeds.getOrDefault(state.getBlock(), 1.0F);
    }
}
