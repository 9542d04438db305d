// Stand-in for the game's text renderer (class_327): a font whose every character is 6 px wide
// and 9 px high; formatting codes (§ and the character after it) take no room.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return text.getString().replaceAll("§.", "").length() * 6;
    }
}
