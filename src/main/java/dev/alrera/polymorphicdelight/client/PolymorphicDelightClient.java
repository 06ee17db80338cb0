/*
 * Registers a Polymorph widget factory once client setup runs on the main thread, adding the
 * recipe chooser to cooking pot screens; for any other screen the factory returns null, so no
 * widget is added.
 */
package dev.alrera.polymorphicdelight.client;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import vectorwing.farmersdelight.client.gui.CookingPotScreen;

public final class PolymorphicDelightClient {
    private PolymorphicDelightClient() {
    }

    public static void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> PolymorphApi.client().registerWidget(screen -> {
            if (screen instanceof CookingPotScreen cookingPotScreen) {
                return new CookingPotRecipesWidget(cookingPotScreen);
            }

            return null;
        }));
    }
}
