/*
 * Limits sprinting with a stamina pool whose maximum, drain and regeneration depend on the food
 * level. Each server player tick updates the per-UUID value, stops sprinting when stamina runs low
 * and sends the result to that player's client. The client runs the same calculation on its own
 * copy each client tick, and every received packet overwrites that copy. Creative, spectator and
 * flying players are held at 100, and the HUD draws the client copy as a bar with a text label.
 */
package net.mcreator.minecraftistooez;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Stamina is simulated twice: the server keeps one value per player keyed by UUID, and the client
 * keeps its own value for the HUD. The server sends its value to the client every tick.
 */
@EventBusSubscriber
public class Stamina {

    // Bazowy max. staminy przy pełnym pasku jedzenia
    private static final int BASE_MAX_STAMINA = 100;

    // Ile staminy ubywa co tick przy bieganiu przy najedzeniu; głodniejszy gracz traci 2 lub 3
    private static final int SPRINT_DRAIN = 1;

    // Regeneracja staminy
    private static final int GOOD_REGEN = 2;
    /**
     * getRegenFromFood picks the per-tick regen: 2 at food 16 or more, 1 at 8 to 15, and none
     * below 8.
     */
    private static final int WEAK_REGEN = 1;

    // Minimalna stamina, ponizej tego nie idzie sprintowac
    private static final int MIN_STAMINA_TO_SPRINT = 12;

    /**
     * Server stamina per player UUID; a player without an entry starts at their current maximum.
     */
    private static final Map<UUID, Integer> SERVER_STAMINA = new ConcurrentHashMap<>();

    /**
     * Client copy drawn by the HUD. It is written by the payload handler and by the client tick,
     * and reset to 100 when there is no player or world.
     */
    private static int clientStamina = BASE_MAX_STAMINA;
    private static int clientMaxStamina = BASE_MAX_STAMINA;

