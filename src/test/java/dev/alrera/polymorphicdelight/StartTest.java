/*
 * Loads the mod on the client dist and checks in one pass that each part is wired up. The campfire
 * block entity must implement CampfireSelectionAccess, and a sneaking knife click on a campfire
 * must be consumed. The cooking pot and cutting board must each get their own recipe data type.
 * Finally, a cooking pot screen must get the mod's widget while a plain screen on the same menu
 * gets none.
 */
package dev.alrera.polymorphicdelight;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;
import dev.alrera.polymorphicdelight.client.CookingPotRecipesWidget;
import dev.alrera.polymorphicdelight.polymorph.CookingPotRecipeData;
import dev.alrera.polymorphicdelight.polymorph.CuttingBoardRecipeData;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.client.gui.CookingPotScreen;
import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;

class StartTest {
    @Test
    void loadingOnTheClientAppliesTheMixinsAndRegistersHandlersDataAndWidget() {
        TestHost.load(Dist.CLIENT);
        Level level = TestHost.campfireLevel(false);
        CampfireBlockEntity campfire = new CampfireBlockEntity(TestHost.POS, new BlockState());
        // Just constructing the campfire already shows the interface, before the campfire joins a
        // level.
        assertInstanceOf(CampfireSelectionAccess.class, campfire);
        level.setBlockEntity(campfire);
        campfire.m_238284_(null, new ItemStack(TestHost.COD), 600);
        // The cancelled click shows that the campfire click handler is on Forge's event bus.
        assertTrue(TestHost.click(TestHost.sneakingWith(level, TestHost.KNIFE), 0.5, 0.5).isCanceled());

        CookingPotBlockEntity pot = new CookingPotBlockEntity(TestHost.POS, new BlockState());
        assertInstanceOf(CookingPotRecipeData.class, PolymorphApi.common().getRecipeData(pot).orElseThrow());
        assertInstanceOf(CuttingBoardRecipeData.class,
            PolymorphApi.common().getRecipeData(new CuttingBoardBlockEntity(TestHost.POS, new BlockState())).orElseThrow());

        CookingPotMenu menu = new CookingPotMenu(pot);
        assertInstanceOf(CookingPotRecipesWidget.class,
            PolymorphApi.client().createWidget(new CookingPotScreen(menu, null)).orElseThrow());
        // A plain container screen on the same pot menu gets no widget, so the factory decides by
        // the screen's type, not by its menu.
        assertFalse(PolymorphApi.client().createWidget(new AbstractContainerScreen<>(menu, null) {
        }).isPresent());
    }
}
