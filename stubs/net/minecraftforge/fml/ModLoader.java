// Stand-in for Forge's mod loading: constructs each @Mod class declared in a META-INF/mods.toml on the class path, then posts common and (on the client) client setup on its mod event bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ModLoader {
    private ModLoader() {
    }

    public static void loadMods(Dist dist, Class<?>... modClasses) {
        FMLEnvironment.dist = dist;
        List<IEventBus> modBuses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            // A plain text search for the modId line; Forge parses each mods.toml instead.
            if (!declaredModIds().contains("modId=\"" + modId + "\"")) {
                throw new IllegalStateException("No META-INF/mods.toml declares the mod " + modId);
            }
            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            try {
                modClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e);
            } finally {
                FMLJavaModLoadingContext.set(null);
            }
            modBuses.add(modBus);
        }
        dispatch(modBuses, new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            dispatch(modBuses, new FMLClientSetupEvent());
        }
    }

    private static void dispatch(List<IEventBus> modBuses, ParallelDispatchEvent event) {
        // Posts to each mod's bus in turn on this thread; Forge dispatches these setup events to
        // mods in parallel and runs enqueued work afterwards on the main thread.
        modBuses.forEach(bus -> bus.post(event));
        event.runQueuedWork();
    }

    private static String declaredModIds() {
        StringBuilder declared = new StringBuilder();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    declared.append(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", ""));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return declared.toString();
    }
}
