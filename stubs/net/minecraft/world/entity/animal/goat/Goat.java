// Stand-in for the game's Goat.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Goat extends PathfinderMob {
    /**
     * None of the game's goat behavior is here.
     */
    public Goat(EntityType type, Level level) {
        super(type, level);
    }
}
