package euphoria.widgets

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * How getCoords() writes the position: "x y z", "x, y, z" or "x z". The code is what the config
 * stores.
 */
@Environment(EnvType.CLIENT)
enum class CoordsModes(val code: String) {
    FIRST("first"),
    SECOND("second"),
    THIRD("third")
}
