// Stand-in for the game's Blocks: only air.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false, false, false);
}
