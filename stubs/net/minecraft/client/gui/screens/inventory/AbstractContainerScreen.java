// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: the client's screen over a menu, for the player who opened it. Nothing is drawn.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    public final Player player;
    private final T menu;

    protected AbstractContainerScreen(T menu, Player player) {
        this.menu = menu;
        this.player = player;
    }

    public T m_6262_() {
        return this.menu;
    }
}
