// Stand-in for the game's Player: game mode, abilities, food, held and used items, and the last
// message shown to the player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /**
     * The game mode is a plain field; changing it does not update abilities such as flying, as
     * switching modes does in the game.
     */
    public GameType gameMode = GameType.SURVIVAL;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public ItemStack mainHandItem = ItemStack.EMPTY;
    public ItemStack useItem = ItemStack.EMPTY;
    public Component lastMessage;
    public boolean lastMessageOnActionBar;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
        lastMessageOnActionBar = actionBar;
    }
}
