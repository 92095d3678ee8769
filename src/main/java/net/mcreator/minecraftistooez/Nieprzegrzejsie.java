/*
 * Tracks a per-player overheat value from 0 to 1000 in the player's persistent data. Each player
 * tick raises it by 2 in the Nether and lowers it by 4 elsewhere, and finishing a water bottle
 * removes 350. Every write goes through setHeat, which on the server also sends the value to that
 * player's client in a heat payload; the payload handler stores it into the local player's data.
 * The server deals fire damage at full heat and shows action-bar warnings, while the client reads
 * the same key to draw a percentage box in the Nether.
 */
package net.mcreator.minecraftistooez;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber
public class Nieprzegrzejsie {

    // Klucz, pod którym ciepło gracza jest zapisywane w persistent data.
    private static final String HEAT_TAG = "nieprzegrzejsie_heat";

    // 100% przegrzania.
    private static final int MAX_HEAT = 1000;

    // +2 punkty ciepła co tick w Netherze.
    private static final int NETHER_HEAT_PER_TICK = 2;

    // Poza Netherem ciało się chłodzi.
    private static final int OUTSIDE_NETHER_COOLING_PER_TICK = 4;

    // Jedna butelka wody usuwa 35% przegrzania.
    private static final int WATER_BOTTLE_COOLING = 350;

    // Obrażenia po osiągnięciu 100%.
    private static final float OVERHEAT_DAMAGE = 2.0F;

    // Czy gracze w trybie kreatywnym mają akumulować ciepło.
    private static final boolean AFFECT_CREATIVE_PLAYERS = false;

