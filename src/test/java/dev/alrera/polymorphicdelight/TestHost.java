/*
 * Shared setup for the tests: one block position, the items and campfire recipes they use, and mod
 * loading on a chosen dist. Helpers build a sneaking player and post a right-click on Forge's
 * event bus. Others read back what the player was shown and what the level dropped. Every click
 * targets POS, so a block entity under test has to be registered there in its level first.
 */
package dev.alrera.polymorphicdelight;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/** The mod loaded as the stand-in host loads it, the items the tests use, and a player's click. */
final class TestHost {
    /**
     * POS is the origin, so the world x and z that click() puts in the hit are also the offsets
     * inside the block.
     */
    static final BlockPos POS = new BlockPos(0, 0, 0);
    static final Item COD = new Item("minecraft:cod", "Raw Cod");
    static final Item POTATO = new Item("minecraft:potato", "Potato");
    /**
     * The knife is the only item here built with the forge:tools/knives string, and the tests hold
     * it for every click meant to choose.
     */
    static final Item KNIFE = new Item("farmersdelight:iron_knife", "Iron Knife", "forge:tools/knives");
    static final ResourceLocation SMOKED = new ResourceLocation("test:smoked_cod");
    /**
     * Cod has two recipes, cooked first with 600 and smoked second with 100, and the RecipeManager
     * receives them in this array order. The potato's single recipe gives the tests a food with
     * nothing to choose.
     */
    static final CampfireCookingRecipe[] CAMPFIRE_RECIPES = {
        new CampfireCookingRecipe(new ResourceLocation("minecraft:cooked_cod"), Ingredient.of(COD), stack("minecraft:cooked_cod", "Cooked Cod"), 600),
        new CampfireCookingRecipe(SMOKED, Ingredient.of(COD), stack("test:smoked_cod", "Smoked Cod"), 100),
        new CampfireCookingRecipe(new ResourceLocation("minecraft:baked_potato"), Ingredient.of(POTATO), stack("minecraft:baked_potato", "Baked Potato"), 600)};

    private TestHost() {
    }

    /**
     * Each test class calls this in its setup; the dist decides whether client setup, and with it
     * the widget factory, runs.
     */
    static void load(Dist dist) {
        ModLoader.loadMods(dist, PolymorphicDelight.class);
    }

    /** A level whose recipes cook raw cod two ways (cooked first, then smoked) and a potato one way. */
    static Level campfireLevel(boolean clientSide) {
        return new Level(clientSide, new RecipeManager(CAMPFIRE_RECIPES));
    }

    static ItemStack stack(String id, String name) {
        return new ItemStack(new Item(id, name));
    }

    /**
     * Returns a player who is sneaking with the given item in the main hand; tests turn sneaking
     * off or swap the item to check the opposite case.
     */
    static Player sneakingWith(Level level, Item held) {
        Player player = new Player(level);
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        return player;
    }

    /** A main-hand right-click on the top face of the block at POS, at x and z within the block. */
    static PlayerInteractEvent.RightClickBlock click(Player player, double x, double z) {
        return click(player, InteractionHand.MAIN_HAND, x, z);
    }

    /**
     * y 1 is the top of a block at height 0, hit on its UP face. The event is returned after the
     * bus has run its handlers, so callers can read isCanceled() from it.
     */
    static PlayerInteractEvent.RightClickBlock click(Player player, InteractionHand hand, double x, double z) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, POS,
            new BlockHitResult(new Vec3(x, 1, z), Direction.UP));
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static List<String> shown(Player player) {
        // Gives the message texts in the order the player was shown them.
        return player.shownMessages.stream().map(Component::getString).toList();
    }

    static List<String> dropped(Level level) {
        // Gives the display names of the dropped stacks, in the order the level recorded the
        // drops.
        return level.droppedItems.stream().map(stack -> stack.m_41786_().getString()).toList();
    }
}
