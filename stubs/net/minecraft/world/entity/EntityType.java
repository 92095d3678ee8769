// Stand-in for the game's EntityType: a registered kind of entity with its spawn category, width
// and default attributes.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EntityType {
    /**
     * The player type carries only these two attributes here, so getAttribute for any other id
     * returns null, unlike the game's fuller player set.
     */
    public static final EntityType PLAYER = register("player", MobCategory.MISC, 0.6F,
            Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 1.0));
    public static final EntityType FALLING_BLOCK = register("falling_block", MobCategory.MISC, 0.98F, Map.of());

    private final MobCategory category;
    final float width;
    final Map<String, Double> defaultAttributes;

    private EntityType(MobCategory category, float width, Map<String, Double> defaultAttributes) {
        this.category = category;
        this.width = width;
        this.defaultAttributes = defaultAttributes;
    }

    public static EntityType register(String name, MobCategory category, float width,
            Map<String, Double> defaultAttributes) {
        return BuiltInRegistries.ENTITY_TYPE.register(name, new EntityType(category, width, defaultAttributes));
    }

    public MobCategory getCategory() {
        return category;
    }
}
