/*
 * Removes most block drops, running at LOWEST priority so it acts after other handlers. When a
 * break drops anything, the items and experience are kept only if the random float is 0.35 or
 * less, so about 65% of such breaks lose both.
 */
package net.mcreator.minecraftistooez;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

@EventBusSubscriber
public class Dropblockchance {

    private static final float DROP_CHANCE = 0.35F;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockDrops(BlockDropsEvent event) {
        if (event.getDrops().isEmpty()) {
            return;
        }

        if (event.getLevel().getRandom().nextFloat() > DROP_CHANCE) {
            event.getDrops().clear();
            event.setDroppedExperience(0);
        }
    }
}
