// Stand-in for the game's Panda.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Panda extends PathfinderMob {
    /**
     * No goals are added, unlike the game's panda.
     */
    public Panda(EntityType type, Level level) {
        super(type, level);
    }
}
