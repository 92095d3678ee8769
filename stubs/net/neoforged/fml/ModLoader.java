// Stand-in for NeoForge's mod loading: reads the mod id from META-INF/neoforge.mods.toml, constructs
// the mod's @Mod class, registers the static @SubscribeEvent methods of every @EventBusSubscriber
// class for the side being loaded on a real event bus, and posts the payload registration and setup
// events. The host posts the game's events on that bus.
package net.neoforged.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    static {
        // The bus logs through log4j; the stand-in has no log4j configuration, so it logs plainly.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public final String modId;
    public final IEventBus bus = BusBuilder.builder().build();
    public final List<Method> handlers = new ArrayList<>();

    public ModLoader(Dist dist) throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        Path modsToml = Path.of(classLoader.getResource("META-INF/neoforge.mods.toml").toURI());
        // Takes the first line starting with modId= and the text between its first two double
        // quotes, where the game parses the TOML.
        modId = Files.readAllLines(modsToml).stream()
                .filter(line -> line.startsWith("modId="))
                .findFirst().orElseThrow()
                .split("\"")[1];

        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                classes.add(Class.forName(name, false, classLoader));
            }
        }

        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a public no-argument constructor is used here; the game can also pass the
                // mod's event bus, container or side.
                modClass.getConstructor().newInstance();
            }
        }

        for (Class<?> subscriberClass : classes) {
            EventBusSubscriber subscriber = subscriberClass.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist)) {
                continue;
            }
            for (Method method : subscriberClass.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                    // Here every subscriber goes on one bus whatever mod it names; the game keeps
                    // mod events and game events on separate buses.
                    register(method, subscribe);
                }
            }
        }

        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            bus.post(new FMLClientSetupEvent());
        }
    }

    @SuppressWarnings("unchecked")
    private void register(Method method, SubscribeEvent subscribe) {
        method.setAccessible(true);
        Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        handlers.add(method);
    }

    /**
     * Loads the mod for the side named by the first argument, client or dedicated_server.
     */
    public static void main(String[] args) throws Exception {
        ModLoader loader = new ModLoader(Dist.valueOf(args[0].toUpperCase(Locale.ROOT)));
        System.out.println(loader.modId);
        for (Method handler : loader.handlers) {
            System.out.println(handler.getDeclaringClass().getName() + "." + handler.getName());
        }
    }
}
