// Stand-in for the game's Items: only the item that the mod compares with.
package net.minecraft.world.item;

public class Items {
    public static final Item POTION = new Item();
}
