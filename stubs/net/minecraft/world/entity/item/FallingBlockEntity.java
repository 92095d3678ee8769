// Stand-in for the game's FallingBlockEntity: a block state falling from where it stood.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public final BlockState blockState;
    public boolean dropItem;
    public boolean hurtEntities;
    public float fallDamagePerDistance;
    public int fallDamageMax;

    private FallingBlockEntity(Level level, BlockPos pos, BlockState blockState) {
        super(EntityType.FALLING_BLOCK, level);
        this.blockState = blockState;
        setPos(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
    }

    /**
     * This leaves the block at pos in place, unlike the game, whose fall also replaces it with its
     * fluid or air.
     */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState blockState) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos, blockState);
        level.addFreshEntity(entity);
        return entity;
    }

    public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }
}
