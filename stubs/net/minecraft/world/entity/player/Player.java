// Stand-in for Minecraft 1.20.1's Player: sneaking, the items in each hand, the open menu and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> shownMessages = new ArrayList<>();
    /**
     * Null until assigned, while a Minecraft player always has at least its inventory menu open.
     */
    public AbstractContainerMenu containerMenu;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private boolean sneaking;

    public Player(Level level) {
        super(level);
    }

    public void setShiftKeyDown(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean m_36341_() {
        return this.sneaking;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.mainHand = stack;
        } else {
            this.offHand = stack;
        }
    }

    public ItemStack m_21205_() {
        return this.mainHand;
    }

    public void m_5661_(Component message, boolean actionBar) {
        this.shownMessages.add(message);
    }
}
