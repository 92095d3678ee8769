// Stand-in for the game's Potions: potions named by their ids.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final String WATER = "water";
}
