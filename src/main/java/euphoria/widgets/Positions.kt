package euphoria.widgets

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * The screen corner a widget is drawn in. The code is what the config stores.
 */
@Environment(EnvType.CLIENT)
enum class Positions(val code: String) {
    TOP_LEFT("top_left"),
    TOP_RIGHT("top_right"),
    BOTTOM_LEFT("bottom_left"),
    BOTTOM_RIGHT("bottom_right")
}
