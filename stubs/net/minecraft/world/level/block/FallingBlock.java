// Stand-in for the game's FallingBlock: a solid block that falls by itself, such as sand.
package net.minecraft.world.level.block;

public class FallingBlock extends Block {
    public FallingBlock() {
        super(true, false, false);
    }
}
