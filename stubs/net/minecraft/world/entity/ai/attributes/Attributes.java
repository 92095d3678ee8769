// Stand-in for the game's Attributes: the two that the mod reads, named by their ids.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final String MAX_HEALTH = "max_health";
    public static final String ATTACK_DAMAGE = "attack_damage";
}
