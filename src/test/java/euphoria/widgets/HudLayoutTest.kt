package euphoria.widgets

import net.minecraft.class_332

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HudLayoutTest : InGameTest() {
    private val names = listOf("FPS", "Ping", "IP§7", "Coords", "Time", "Date", "Memory", "CPU", "GPU")

    private fun name(text: class_332.Text) = names.first { text.text.contains(it) }

    private fun width(text: class_332.Text) = text.text.replace(Regex("§."), "").length * 6

    @Test
    fun widgetsAreGroupedByCornerInListOrderAndBottomCornersStackUpFromTheBottomEdge() {
        ConfigManager.config.fps.position = Positions.TOP_RIGHT.code
        ConfigManager.config.memory.position = Positions.TOP_RIGHT.code
        ConfigManager.config.ping.position = Positions.BOTTOM_LEFT.code
        ConfigManager.config.ip.position = Positions.BOTTOM_LEFT.code
        ConfigManager.config.gpu.position = Positions.BOTTOM_RIGHT.code
        val texts = Game.texts(Game.frame())
        // A row is 9 px of text, 5 of spacing and 2 * 4 of padding. A bottom stack of n rows counts
        // as n * 22 - 5 px high, and its first row starts that and 10 px more above the bottom edge
        // of the 480 px screen.
        assertEquals(
            listOf("FPS" to 10, "Memory" to 32, "Ping" to 431, "IP§7" to 453, "Coords" to 10, "Time" to 32, "Date" to 54,
                "CPU" to 76, "GPU" to 453),
            texts.map { name(it) to it.y }
        )
        val sides = texts.map { if (it.x == 10) "left" else if (it.x + width(it) == 854 - 10) "right" else "${it.x}" }
        assertEquals(listOf("right", "right", "left", "left", "left", "left", "left", "left", "right"), sides)
    }

    @Test
    fun backgroundBoxIsAtTheConfiguredOpacityOrNone() {
        for ((opacity, colour) in listOf(0.38f to 0x60000000, 0.5f to 0x7F000000, 1.5f to 0xFF000000.toInt())) {
            ConfigManager.config.bgOpacity = opacity
            val frame = Game.frame()
            assertEquals(18, frame.size)
            // Each text is drawn over its box, which reaches 4 px past it on every side.
            frame.chunked(2).forEach { (box, text) ->
                text as class_332.Text
                assertEquals(class_332.Fill(text.x - 4, text.y - 4, text.x + width(text) + 4, text.y + 9 + 4, colour), box)
            }
        }
        ConfigManager.config.background = false
        ConfigManager.config.pixels = 2
        val frame = Game.frame()
        assertTrue(frame.all { it is class_332.Text })
        assertEquals((0 until 9).map { 10 + it * (9 + 2) }, Game.texts(frame).map { it.y })
    }

    @Test
    fun nothingIsDrawnWhenTheModIsSwitchedOff() {
        ConfigManager.config.enabled = false
        assertEquals(emptyList<Record>(), Game.frame())
    }
}
