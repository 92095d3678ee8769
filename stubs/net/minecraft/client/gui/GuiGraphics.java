// Stand-in for the game's GuiGraphics: draws nothing, but keeps each fill and string it was given in
// order, so what the screen shows can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiGraphics {
    public record Fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }

    public final List<Record> drawn = new ArrayList<>();

    public int guiWidth() {
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(new Fill(minX, minY, maxX, maxY, color));
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // The font and dropShadow arguments are ignored here, unlike the game.
        drawn.add(new Text(text, x, y, color));
    }
}
