/*
 * Opens the mod's settings screen as Mod Menu does and checks it against ConfigManager. Every
 * shown text is translated, and saved values reach the config, its file and the drawn HUD.
 * Resetting every field gives back the default config, and stored codes that match no enum
 * constant open as a fallback. The helpers flatten tabs and subcategories so a field is found by
 * tab and label at any depth.
 */
package euphoria.widgets

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.terraformersmc.modmenu.api.ModMenuApi

import java.io.File

import me.shedaniel.clothconfig2.api.ClothConfigScreen
import me.shedaniel.clothconfig2.api.ConfigCategory
import me.shedaniel.clothconfig2.api.ConfigEntry
import me.shedaniel.clothconfig2.api.ConfigListEntry
import net.minecraft.class_332

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ConfigScreenTest : InGameTest() {
    /** Opens the screen through the `modmenu` entrypoint that fabric.mod.json names, as Mod Menu does. */
    private fun open(): ClothConfigScreen {
        // Takes the first `modmenu` entrypoint class named in the resource and reads its static
        // INSTANCE field, where a Kotlin object keeps its one instance.
        val mod = JsonParser.parseString(javaClass.getResource("/fabric.mod.json")!!.readText()).asJsonObject
        val name = mod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu")[0].asJsonObject["value"].asString
        val api = Class.forName(name).getField("INSTANCE").get(null) as ModMenuApi
        return api.getModConfigScreenFactory().create(null) as ClothConfigScreen
    }

    /**
     * Depth first, each category comes before its own entries, so [tab[a, sub[b]]] becomes [tab,
     * a, sub, b].
     */
    private fun entries(entries: List<ConfigListEntry>): List<ConfigListEntry> =
        entries.flatMap { if (it is ConfigCategory) listOf(it) + entries(it.entries) else listOf(it) }

    /**
     * The type argument is erased, so this keeps every field entry whatever its value type and
     * drops only the categories.
     */
    private fun fields(screen: ClothConfigScreen) = entries(screen.categories).filterIsInstance<ConfigEntry<Any>>()

    @Suppress("UNCHECKED_CAST")
    private fun ClothConfigScreen.entry(tab: String, label: String) =
        entries(categories.first { it.label.string == tab }.entries).first { it.label.string == label } as ConfigEntry<Any>

    @Test
    fun everyLabelIsTranslated() {
        val screen = open()
        assertNull(screen.parent)
        assertEquals(
            listOf("General", "FPS", "Ping", "IP", "Coordinates", "Time", "Date", "Memory", "CPU", "GPU"),
            screen.categories.map { it.label.string }
        )
        val texts = listOf(screen.title) + entries(screen.categories).map { it.label } +
            fields(screen).flatMap { field -> listOfNotNull(field.tooltip) + field.options.map { field.nameOf(it) } }
        // A text that still starts with the key prefix is a translation key shown without its
        // translation.
        val untranslated = texts.map { it.string }.filter { it.startsWith("mod.widgets.") }
        assertEquals(emptyList<String>(), untranslated)
    }

    @Test
    fun valuesSetAndSavedReachTheConfigItsFileAndTheNextFrame() {
        val screen = open()
        screen.entry("FPS", "Position").let { entry -> entry.value = entry.options.first { entry.nameOf(it).string == "Top right" } }
        screen.entry("Time", "Show seconds").value = false
        screen.entry("General", "Background opacity (%)").value = 50
        screen.save()

        val saved = ConfigManager.Config(bgOpacity = 0.5f, fps = ConfigManager.FpsConfig(position = "top_right"),
            time = ConfigManager.TimeConfig(showSeconds = false))
        assertEquals(saved, ConfigManager.config)
        assertEquals(saved, Gson().fromJson(File("config/widgets_mod.json").readText(), ConfigManager.Config::class.java))
        val frame = Game.frame()
        val fps = Game.texts(frame).first { it.text.contains("FPS") }
        // Top right: the text's right edge sits 10 px inside the 854 px screen at 6 px a
        // character, so the 7 characters of "144 FPS" start at x = 844 - 42 = 802.
        assertEquals(854 - 10, fps.x + "144 FPS".length * 6)
        // The first drawn record is the first widget's box; opacity 0.5 gives 0.5 * 255 = 127.5,
        // which comes out as alpha 0x7F.
        assertEquals(0x7F000000, (frame[0] as class_332.Fill).color)

        screen.entry("General", "Background opacity (%)").value = 60
        screen.save()
        // A screen opened afresh shows the saved 60, so each screen reads the config as it stands
        // when opened.
        assertEquals(60, open().entry("General", "Background opacity (%)").value)
    }

    @Test
    fun resetGivesEachEntryItsDefault() {
        // Every value differs from its default, so the test fails for any field whose reset or
        // save consumer misses it.
        ConfigManager.config = ConfigManager.Config(
            enabled = false, pixels = 0, background = false, bgOpacity = 0.9f,
            fps = ConfigManager.FpsConfig(false, "§0", "§1", "§2", "fps", "bottom_left"),
            ping = ConfigManager.PingConfig(false, "§0", "§1", "§2", "ping", "bottom_left"),
            ip = ConfigManager.IpConfig(false, "ip", "bottom_left"),
            coords = ConfigManager.CoordsConfig(false, "coords", "bottom_left", "third"),
            time = ConfigManager.TimeConfig(false, "time", "bottom_left", false),
            date = ConfigManager.DateConfig(false, "date", "bottom_left", "third"),
            memory = ConfigManager.MemoryConfig(false, "memory", "bottom_left"),
            cpu = ConfigManager.CpuConfig(false, "cpu", "bottom_left"),
            gpu = ConfigManager.GpuConfig(false, "gpu", "bottom_left")
        )
        val screen = open()
        fields(screen).forEach { it.resetToDefault() }
        screen.save()
        assertEquals(ConfigManager.Config(), ConfigManager.config)
    }

    @Test
    fun aStoredCodeThatMatchesNoConstantOpensAsTheFallback() {
        // Codes that match no constant of Positions, MinecraftColors, CoordsModes or DateModes.
        ConfigManager.config.ip.position = "middle"
        ConfigManager.config.ping.highPingColor = "§z"
        ConfigManager.config.coords.mode = "fourth"
        ConfigManager.config.date.mode = "fourth"
        val screen = open()
        assertEquals(
            listOf("Top left", "Red", "x y z", "DD.MM.YYYY"),
            listOf(screen.entry("IP", "Position"), screen.entry("Ping", "High ping (above 150 ms)"),
                screen.entry("Coordinates", "Format"), screen.entry("Date", "Format")).map { it.nameOf(it.value).string }
        )
        // Saving with no edits writes each fallback's code over the unknown one.
        screen.save()
        val config = ConfigManager.config
        assertEquals(listOf("top_left", "§c", "first", "first"),
            listOf(config.ip.position, config.ping.highPingColor, config.coords.mode, config.date.mode))
    }
}
