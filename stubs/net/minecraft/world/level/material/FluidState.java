// Stand-in for the game's FluidState: only whether there is a fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
