// Stand-in for Farmer's Delight's CookingPotScreen: the client screen of a cooking pot menu. Nothing is drawn.
package vectorwing.farmersdelight.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;

import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;

public class CookingPotScreen extends AbstractContainerScreen<CookingPotMenu> {
    public CookingPotScreen(CookingPotMenu menu, Player player) {
        super(menu, player);
    }
}
