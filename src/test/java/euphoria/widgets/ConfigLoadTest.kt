/*
 * Checks how the client entrypoint loads config/widgets_mod.json into ConfigManager.config. With
 * no file it writes the defaults, and keys missing from a file keep their defaults. Malformed JSON
 * throws JsonSyntaxException and leaves the config in memory as it was.
 */
package euphoria.widgets

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConfigLoadTest {
    private val file = File("config/widgets_mod.json")

    @BeforeEach
    fun noConfig() {
        // Both the file and the static config are reset, since onInitializeClient reads the one
        // into the other and one test's leftovers would otherwise reach the next.
        File("config").deleteRecursively()
        ConfigManager.config = ConfigManager.Config()
    }

    @Test
    fun clientStartWritesTheDefaultsWhereThereIsNoFile() {
        WidgetsClient.onInitializeClient()
        assertEquals(ConfigManager.Config(), Gson().fromJson(file.readText(), ConfigManager.Config::class.java))
    }

    @Test
    fun clientStartReadsTheFileAndKeysMissingFromItKeepTheirDefaults() {
        file.parentFile.mkdirs()
        file.writeText("""{"pixels": 2, "fps": {"position": "top_right"}}""")
        WidgetsClient.onInitializeClient()
        assertEquals(ConfigManager.Config(pixels = 2, fps = ConfigManager.FpsConfig(position = "top_right")), ConfigManager.config)
    }

    @Test
    fun malformedJsonThrowsAndThePreviousConfigStays() {
        // assertSame checks for the very same instance, so even an equal replacement would fail.
        val previous = ConfigManager.config
        file.parentFile.mkdirs()
        file.writeText("""{"pixels": """)
        assertThrows<JsonSyntaxException> { WidgetsClient.onInitializeClient() }
        assertSame(previous, ConfigManager.config)
    }
}
