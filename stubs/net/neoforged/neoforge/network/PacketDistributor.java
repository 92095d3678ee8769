// Stand-in for NeoForge's PacketDistributor. The one client in this process is connected as the server
// player with its player's UUID: a payload sent to that player is written with its codec, read back and
// handed to the client's handler; to any other player it goes nowhere.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        LocalPlayer client = Minecraft.getInstance().player;
        if (client == null || !client.getUUID().equals(player.getUUID())) {
            return;
        }
        send(payload.type(), payload, client);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(CustomPacketPayload.Type<T> type,
            CustomPacketPayload payload, LocalPlayer client) {
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.toClient(type);
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        // Handled at once on this thread; real payloads arrive later over the connection.
        registration.handler().handle(registration.codec().decode(buffer), () -> client);
    }
}
