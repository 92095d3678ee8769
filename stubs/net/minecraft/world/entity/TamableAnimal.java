// Stand-in for the game's TamableAnimal: an animal with the UUID of its owner, if tamed.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends PathfinderMob {
    public UUID owner;

    public TamableAnimal(EntityType type, Level level) {
        super(type, level);
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity.getUUID().equals(owner);
    }
}
