// Stand-in for the game's Font: every character is the same width.
package net.minecraft.client.gui;

public class Font {
    public static final int CHARACTER_WIDTH = 6;

    public int width(String text) {
        // Every character counts as 6 wide here, unlike the game's font, whose widths vary by
        // glyph.
        return text.length() * CHARACTER_WIDTH;
    }
}
