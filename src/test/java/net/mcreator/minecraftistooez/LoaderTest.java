/*
 * Checks what a ModLoader finds and registers: the mod id, a working server-side handler, and
 * which handler classes load on each side. Handlers are compared by the simple name of their
 * declaring class.
 */
package net.mcreator.minecraftistooez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class LoaderTest extends ModTest {
    private static Set<String> handlerClasses(ModLoader loader) {
        // Collected into a set, so several handler methods in one class count once.
        return loader.handlers.stream().map(Method::getDeclaringClass).map(Class::getSimpleName)
                .collect(Collectors.toSet());
    }

    @Test
    void loadsTheModAndHandsOnItsEvents() throws Exception {
        ModLoader loader = new ModLoader(Dist.DEDICATED_SERVER);
        assertEquals(MinecraftistooezMod.MODID, loader.modId);

        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player(level, 0, 64, 0),
                new Block(true, false, false).defaultBlockState(), 1.0F);
        loader.bus.post(event);
        // An empty hand on the test stone cuts a base break speed of 1.0 to 0.12, which shows that
        // the handler was registered.
        assertEquals(0.12F, event.getNewSpeed(), 1e-6);
    }

    @Test
    void clientOnlyHandlersLoadOnlyOnTheClient() throws Exception {
        Set<String> server = handlerClasses(new ModLoader(Dist.DEDICATED_SERVER));
        Set<String> client = handlerClasses(new ModLoader(Dist.CLIENT));
        Set<String> clientOnly = Set.of("RealisticbowshootClientEvents", "StaminaClientEvents", "ClientHeatOverlayEvents");

        // The dedicated server registers handlers from 18 distinct classes, none of them
        // client-only; the client load has all of those plus the three client-only classes.
        assertEquals(18, server.size());
        assertFalse(server.stream().anyMatch(clientOnly::contains));
        assertTrue(client.containsAll(clientOnly));
        assertTrue(client.containsAll(server));
    }
}
