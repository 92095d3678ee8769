// Stand-in for NeoForge's BlockDropsEvent: the items and experience that a broken block drops.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BlockDropsEvent extends Event {
    private final ServerLevel level;
    private final List<ItemStack> drops;
    private int droppedExperience;

    public BlockDropsEvent(ServerLevel level, List<ItemStack> drops, int droppedExperience) {
        this.level = level;
        this.drops = drops;
        this.droppedExperience = droppedExperience;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /**
     * The game's list holds item entities rather than stacks; its event also carries the block and
     * breaker.
     */
    public List<ItemStack> getDrops() {
        return drops;
    }

    public int getDroppedExperience() {
        return droppedExperience;
    }

    public void setDroppedExperience(int droppedExperience) {
        this.droppedExperience = droppedExperience;
    }
}
