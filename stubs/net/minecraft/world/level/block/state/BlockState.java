// Stand-in for the game's BlockState: a block in its one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean hasBlockEntity() {
        return block.hasBlockEntity;
    }

    public FluidState getFluidState() {
        return new FluidState(!block.liquid);
    }

    /**
     * Level and position are ignored here; in the game a block's shape may depend on them.
     */
    public VoxelShape getCollisionShape(LevelAccessor level, BlockPos pos) {
        return new VoxelShape(!block.hasCollision);
    }
}
