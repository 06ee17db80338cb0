// Stand-in for Minecraft 1.20.1's ChatFormatting: the text colours the mod's messages use.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    AQUA
}
