/*
 * Drives the mod's client-side handlers through a client ModLoader bus and checks the bow aim
 * sway, the stamina HUD bar and the Nether heat overlay. Each test gets a fresh bus and a freshly
 * joined Overworld player. It then posts ClientTickEvent.Post through clientTicks, which also
 * advances the player's tickCount, and reads back the Fill and Text records that
 * RenderGuiEvent.Post drew. The reconnect cases feed server-side state in by posting
 * PlayerTickEvent.Post for a ServerPlayer whose UUID the local player has already taken.
 */
package net.mcreator.minecraftistooez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientFeaturesTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * Reassigned before every test from a new client ModLoader.
     */
    private IEventBus bus;
    private LocalPlayer player;

    @BeforeEach
    void loadModAsClient() throws Exception {
        // Loading as Dist.CLIENT is what registers the client-only handlers; LoaderTest checks
        // that a dedicated-server load lacks them.
        bus = new ModLoader(Dist.CLIENT).bus;
        // A tick with no player in the world resets what the client keeps between ticks.
        minecraft.player = null;
        clientTicks(1);
        joinWorld(Level.OVERWORLD);
        // An open screen or a hidden GUI suppresses the features under test, so both are cleared
        // for every test.
        minecraft.screen = null;
        minecraft.options.hideGui = false;
    }

    private void joinWorld(String dimension) {
        // Each call replaces the level and the player together, so minecraft.level,
        // minecraft.player and the player field always refer to the same world.
        minecraft.level = new Level(dimension, true);
        player = new LocalPlayer(minecraft.level);
        minecraft.level.addFreshEntity(player);
        minecraft.player = player;
    }

    /**
     * A player of the integrated server; the client's player is that player once it takes its UUID.
     */
    private ServerPlayer serverPlayer(String dimension) {
        // Builds a new server and level on each call, so the returned player shares nothing with
        // the client level.
        return new ServerPlayer(new ServerLevel(new MinecraftServer(), dimension));
    }

    private void clientTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // tickCount is bumped only after the post, so during a tick the handlers read the same
            // count that yawSway reads before calling clientTicks.
            bus.post(new ClientTickEvent.Post());
            if (player != null) {
                player.tickCount++;
            }
        }
    }

    private List<Record> render() {
        GuiGraphics graphics = new GuiGraphics();
        bus.post(new RenderGuiEvent.Post(graphics));
        // The records drawn by the handlers, in drawing order; an empty list means nothing was
        // rendered.
        return graphics.drawn;
    }

    /**
     * The yaw sway the bow should give: two sine waves, scaled by how long the bow has been drawn.
     */
    private float yawSway(int aimingTicks) {
        // Adding 31 per entity id shifts the phase for each entity; time is read before
        // clientTicks advances tickCount.
        float time = player.tickCount + player.getId() * 31.0F;
        // Grows linearly from 0.35 to 1.0 over 20 aiming ticks and stays there; one tick gives
        // 0.35 + 0.05 × 0.65 = 0.3825.
        float intensity = 0.35F + Math.min(aimingTicks / 20.0F, 1.0F) * 0.65F;
        // Two sines at 0.17 and 0.047 per tick, weighted 0.65 and 0.35, then scaled by 0.55 and
        // intensity, so the offset stays within ±0.55 × intensity.
        return (Mth.sin(time * 0.17F) * 0.65F + Mth.sin(time * 0.047F + 2.15F) * 0.35F) * 0.55F * intensity;
    }

    @Test
    void drawingABowSwaysTheAim() {
        player.useItem = new ItemStack(new BowItem());
        // The first aiming tick only records a starting sway, so yaw and pitch both stay at 0.
        float first = yawSway(1);
        clientTicks(1);
        assertEquals(0.0F, player.getYRot());
        assertEquals(0.0F, player.getXRot());

        float second = yawSway(2);
        clientTicks(1);
        // The second tick moves yaw by the change in sway between the two tick counts, the head
        // yaw follows, and pitch moves too.
        assertEquals(second - first, player.getYRot(), 1e-6);
        assertEquals(player.getYRot(), player.getYHeadRot());
        assertNotEquals(0.0F, player.getXRot());
    }

    @Test
    void bowSwayRules() {
        player.useItem = new ItemStack(new BowItem());
        // Pinning tickCount at 100 makes the sway repeatable, so the sneaking run below can be
        // compared with this standing run.
        player.tickCount = 100;
        clientTicks(2);
        float standing = player.getYRot();

        // Releasing the bow leaves the accumulated yaw where it was; it does not snap back.
        player.useItem = ItemStack.EMPTY;
        clientTicks(1);
        assertEquals(standing, player.getYRot());

        player.useItem = new ItemStack(new BowItem());
        player.shiftKeyDown = true;
        player.tickCount = 100;
        clientTicks(2);
        // Sneaking scales the sway by 1.55.
        assertEquals(standing * 1.55F, player.getYRot(), 1e-5);

        // Any non-null screen pauses the sway: five ticks change nothing.
        minecraft.screen = new Object();
        clientTicks(5);
        assertEquals(standing * 1.55F, player.getYRot(), 1e-5);

        // Starting at the top pitch of 90, sixty ticks of sway must never push the pitch past it.
        player.setXRot(90.0F);
        minecraft.screen = null;
        for (int i = 0; i < 60; i++) {
            clientTicks(1);
            assertTrue(player.getXRot() <= 90.0F);
        }
    }

    private void sprint(int ticks) {
        // Both the sprint flag and a nonzero horizontal velocity are set, then each client tick
        // drains stamina.
        player.setSprinting(true);
        player.setDeltaMovement(0.3, 0.0, 0.0);
        clientTicks(ticks);
    }

    @Test
    void staminaBarShowsOnTheHud() {
        // 30 ticks at 1 stamina each leave 70, and 70% of the 80-pixel track from x 122 ends the
        // fill at 178; the label sits 10 pixels above the bar.
        sprint(30);

        List<Record> drawn = render();

        assertTrue(drawn.containsAll(List.of(
                new Fill(121, 186, 204, 193, 0xAA000000),
                new Fill(122, 187, 203, 192, 0xFF2B2B2B),
                new Fill(122, 187, 178, 192, 0xFF00C853),
                new Text("Stamina: 70/100", 122, 177, 0xFFFFFFFF))));
    }

    @Test
    void staminaHudRules() {
        // At 50 stamina the fill ends at 162 (40 pixels) in colour 0xFFFFD600; 20 more ticks leave
        // 30, ending at 146 in colour 0xFFD50000.
        sprint(50);
        assertTrue(render().contains(new Fill(122, 187, 162, 192, 0xFFFFD600)));
        sprint(20);
        assertTrue(render().contains(new Fill(122, 187, 146, 192, 0xFFD50000)));
        sprint(30);
        // Running out ends the sprint, and five resting ticks then show 10.
        assertFalse(player.isSprinting());
        player.setDeltaMovement(0.0, 0.0, 0.0);
        clientTicks(5);
        assertTrue(render().contains(new Text("Stamina: 10/100", 122, 177, 0xFFFFFFFF)));

        // A hidden GUI, or a player in creative mode, gets nothing drawn at all.
        minecraft.options.hideGui = true;
        assertEquals(List.of(), render());
        minecraft.options.hideGui = false;
        player.gameMode = GameType.CREATIVE;
        assertEquals(List.of(), render());

        // The server kept the stamina of a player who then reconnects; the client's bar shows it.
        player.gameMode = GameType.SURVIVAL;
        ServerPlayer saved = serverPlayer(Level.OVERWORLD);
        saved.setSprinting(true);
        saved.setDeltaMovement(0.3, 0.0, 0.0);
        for (int i = 0; i < 60; i++) {
            bus.post(new PlayerTickEvent.Post(saved));
        }
        player.setUUID(saved.getUUID());
        // Sixty server ticks leave 40, and this tick, posted after the UUID is shared, brings it
        // to 39, which the client bar then shows.
        bus.post(new PlayerTickEvent.Post(saved));
        assertTrue(render().contains(new Text("Stamina: 39/100", 122, 177, 0xFFFFFFFF)));
    }

    @Test
    void heatOverlayShowsInTheNether() {
        joinWorld(Level.NETHER);
        // 250 Nether ticks at 2 heat each give 500 of 1000, so the fill covers 54 of its 108
        // pixels from x 301 and the label reads 50%.
        for (int i = 0; i < 250; i++) {
            bus.post(new PlayerTickEvent.Post(player));
        }

        List<Record> drawn = render();

        assertTrue(drawn.containsAll(List.of(
                new Fill(293, 10, 417, 40, 0xAA000000),
                new Fill(301, 27, 409, 34, 0xFF404040),
                new Fill(301, 27, 355, 34, 0xFFFFFF00),
                new Text("Przegrzanie", 300, 15, 0xFFFFFFFF),
                new Text("50%", 392, 15, 0xFFFFFF00))));
        // Heat at this level neither hurts the player nor sends a message.
        assertEquals(20.0F, player.getHealth());
        assertNull(player.lastMessage);
    }

    @Test
    void heatOverlayRules() {
        joinWorld(Level.NETHER);
        // Three heat values, each paired with the fill colour expected for it.
        int[][] heatToColor = { { 340, 0xFF55FFFF }, { 650, 0xFFFF8C00 }, { 900, 0xFFFF2020 } };
        for (int[] heat : heatToColor) {
            player.getPersistentData().putInt("nieprzegrzejsie_heat", heat[0]);
            // The width is heat / 1000 × 108, rounded: 340 gives 37 pixels and ends at 338; 900
            // gives 97 and ends at 398.
            int filled = 301 + Math.round(heat[0] / 1000.0F * 108);
            assertTrue(render().contains(new Fill(301, 27, filled, 34, heat[1])));
        }

        player.gameMode = GameType.CREATIVE;
        // Creative mode hides the overlay.
        assertEquals(List.of(), render());

        joinWorld(Level.OVERWORLD);
        player.getPersistentData().putInt("nieprzegrzejsie_heat", 500);
        // Outside the Nether only the stamina bar's three fills and one text are drawn, even with
        // heat stored.
        assertEquals(4, render().size());

        // A player reconnects in the Nether with heat saved on the server; the overlay shows it.
        ServerPlayer saved = serverPlayer(Level.NETHER);
        saved.getPersistentData().putInt("nieprzegrzejsie_heat", 800);
        joinWorld(Level.NETHER);
        player.setUUID(saved.getUUID());
        bus.post(new PlayerTickEvent.Post(saved));
        // The 800 heat held by the server player shows as 80%, in the same colour expected for 650
        // heat.
        assertTrue(render().contains(new Text("80%", 392, 15, 0xFFFF8C00)));
    }
}
