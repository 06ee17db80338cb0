/*
 * Runs the mod's campfire flow end to end from a plain main method, without a test framework. Mod
 * loading has to come before the click is posted to Forge's event bus, or no handler would see it.
 * After the click, the player's shown messages are printed. The campfire is then ticked until its
 * first slot is empty, and the level's drops are printed. The level, campfire and player are built
 * by hand and tied together through level.setBlockEntity and the Player's level.
 */
package example;

import dev.alrera.polymorphicdelight.PolymorphicDelight;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part once: loads the mod on the client dist, puts raw cod on a campfire that two
 * recipes can cook, lets a sneaking player with a knife right-click it, and cooks it.
 */
public final class CampfireExample {
    private CampfireExample() {
    }

    public static void main(String[] args) {
        // Loading comes first so that the mod's handlers are on Forge's event bus before the click
        // is posted; Dist.CLIENT runs client setup as well as common setup.
        ModLoader.loadMods(Dist.CLIENT, PolymorphicDelight.class);

        Item cod = new Item("minecraft:cod", "Raw Cod");
        Item knife = new Item("farmersdelight:iron_knife", "Iron Knife", "forge:tools/knives");
        // The false argument makes a server-side level; the tests show that a client-side level
        // only cancels the click without choosing. Both recipes take raw cod, so the click has two
        // recipes to pick between.
        Level level = new Level(false, new RecipeManager(
            new CampfireCookingRecipe(new ResourceLocation("minecraft:cooked_cod_from_campfire_cooking"), Ingredient.of(cod),
                new ItemStack(new Item("minecraft:cooked_cod", "Cooked Cod")), 600),
            new CampfireCookingRecipe(new ResourceLocation("example:smoked_cod"), Ingredient.of(cod),
                new ItemStack(new Item("example:smoked_cod", "Smoked Cod")), 600)));
        BlockPos pos = new BlockPos(0, 64, 0);
        // The facing decides which food slot a hit point lands on, so the hit below is worked out
        // for north.
        BlockState state = new BlockState().setValue(CampfireBlock.f_51230_, Direction.NORTH);
        CampfireBlockEntity campfire = new CampfireBlockEntity(pos, state);
        // The campfire is registered at pos, the same position the click below names.
        level.setBlockEntity(campfire);
        campfire.m_238284_(null, new ItemStack(cod), 600);

        // The tests show that a click is left alone when it is made with the off hand, without
        // sneaking or with an empty main hand, so all three are set here.
        Player player = new Player(level);
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(knife));
        // Facing north, the first slot's food lies at x 0.8125, z 0.8125 on the campfire's top.
        BlockHitResult hit = new BlockHitResult(new Vec3(0.8125, 65, 0.8125), Direction.UP);
        // The bus runs its handlers synchronously, so any choice has been made by the time post
        // returns.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit));
        player.shownMessages.forEach(message -> System.out.println("The player is shown: " + message.getString()));

        // Each m_155306_ call is one tick; the loop stops once slot 0's stack from m_59065_
        // reports m_41619_.
        while (!campfire.m_59065_().get(0).m_41619_()) {
            CampfireBlockEntity.m_155306_(level, pos, state, campfire);
        }
        System.out.println("The campfire gives: " + level.droppedItems);
    }
}
