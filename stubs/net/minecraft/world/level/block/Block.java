// Stand-in for the game's Block: whether it collides, holds a fluid or has a block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean hasCollision;
    public final boolean liquid;
    public final boolean hasBlockEntity;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean hasCollision, boolean liquid, boolean hasBlockEntity) {
        this.hasCollision = hasCollision;
        this.liquid = liquid;
        this.hasBlockEntity = hasBlockEntity;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
