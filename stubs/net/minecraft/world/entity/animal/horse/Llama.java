// Stand-in for the game's Llama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Llama extends PathfinderMob {
    /**
     * No goals are added, unlike the game's llama.
     */
    public Llama(EntityType type, Level level) {
        super(type, level);
    }
}
