// Stand-in for Minecraft 1.20.1's RegistryAccess: handed to recipes when they give their result; they need nothing from it here.
package net.minecraft.core;

public final class RegistryAccess {
}
