// Stand-in for the game's PotionContents: which potion a bottle holds.
package net.minecraft.world.item.alchemy;

public record PotionContents(String potion) {
    public boolean is(String potion) {
        return this.potion.equals(potion);
    }
}
