/*
 * Stops players from changing their own respawn point. Each non-forced PlayerSetSpawnEvent with a
 * new position is cancelled, and a server-side player gets an action-bar message saying beds don't
 * set the respawn point. Forced changes and events with a null new spawn go through unchanged. The
 * setup, client and server-start handlers do nothing.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerSetSpawnEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/*
 * Gracz nie może ustawić sobie spawn pointów.
 */
@EventBusSubscriber
public class Niemachecpointa {

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new Niemachecpointa();
    }

    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    public static void onPlayerSetSpawn(PlayerSetSpawnEvent event) {
        if (event == null) {
            return;
        }

        if (event.getEntity() == null) {
            return;
        }

        // A null new spawn clears the respawn point rather than setting one, so it is allowed.
        if (event.getNewSpawn() == null) {
            return;
        }

        /*
         * Wymuszone ustawienia punktu odrodzenia przepuszczamy.
         */
        if (event.isForced()) {
            return;
        }

        /*
         * Anuluje każdą niewymuszoną zmianę punktu odrodzenia gracza,
         * która przechodzi przez PlayerSetSpawnEvent.
         */
        event.setCanceled(true);

        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // The second argument true shows the text above the hotbar instead of in chat.
            serverPlayer.displayClientMessage(
                    Component.literal("\u00A7cŁóżka nie ustawiają punktu odrodzenia w tym świecie."),
                    true
            );
        }
    }

    public Niemachecpointa() {
    }

    @EventBusSubscriber
    private static class NiemachecpointaForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
