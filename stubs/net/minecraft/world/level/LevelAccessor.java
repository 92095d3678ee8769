// Stand-in for the game's LevelAccessor: what block events hand over as their level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
