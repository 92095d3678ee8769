// Stand-in for the game's NeutralMob: the calls that the mod makes on a neutral mob.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void setTarget(LivingEntity target);

    void setPersistentAngerTarget(UUID target);

    void setRemainingPersistentAngerTime(int ticks);

    void setLastHurtByMob(LivingEntity entity);
}
