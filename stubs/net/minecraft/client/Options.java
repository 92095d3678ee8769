// Stand-in for the game's Options: only whether the HUD is hidden.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
