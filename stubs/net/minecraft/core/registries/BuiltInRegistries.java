// Stand-in for the game's BuiltInRegistries: only the entity type registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();
}
