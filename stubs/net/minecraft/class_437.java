// Stand-in for the game's screen (class_437): what a settings screen is built as.
package net.minecraft;

public abstract class class_437 {
}
