// Stand-in for the game's LivingEntity: attributes from its type, health clamped to 0..max health,
// and damage that lowers health by the amount.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<String, AttributeInstance> attributes = new HashMap<>();
    private float health;
    public boolean baby;
    public boolean swinging;
    public DamageSource lastDamageSource;
    private LivingEntity lastHurtByMob;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
        type.defaultAttributes.forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    /**
     * This always returns true and subtracts the full amount, even on a dead entity, unlike the
     * game, which applies armor and hurt cooldown and can return false.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        lastDamageSource = source;
        setHealth(health - amount);
        return true;
    }

    public boolean isAlive() {
        return health > 0.0F && !isRemoved();
    }

    public boolean isBaby() {
        return baby;
    }

    public void swing(InteractionHand hand) {
        swinging = true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity lastHurtByMob) {
        this.lastHurtByMob = lastHurtByMob;
    }
}
