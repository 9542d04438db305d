/*
 * Checks the text each widget draws, colour codes included, in the game that InGameTest starts. It
 * covers FPS and ping coloured by band, the server address, the player's block in each mode, time
 * with or without seconds, the date in each format, heap memory, CPU and GPU. Values the mod
 * refreshes once a second are read from a frame fired after waiting out that refresh.
 */
package euphoria.widgets

import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.lwjgl.opengl.GL11

import oshi.SystemInfo

class WidgetsTest : InGameTest() {
    /**
     * Tests change the session, so each one starts in the server again with a latency of 42 ms.
     */
    @BeforeEach
    fun inTheServer() = Game.joinServer(42)

    @Test
    fun fpsIsColouredByBand() {
        // Band edges: 20 and below is red, 21 to 59 is yellow, and 60 and above is green.
        for ((fps, colour) in listOf(20 to "§c", 21 to "§e", 59 to "§e", 60 to "§a")) {
            Game.client.currentFps = fps
            assertEquals("$colour$fps§r §6FPS", Game.widget("FPS"))
        }
    }

    @Test
    fun pingIsThePlayersLatencyColouredByBand() {
        // Band edges: 50 is green, 51 is yellow and 151 is red.
        for ((latency, colour) in listOf(50 to "§a", 51 to "§e", 151 to "§c")) {
            Game.joinServer(latency)
            assertEquals("§6Ping§7: $colour$latency§r ms", Game.widget("Ping", Game.refreshedFrame()))
        }
        // With no player list entry for this player, the widget shows -1 in red.
        Game.joinServer(null)
        assertEquals("§6Ping§7: §c-1§r ms", Game.widget("Ping", Game.refreshedFrame()))
        Game.client.singleplayer = true
        // Singleplayer hides the widget in the very next frame, with no refresh waited for.
        assertNull(Game.widget("Ping"))
    }

    @Test
    fun serverIpIsTheHostNameOrTheTypedIp() {
        assertEquals("§6IP§7: §bplay.example.net", Game.widget("IP§7", Game.refreshedFrame()))
        Game.joinServer(42, InetSocketAddress("127.0.0.1", 25565))
        assertEquals("§6IP§7: §b127.0.0.1", Game.widget("IP§7", Game.refreshedFrame()))
        Game.client.singleplayer = true
        assertNull(Game.widget("IP§7"))
    }

    @Test
    fun coordsAreTheBlockInEachMode() {
        // The player stands at -3.7, 64.0, -0.5, whose block is -4 64 -1, since flooring rounds
        // toward minus infinity.
        val shown = CoordsModes.entries.map { mode ->
            ConfigManager.config.coords.mode = mode.code
            Game.widget("Coords")
        }
        assertEquals(listOf("§6Coords§7: §b-4 64 -1", "§6Coords§7: §b-4, 64, -1", "§6Coords§7: §b-4 -1"), shown)
    }

    @Test
    fun timeShowsSecondsOrNot() {
        assertTrue(Game.widget("Time", Game.refreshedFrame())!!.matches(Regex("§6Time§7: §b\\d\\d:\\d\\d:\\d\\d")))
        ConfigManager.config.time.showSeconds = false
        // This wait is shorter than the one-second refresh, and the change is expected to show
        // within it.
        Thread.sleep(150)
        assertTrue(Game.widget("Time")!!.matches(Regex("§6Time§7: §b\\d\\d:\\d\\d")))
    }

    @Test
    fun dateInEachFormat() {
        for ((mode, pattern) in listOf(DateModes.FIRST to "dd.MM.yyyy", DateModes.SECOND to "MM.dd.yyyy", DateModes.THIRD to "yyyy.MM.dd")) {
            ConfigManager.config.date.mode = mode.code
            val today = LocalDate.now().format(DateTimeFormatter.ofPattern(pattern))
            assertEquals("§6Date§7: §b$today", Game.widget("Date", Game.refreshedFrame()))
        }
    }

    @Test
    fun memoryIsUsedAndMaximumHeapInMegabytes() {
        val (used, max) = Regex("§6Memory§7: §b(\\d+)/(\\d+) MB").matchEntire(Game.widget("Memory", Game.refreshedFrame())!!)!!
            .destructured
        // Whole megabytes, by integer division of the maximum heap.
        assertEquals(Runtime.getRuntime().maxMemory() / 1024 / 1024, max.toLong())
        assertTrue(used.toLong() in 1..max.toLong())
    }

    @Test
    fun cpuIsCoreCountAndName() {
        val processor = SystemInfo().hardware.processor
        assertEquals(
            "§6CPU§7: §b${processor.logicalProcessorCount}x ${processor.processorIdentifier.name.trim()}",
            Game.widget("CPU")
        )
    }

    @Test
    fun gpuIsTheRendererOfTheCurrentContext() {
        val renderer = GL11.glGetString(GL11.GL_RENDERER)!!
        assertTrue(renderer.isNotBlank())
        assertEquals("§6GPU§7: §b$renderer", Game.widget("GPU"))
    }
}
