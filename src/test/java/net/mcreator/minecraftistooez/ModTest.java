/*
 * Base class for the server-side tests. Each test instance gets a new server and Overworld level,
 * then a bus from a dedicated-server load that has already received ServerStartingEvent.
 */
package net.mcreator.minecraftistooez;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod as the dedicated server and starts the server, as the host does, before each test.
 */
abstract class ModTest {
    /**
     * Field initialisers run before loadMod, so subclasses can create players in this level from
     * their own fields, before the bus exists.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
    IEventBus bus;

    @BeforeEach
    void loadMod() throws Exception {
        bus = new ModLoader(Dist.DEDICATED_SERVER).bus;
        // Posted once per test, right after the bus is built and before any test code runs.
        bus.post(new ServerStartingEvent());
    }

    ServerPlayer player(ServerLevel level, double x, double y, double z) {
        // The player is positioned before it joins the level, so the level only ever sees it at
        // its final position.
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }
}