    // Stamina gracza wysyłana z serwera do jego klienta.
    private record StaminaPayload(int stamina) implements CustomPacketPayload {
        /**
         * Registered under the mod's namespace with path "stamina"; the same TYPE is used both for
         * handler registration and for outgoing payloads.
         */
        private static final Type<StaminaPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(MinecraftistooezMod.MODID, "stamina"));
        /**
         * Encodes the record as a single int field and decodes by passing that int back to the
         * record constructor.
         */
        private static final StreamCodec<ByteBuf, StaminaPayload> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.INT, StaminaPayload::stamina, StaminaPayload::new);

        @Override
        public Type<StaminaPayload> type() {
            return TYPE;
        }
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The received value replaces the client copy directly; the next client tick clamps it
        // against the client's own maximum.
        event.registrar("1").playToClient(StaminaPayload.TYPE, StaminaPayload.STREAM_CODEC,
                (payload, context) -> clientStamina = payload.stamina());
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // Only the server updates the map and sends packets here; the client simulation runs in
        // StaminaClientEvents.
        if (player.level().isClientSide()) return;

        if (player.isCreative() || player.isSpectator() || player.getAbilities().flying) {
            // Wygodne dla tworcow/spectatorow: nigdy nie meczymy stamina.
            SERVER_STAMINA.put(player.getUUID(), BASE_MAX_STAMINA);
            return;
        }

        int maxStamina = getMaxStaminaFromFood(player);
        int stamina = SERVER_STAMINA.getOrDefault(player.getUUID(), maxStamina);

        // Clamping first keeps a stored value within a maximum that may have dropped as the player
        // got hungrier: 100 stored with food 10 becomes 50.
        stamina = clamp(stamina, 0, maxStamina);

        boolean sprinting = player.isSprinting();
        // Sprinting in place does not drain: the squared horizontal speed must exceed 0.003, about
        // 0.055 blocks per tick.
        boolean moving = player.getDeltaMovement().horizontalDistanceSqr() > 0.003D;

        if (sprinting && moving) {
            stamina -= getSprintDrainFromFood(player);

            if (stamina <= 0) {
                stamina = 0;
                player.setSprinting(false);
            }
        } else {
            stamina += getRegenFromFood(player);
        }

        stamina = clamp(stamina, 0, maxStamina);

        // Example at food 12: the maximum is 60 and drain is 2 per tick, so starting from full,
        // sprinting is cut off on the 25th tick, when stamina falls to 10, below
        // MIN_STAMINA_TO_SPRINT.
        if (stamina < MIN_STAMINA_TO_SPRINT && player.isSprinting()) {
            player.setSprinting(false);
        }

        SERVER_STAMINA.put(player.getUUID(), stamina);

        // The client's copy starts over after a reconnect, so the server's value replaces it.
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new StaminaPayload(stamina));
        }
    }

    private static int getMaxStaminaFromFood(Player player) {
        // Im mniej jedzenia, tym mniejszy max stamina.
        // 20 shank -> 100 stamina
        // 10 shank -> 50 stamina
        int food = player.getFoodData().getFoodLevel();
        // Food 3 gives 15, which is raised to the floor of 20, so a starving player still has some
        // stamina.
        return clamp(food * 5, 20, BASE_MAX_STAMINA);
    }

    private static int getRegenFromFood(Player player) {
        int food = player.getFoodData().getFoodLevel();

        if (food >= 16) return GOOD_REGEN;
        if (food >= 8) return WEAK_REGEN;
        return 0;
    }

    /**
     * Drain grows as food falls: 1 at 16 or more, 2 at 8 to 15, 3 below 8.
     */
    private static int getSprintDrainFromFood(Player player) {
        int food = player.getFoodData().getFoodLevel();

        if (food >= 16) return SPRINT_DRAIN;
        if (food >= 8) return 2;
        return 3;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @EventBusSubscriber(value = Dist.CLIENT)
    public static class StaminaClientEvents {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();

            // With no player or world the copy resets to full, so a new session starts at 100
            // until the server's value arrives.
            if (minecraft.player == null || minecraft.level == null) {
                clientStamina = BASE_MAX_STAMINA;
                clientMaxStamina = BASE_MAX_STAMINA;
                return;
            }

            Player player = minecraft.player;

            if (player.isCreative() || player.isSpectator() || player.getAbilities().flying) {
                clientStamina = BASE_MAX_STAMINA;
                clientMaxStamina = BASE_MAX_STAMINA;
                return;
            }

            // Uses the same formulas as the server tick, applied to the client copy.
            clientMaxStamina = getMaxStaminaFromFood(player);
            clientStamina = clamp(clientStamina, 0, clientMaxStamina);

            boolean sprinting = player.isSprinting();
            boolean moving = player.getDeltaMovement().horizontalDistanceSqr() > 0.003D;

            if (sprinting && moving) {
                clientStamina -= getSprintDrainFromFood(player);

                if (clientStamina <= 0) {
                    clientStamina = 0;
                    player.setSprinting(false);
                }
            } else {
                clientStamina += getRegenFromFood(player);
            }

            clientStamina = clamp(clientStamina, 0, clientMaxStamina);
        }

        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();

            if (minecraft.player == null) return;
            // Hidden while the GUI is turned off, and for creative or spectator players.
            if (minecraft.options.hideGui) return;
            if (minecraft.player.isCreative() || minecraft.player.isSpectator()) return;

            GuiGraphics gui = event.getGuiGraphics();

            int screenWidth = gui.guiWidth();
            int screenHeight = gui.guiHeight();

            // Places the bar 91 pixels left of the screen centre and 53 pixels above the bottom,
            // with its label 10 pixels higher.
            int x = screenWidth / 2 - 91;
            int y = screenHeight - 53;

            int barWidth = 81;
            int barHeight = 5;

            // A zero maximum gives an empty bar instead of a division by zero. Example: 25/50
            // gives 0.5, and (int)(81 * 0.5) truncates to 40 filled pixels.
            float staminaRatio = clientMaxStamina <= 0 ? 0.0F : (float) clientStamina / clientMaxStamina;
            int filledWidth = (int) (barWidth * staminaRatio);

            gui.fill(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xAA000000);
            gui.fill(x, y, x + barWidth, y + barHeight, 0xFF2B2B2B);

            int color = 0xFF00C853;

            // The checks run in order, so the later one wins: green above 60%, yellow from 30% to
            // 60%, and red at 30% or less.
            if (staminaRatio <= 0.60F) color = 0xFFFFD600;
            if (staminaRatio <= 0.30F) color = 0xFFD50000;

            gui.fill(x, y, x + filledWidth, y + barHeight, color);

            String text = "Stamina: " + clientStamina + "/" + clientMaxStamina;

            gui.drawString(
                    minecraft.font,
                    text,
                    x,
                    y - 10,
                    0xFFFFFFFF,
                    true
            );
        }
    }
}
