/*
 * Loads the mod on the dedicated server dist and checks that the pot still gets Polymorph recipe
 * data, while its screen gets no widget because the widget comes only from client setup.
 */
package dev.alrera.polymorphicdelight;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.client.gui.CookingPotScreen;
import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;

class ServerStartTest {
    @Test
    void loadingOnTheServerRunsCommonSetupButNoClientSetup() {
        TestHost.load(Dist.DEDICATED_SERVER);
        CookingPotBlockEntity pot = new CookingPotBlockEntity(TestHost.POS, new BlockState());
        assertTrue(PolymorphApi.common().getRecipeData(pot).isPresent());
        // The screen is built with a null player only to offer it to the widget factories.
        assertFalse(PolymorphApi.client().createWidget(new CookingPotScreen(new CookingPotMenu(pot), null)).isPresent());
    }
}
