package euphoria.widgets

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * The date format: dd.MM.yyyy, MM.dd.yyyy or yyyy.MM.dd. The code is what the config stores.
 */
@Environment(EnvType.CLIENT)
enum class DateModes(val code: String) {
    FIRST("first"),
    SECOND("second"),
    THIRD("third")
}
