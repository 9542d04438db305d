// Stand-in for the game's draw context (class_332): instead of drawing, it records each fill and
// each text it is asked for, with place and colour, so that a run can print or check the frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
        @Override
        public String toString() {
            return String.format("fill (%d,%d)-(%d,%d) #%08X", x1, y1, x2, y2, color);
        }
    }

    public record Text(String text, int x, int y, int color) {
        @Override
        public String toString() {
            return String.format("text (%d,%d) #%06X %s", x, y, color, text);
        }
    }

    public final List<Record> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(x1, y1, x2, y2, color));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(new Text(text.getString(), x, y, color));
        return x + textRenderer.method_27525(text);
    }
}
