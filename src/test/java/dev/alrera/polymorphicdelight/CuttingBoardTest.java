/*
 * Checks the sneaking knife click on a cutting board. The tests cover which clicks pick a recipe
 * and how clicks cycle through the cabbage's three recipes. They also check that the choice is
 * saved with the board and used when it cuts. Finally they cover how client-side clicks and a
 * choice naming a missing recipe are handled. Boards sit at TestHost.POS and are registered with
 * their level before any click. Every click is posted on Forge's event bus, using the main hand
 * unless another hand is given.
 */
package dev.alrera.polymorphicdelight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import dev.alrera.polymorphicdelight.access.CuttingBoardSelectionAccess;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

class CuttingBoardTest {
    private static final Item CABBAGE = new Item("farmersdelight:cabbage", "Cabbage");

    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT);
    }

    /**
     * Every recipe needs TestHost.KNIFE as its tool, and its id path is also the result's item id:
     * recipe(CABBAGE, "a", "Leaf A") gives id test:a, whose result is the item test:a named Leaf
     * A.
     */
    private static CuttingBoardRecipe recipe(Item input, String id, String result) {
        return new CuttingBoardRecipe(new ResourceLocation("test:" + id), Ingredient.of(input), Ingredient.of(TestHost.KNIFE), TestHost.stack("test:" + id, result));
    }

    /** Three recipes cut a cabbage with a knife, listed out of id order; one cuts a potato. */
    private static Level level(boolean clientSide) {
        // The cabbage recipes are listed as c, a, b, so the expected messages can only come out in
        // id order if cycling sorts by id rather than by listing order.
        return new Level(clientSide, new RecipeManager(recipe(CABBAGE, "c", "Leaf C"), recipe(CABBAGE, "a", "Leaf A"),
            recipe(CABBAGE, "b", "Leaf B"), recipe(TestHost.POTATO, "potato", "Potato Slices")));
    }

    /**
     * A null item leaves the board empty, which the reload target and the empty-board case use.
     */
    private static CuttingBoardBlockEntity board(Level level, Item item) {
        CuttingBoardBlockEntity board = new CuttingBoardBlockEntity(TestHost.POS, new BlockState());
        level.setBlockEntity(board);
        if (item != null) {
            board.addItem(new ItemStack(item));
        }
        return board;
    }

    /**
     * Reads the board's chosen recipe id through the access interface; null means no choice has
     * been made.
     */
    private static ResourceLocation selected(CuttingBoardBlockEntity board) {
        return ((CuttingBoardSelectionAccess) board).polymorphicDelight$getSelectedCuttingRecipe();
    }

    @Test
    void clicksCycleTheRecipesInIdOrderAndCuttingGivesTheChoiceAfterSaving() {
        Level level = level(false);
        CuttingBoardBlockEntity board = board(level, CABBAGE);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        // The first click moves from a, first in id order, to b, which the first shown message
        // records as (2/3).
        TestHost.click(player, 0.5, 0.5);
        // The second click is cancelled by the handler and leaves c chosen, which Polymorph's
        // recipe data for the board then returns.
        assertTrue(TestHost.click(player, 0.5, 0.5).isCanceled());
        assertEquals(new ResourceLocation("test:c"), PolymorphApi.common().getRecipeData(board).orElseThrow()
            .getRecipe(ModRecipeTypes.CUTTING.get(), new RecipeWrapper(board.getInventory()), level, List.of()).orElseThrow().m_6423_());
        // Two more clicks wrap from c at (3/3) back to a at (1/3) and then on to b, and each of
        // the four clicks shows one message.
        TestHost.click(player, 0.5, 0.5);
        TestHost.click(player, 0.5, 0.5);
        assertEquals(List.of("Selected Leaf B (2/3)", "Selected Leaf C (3/3)", "Selected Leaf A (1/3)", "Selected Leaf B (2/3)"), TestHost.shown(player));

        // A fresh empty board that loads the first board's save inherits b, so cutting with the
        // knife drops Leaf B.
        CuttingBoardBlockEntity reloaded = board(level, null);
        reloaded.m_142466_(board.saveWithoutMetadata());
        assertTrue(reloaded.processStoredItemUsingTool(new ItemStack(TestHost.KNIFE), player));
        assertEquals(List.of("Leaf B"), TestHost.dropped(level));

        // Loading a save from a board that was never clicked clears the earlier choice instead of
        // keeping it.
        board.m_142466_(board(level, CABBAGE).saveWithoutMetadata());
        assertNull(selected(board));
    }

    /**
     * The case every click must meet when the handler is meant not to act.
     */
    private static void assertLeftAlone(CuttingBoardBlockEntity board, PlayerInteractEvent.RightClickBlock click) {
        assertFalse(click.isCanceled());
        assertNull(selected(board));
    }

    @Test
    void clicksWithNothingToChooseAreLeftAlone() {
        Level level = level(false);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        CuttingBoardBlockEntity board = board(level, CABBAGE);
        // The off hand is ignored even when the player is sneaking and holds the knife in the main
        // hand.
        assertLeftAlone(board, TestHost.click(player, InteractionHand.OFF_HAND, 0.5, 0.5));
        player.setShiftKeyDown(false);
        assertLeftAlone(board, TestHost.click(player, 0.5, 0.5));
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertLeftAlone(board, TestHost.click(player, 0.5, 0.5));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TestHost.KNIFE));
        // An empty board has nothing to choose.
        assertLeftAlone(board(level, null), TestHost.click(player, 0.5, 0.5));
        // A cabbage placed with carveToolOnBoard is left alone, even though a cabbage has three
        // recipes.
        CuttingBoardBlockEntity carving = board(level, null);
        carving.carveToolOnBoard(new ItemStack(CABBAGE));
        assertLeftAlone(carving, TestHost.click(player, 0.5, 0.5));
        // A potato has only one recipe, so there is nothing to cycle.
        assertLeftAlone(board(level, TestHost.POTATO), TestHost.click(player, 0.5, 0.5));
    }

    @Test
    void clientClicksAreConsumedWithoutChoosingAndAStaleChoiceCountsAsNone() {
        Level client = level(true);
        CuttingBoardBlockEntity clientBoard = board(client, CABBAGE);
        // On a client-side level the click is still cancelled, but no choice is written.
        assertTrue(TestHost.click(TestHost.sneakingWith(client, TestHost.KNIFE), 0.5, 0.5).isCanceled());
        assertNull(selected(clientBoard));

        Level level = level(false);
        CuttingBoardBlockEntity board = board(level, CABBAGE);
        ((CuttingBoardSelectionAccess) board).polymorphicDelight$setSelectedCuttingRecipe(new ResourceLocation("test:gone"));
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        TestHost.click(player, 0.5, 0.5);
        assertEquals(List.of("Selected Leaf B (2/3)"), TestHost.shown(player));
    }
}
