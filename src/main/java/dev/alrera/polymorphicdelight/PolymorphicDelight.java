/*
 * Sets up the mod when it loads: it hooks common setup on the mod event bus, adds two
 * sneak-right-click handlers for cutting boards and heat devices on the game event bus, and hooks
 * client setup only on the client. Common setup then registers the Polymorph integration.
 */
package dev.alrera.polymorphicdelight;

import dev.alrera.polymorphicdelight.client.PolymorphicDelightClient;
import dev.alrera.polymorphicdelight.compat.CuttingBoardSelectionHandler;
import dev.alrera.polymorphicdelight.compat.HeatDeviceSelectionHandler;
import dev.alrera.polymorphicdelight.compat.PolymorphCompat;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(PolymorphicDelight.MOD_ID)
public final class PolymorphicDelight {
    public static final String MOD_ID = "polymorphic_delight";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public PolymorphicDelight() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);

        // HIGHEST priority lets the cutting-board handler cancel the click before default-priority
        // listeners for the same event handle it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, CuttingBoardSelectionHandler::onRightClickBlock);
        MinecraftForge.EVENT_BUS.addListener(HeatDeviceSelectionHandler::onRightClickBlock);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(PolymorphicDelightClient::clientSetup);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // The work is queued so the registration runs on the main thread after parallel setup, not
        // on a loading worker thread.
        event.enqueueWork(() -> {
            PolymorphCompat.register();
            LOGGER.info("Farmer's Delight conflict-selection integration enabled with Polymorph.");
        });
    }
}
