// Stand-in for the game's Registry: maps each registered value to its id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public T register(String path, T value) {
        keys.put(value, new ResourceLocation("minecraft", path));
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
