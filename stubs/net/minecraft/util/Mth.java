// Stand-in for the game's Mth: the two helpers that the mod calls.
package net.minecraft.util;

public class Mth {
    public static float sin(float value) {
        // This is exact; the game's sin reads a lookup table.
        return (float) Math.sin(value);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
