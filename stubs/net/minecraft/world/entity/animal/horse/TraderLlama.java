// Stand-in for the game's TraderLlama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TraderLlama extends Llama {
    /**
     * Nothing beyond the bare llama stub.
     */
    public TraderLlama(EntityType type, Level level) {
        super(type, level);
    }
}
