// Stand-in for the game's CompoundTag: named values kept in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public int getIntOr(String key, int defaultValue) {
        return tags.get(key) instanceof Number value ? value.intValue() : defaultValue;
    }

    public double getDoubleOr(String key, double defaultValue) {
        return tags.get(key) instanceof Number value ? value.doubleValue() : defaultValue;
    }

    /**
     * An int or double stored under the key gives the default here, unlike the game, where any
     * nonzero number reads as true.
     */
    public boolean getBooleanOr(String key, boolean defaultValue) {
        return tags.get(key) instanceof Boolean value ? value : defaultValue;
    }
}
