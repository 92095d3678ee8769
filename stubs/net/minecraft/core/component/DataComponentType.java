// Stand-in for the game's DataComponentType: a key for a typed value on an item stack.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
