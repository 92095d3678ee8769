// Stand-in for the game's DamageSources: makes the damage sources that the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource drown() {
        return new DamageSource("drown", null);
    }

    public DamageSource onFire() {
        return new DamageSource("on_fire", null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }
}