    // Ciepło gracza wysyłane z serwera do jego klienta.
    private record HeatPayload(int heat) implements CustomPacketPayload {
        /**
         * Registered under the mod's namespace with path "heat"; the same TYPE is used both to
         * register the handler and to tag each outgoing payload.
         */
        private static final Type<HeatPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(MinecraftistooezMod.MODID, "heat"));
        /**
         * Encodes the record as a single int field and decodes by passing that int back to the
         * record constructor.
         */
        private static final StreamCodec<ByteBuf, HeatPayload> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.INT, HeatPayload::heat, HeatPayload::new);

        @Override
        public Type<HeatPayload> type() {
            return TYPE;
        }
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registers the heat payload as server-to-client only, under registrar version "1". On
        // receipt, the handler writes the value into the receiving client player's persistent data
        // through setHeat, which sends nothing back because that player is not a ServerPlayer.
        event.registrar("1").playToClient(HeatPayload.TYPE, HeatPayload.STREAM_CODEC,
                (payload, context) -> setHeat(context.player(), payload.heat()));
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new Nieprzegrzejsie();
    }

    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // This handler runs on both sides, so heat is tracked on the client too, and the server
        // sends its value over it; only the server applies damage and messages.
        if (event == null) return;

        Player player = event.getEntity();
        if (player == null) return;

        handleHeat(player);
    }

    /**
     * Fires when a living entity finishes using an item. Only players who finish a plain water
     * bottle are cooled, and the code handles both sides, so the client's own copy drops too.
     */
    @SubscribeEvent
    public static void onDrinkWaterBottle(LivingEntityUseItemEvent.Finish event) {
        if (event == null) return;

        if (!(event.getEntity() instanceof Player player)) return;

        if (!isWaterBottle(event.getItem())) return;

        int heat = getHeat(player);

        // At zero heat nothing changes and no message is shown.
        if (heat <= 0) return;

        // Example: heat 800 becomes 450, shown as 45%; heat 200 goes to -150 and is held at 0 on
        // the next line.
        heat -= WATER_BOTTLE_COOLING;

        if (heat < 0) heat = 0;

        setHeat(player, heat);

        // The message is sent only from the server side; true puts it on the action bar instead of
        // in chat.
        if (!player.level().isClientSide()) {
            player.displayClientMessage(
                    Component.literal("§bWypiłeś wodę. Organizm się ochładza. §7Przegrzanie: §f" + getHeatPercent(heat) + "%"),
                    true
            );
        }
    }

    /**
     * Runs for every player each tick. Spectators and creative players have their heat reset to 0,
     * everyone else gains or loses heat by dimension, and only server players in the Nether can
     * take damage or get warnings.
     */
    private static void handleHeat(Player player) {
        if (player == null) return;

        // Dead players keep their stored heat unchanged until they are alive again.
        if (!player.isAlive()) return;
        if (player.isSpectator()) {
            setHeat(player, 0);
            return;
        }

        // AFFECT_CREATIVE_PLAYERS is false, so creative players are reset here every tick, just
        // like spectators.
        if (!AFFECT_CREATIVE_PLAYERS && player.isCreative()) {
            setHeat(player, 0);
            return;
        }

        // Compares the dimension key with the Nether key; a null level counts as outside the
        // Nether and therefore cools.
        boolean inNether = player.level() != null && player.level().dimension() == Level.NETHER;

        int heat = getHeat(player);

        // From 0 heat, 500 Nether ticks reach 1000; outside the Nether, 250 ticks bring 1000 back
        // down to 0.
        if (inNether) {
            heat += NETHER_HEAT_PER_TICK;
        } else {
            heat -= OUTSIDE_NETHER_COOLING_PER_TICK;
        }

        if (heat < 0) heat = 0;
        if (heat > MAX_HEAT) heat = MAX_HEAT;

        setHeat(player, heat);

        // Warnings and damage apply only inside the Nether; heat left over after leaving simply
        // cools.
        if (!inNether) return;

        // The client has already updated its own copy above; the rest needs server objects.
        if (player.level().isClientSide()) return;

        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!(serverPlayer.level() instanceof ServerLevel serverLevel)) return;

        // At full heat, 2.0 fire damage (one heart) is dealt once every 20 ticks of the player's
        // own tick counter, together with a warning.
        if (heat >= MAX_HEAT) {
            if (serverPlayer.tickCount % 20 == 0) {
                serverPlayer.hurtServer(
                        serverLevel,
                        serverPlayer.damageSources().onFire(),
                        OVERHEAT_DAMAGE
                );

                serverPlayer.displayClientMessage(
                        Component.literal("§4Organizm jest przegrzany! Pij wodę albo umrzesz."),
                        true
                );
            }
        } else if (heat >= MAX_HEAT * 0.75) {
            // From 750 (75% of MAX_HEAT) up to 999, only a warning is shown, once every 40 ticks.
            if (serverPlayer.tickCount % 40 == 0) {
                serverPlayer.displayClientMessage(
                        Component.literal("§cJesteś blisko przegrzania. Wypij wodę."),
                        true
                );
            }
        }
    }

    /**
     * Accepts only the potion item whose contents are the water potion, so splash or lingering
     * bottles and effect potions do not cool.
     */
    private static boolean isWaterBottle(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;

        if (stack.getItem() != Items.POTION) return false;

        // Reads the stack's data component; a stack without POTION_CONTENTS yields null and is
        // rejected below.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);

        if (contents == null) return false;

        return contents.is(Potions.WATER);
    }

    private static int getHeat(Player player) {
        if (player == null) return 0;

        // A missing tag reads as 0, so a player with no stored value starts cool.
        return player.getPersistentData().getIntOr(HEAT_TAG, 0);
    }

    /**
     * All writes go through this clamp, so stored heat always stays within 0..MAX_HEAT. The
     * server sends each write to the player's client, whose copy starts at zero after a reconnect.
     */
    private static void setHeat(Player player, int heat) {
        if (player == null) return;

        if (heat < 0) heat = 0;
        if (heat > MAX_HEAT) heat = MAX_HEAT;

        player.getPersistentData().putInt(HEAT_TAG, heat);

        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new HeatPayload(heat));
        }
    }

    /**
     * Rounds to the nearest whole percent: 333 gives 33 and 337 gives 34. The two end cases return
     * without dividing.
     */
    private static int getHeatPercent(int heat) {
        if (heat <= 0) return 0;
        if (heat >= MAX_HEAT) return 100;

        return Math.round((heat / (float) MAX_HEAT) * 100.0F);
    }

    /**
     * Client-only overlay that reads the local player's own copy of the heat value, which the
     * client tick and the server's heat payload keep up to date.
     */
    @EventBusSubscriber(value = Dist.CLIENT)
    private static class ClientHeatOverlayEvents {

        /**
         * Runs after the vanilla GUI has been drawn for the frame, so the box lies on top of the
         * HUD.
         */
        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
            if (event == null) return;

            renderHeatOverlay(event.getGuiGraphics());
        }

        private static void renderHeatOverlay(GuiGraphics guiGraphics) {
            if (guiGraphics == null) return;

            Minecraft minecraft = Minecraft.getInstance();

            if (minecraft == null) return;
            if (minecraft.player == null) return;
            if (minecraft.font == null) return;
            if (minecraft.getWindow() == null) return;

            LocalPlayer player = minecraft.player;

            if (player.level() == null) return;
            // The box is shown only in the Nether, and not for spectators or creative players.
            if (player.level().dimension() != Level.NETHER) return;

            if (player.isSpectator()) return;
            if (player.isCreative()) return;

            // Reads the client's own copy of the heat from the local player's persistent data.
            int heat = getHeat(player);
            int percent = getHeatPercent(heat);

            int screenWidth = minecraft.getWindow().getGuiScaledWidth();

            int boxWidth = 124;
            int boxHeight = 30;

            // Anchors the 124x30 box 10 pixels from the top-right corner of the scaled screen; on
            // a 427-wide GUI, x is 293.
            int x = screenWidth - boxWidth - 10;
            int y = 10;

            int barX = x + 8;
            int barY = y + 17;
            // The bar is inset 8 pixels on each side, leaving a 108-pixel track.
            int barWidth = boxWidth - 16;
            int barHeight = 7;

            // Example: 50% fills round(0.5 * 108) = 54 pixels.
            int filledWidth = Math.round((percent / 100.0F) * barWidth);

            int barColor;

            // Colour bands are cyan below 35%, yellow from 35%, orange from 65% and red from 90%.
            // The percentage text uses the same colour.
            if (percent >= 90) {
                barColor = 0xFFFF2020;
            } else if (percent >= 65) {
                barColor = 0xFFFF8C00;
            } else if (percent >= 35) {
                barColor = 0xFFFFFF00;
            } else {
                barColor = 0xFF55FFFF;
            }

            // Each fill is drawn over the previous one: a translucent background, a dark border
            // one pixel around the bar, the grey empty track, then the coloured filled part.
            guiGraphics.fill(
                    x,
                    y,
                    x + boxWidth,
                    y + boxHeight,
                    0xAA000000
            );

            guiGraphics.fill(
                    barX - 1,
                    barY - 1,
                    barX + barWidth + 1,
                    barY + barHeight + 1,
                    0xFF202020
            );

            guiGraphics.fill(
                    barX,
                    barY,
                    barX + barWidth,
                    barY + barHeight,
                    0xFF404040
            );

            guiGraphics.fill(
                    barX,
                    barY,
                    barX + filledWidth,
                    barY + barHeight,
                    barColor
            );

            String title = "Przegrzanie";
            String value = percent + "%";

            guiGraphics.drawString(
                    minecraft.font,
                    title,
                    x + 7,
                    y + 5,
                    0xFFFFFFFF,
                    false
            );

            // Right-aligns the percentage by subtracting its text width, keeping a 7-pixel margin
            // that matches the title's left margin.
            guiGraphics.drawString(
                    minecraft.font,
                    value,
                    x + boxWidth - minecraft.font.width(value) - 7,
                    y + 5,
                    barColor,
                    false
            );
        }
    }

    @EventBusSubscriber
    private static class NieprzegrzejsieForgeBusEvents {

        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
