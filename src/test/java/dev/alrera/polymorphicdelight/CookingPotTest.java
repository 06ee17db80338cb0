/*
 * Checks the cooking pot side of the mod. Polymorph's widget on the pot screen must list both
 * recipes that share the same ingredients. A choice made in that widget must decide what that one
 * pot cooks. The tests also pin down which inventory changes make the server send a listening
 * player a new recipe list. Each test builds its own server level and pot, and the mod is loaded
 * once on the client dist beforehand.
 */
package dev.alrera.polymorphicdelight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.client.base.PersistentRecipesWidget;
import com.illusivesoulworks.polymorph.api.common.base.RecipePair;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.client.gui.CookingPotScreen;
import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;
import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;

class CookingPotTest {
    /**
     * SOUP and STEW are the two recipe ids; the widget lists them in this order, and the tests
     * select by them.
     */
    private static final Item TOMATO = new Item("farmersdelight:tomato", "Tomato");
    private static final Item ONION = new Item("farmersdelight:onion", "Onion");
    private static final ResourceLocation SOUP = new ResourceLocation("test:soup");
    private static final ResourceLocation STEW = new ResourceLocation("test:stew");

    /**
     * The client dist is needed because the widget factory comes only from client setup; the
     * recipe data comes from common setup.
     */
    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT);
    }

    /** A server level where a tomato and an onion cook into soup or stew. */
    private static Level level() {
        // Both recipes take the very same ingredient list, so any pot holding a tomato and an
        // onion matches both and only a selection tells them apart. Their last argument, 10,
        // matches the ten ticks that cook() runs.
        List<Ingredient> ingredients = List.of(Ingredient.of(TOMATO), Ingredient.of(ONION));
        return new Level(false, new RecipeManager(new CookingPotRecipe(SOUP, ingredients, TestHost.stack("test:soup", "Tomato Soup"), 10),
            new CookingPotRecipe(STEW, ingredients, TestHost.stack("test:stew", "Onion Stew"), 10)));
    }

    /**
     * The onion goes in slot 0 and the tomato in slot 1, the reverse of the listed ingredient
     * order, and the first test still cooks from it. The pot is registered with the level before
     * anything reads it.
     */
    private static CookingPotBlockEntity pot(Level level) {
        CookingPotBlockEntity pot = new CookingPotBlockEntity(TestHost.POS, new BlockState());
        level.setBlockEntity(pot);
        pot.getInventory().setStackInSlot(0, new ItemStack(ONION));
        pot.getInventory().setStackInSlot(1, new ItemStack(TOMATO));
        return pot;
    }

    /**
     * Runs ten cooking ticks with the pot's own block state from m_58900_, then returns the
     * display name of the stack in slot 6.
     */
    private static String cook(Level level, CookingPotBlockEntity pot) {
        for (int tick = 0; tick < 10; tick++) {
            CookingPotBlockEntity.cookingTick(level, TestHost.POS, pot.m_58900_(), pot);
        }
        return pot.getInventory().getStackInSlot(6).m_41786_().getString();
    }

    @Test
    void theWidgetShowsBothRecipesAndThePotCooksTheOneChosenThere() {
        Level level = level();
        CookingPotBlockEntity pot = pot(level);
        ServerPlayer player = new ServerPlayer(level);
        CookingPotMenu menu = new CookingPotMenu(pot);
        // Opening sets the player's container menu and adds the player as a listener of the pot's
        // recipe data; the screen below is built on this same menu.
        PolymorphApi.common().openMenu(player, menu);
        PersistentRecipesWidget widget = PolymorphApi.client().createWidget(new CookingPotScreen(menu, player)).orElseThrow();
        assertEquals(List.of(SOUP, STEW), widget.getShownRecipes().recipes().stream().map(RecipePair::id).toList());

        // The choice belongs to this pot alone: it cooks stew, while a fresh pot in the same level
        // with the same contents still cooks soup.
        widget.selectRecipe(STEW);
        assertEquals("Onion Stew", cook(level, pot));
        assertEquals("Tomato Soup", cook(level, pot(level)));
    }

    @Test
    void aNewListenerGetsTheListAndChangesInSlotsZeroToFiveAloneSendAnother() {
        Level level = level();
        CookingPotBlockEntity pot = pot(level);
        ServerPlayer player = new ServerPlayer(level);
        PolymorphApi.common().openMenu(player, new CookingPotMenu(pot));
        // Opening the menu alone has already sent one list.
        assertEquals(1, PolymorphApi.client().receivedAll(player).size());
        PolymorphApi.common().tick();
        // Slot 7 lies outside slots 0 to 5, so neither this change nor the empty tick before it
        // sends a list, and the count stays at 1.
        pot.getInventory().setStackInSlot(7, new ItemStack(new Item("minecraft:bowl", "Bowl")));
        PolymorphApi.common().tick();
        assertEquals(1, PolymorphApi.client().receivedAll(player).size());

        // Moving the onion from slot 0 to slot 5 keeps the same two ingredients. Because slots 0
        // to 5 changed, the next tick still sends a second list, and that list holds both recipes.
        pot.getInventory().setStackInSlot(5, pot.getInventory().getStackInSlot(0));
        pot.getInventory().setStackInSlot(0, ItemStack.f_41583_);
        PolymorphApi.common().tick();
        assertEquals(2, PolymorphApi.client().received(player).recipes().size());
        // Emptying slots 1 and 5 leaves no ingredients, so the third list sent has no recipes.
        pot.getInventory().setStackInSlot(1, ItemStack.f_41583_);
        pot.getInventory().setStackInSlot(5, ItemStack.f_41583_);
        PolymorphApi.common().tick();
        assertEquals(3, PolymorphApi.client().receivedAll(player).size());
        assertTrue(PolymorphApi.client().received(player).recipes().isEmpty());
    }
}
