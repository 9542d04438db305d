/*
 * Keeps the client's widget settings in one mutable Config tree and stores it as pretty-printed
 * JSON. Config holds global display settings plus one nested object per widget, each with its own
 * enabled flag, text and position, and Gson writes each nested object as a nested JSON object.
 * loadConfig either replaces config with the file's contents or, when no file exists, writes the
 * defaults through saveConfig. Changes made to config last only if saveConfig is called
 * afterwards.
 */
package euphoria.widgets

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.File
import java.nio.file.Files

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object ConfigManager {
    @Environment(EnvType.CLIENT)
    data class Config(
        var enabled: Boolean = true,
        var pixels: Int = 5,
        var background: Boolean = true,
        var bgOpacity: Float = 0.38f,
        var fps: FpsConfig = FpsConfig(),
        var ping: PingConfig = PingConfig(),
        var ip: IpConfig = IpConfig(),
        var coords: CoordsConfig = CoordsConfig(),
        var time: TimeConfig = TimeConfig(),
        var date: DateConfig = DateConfig(),
        var memory: MemoryConfig = MemoryConfig(),
        var cpu: CpuConfig = CpuConfig(),
        var gpu: GpuConfig = GpuConfig()
    )

    /**
     * Color and position fields hold an enum's code string, not the enum itself, so the JSON holds
     * plain strings. The escaped dollar signs stop Kotlin string templates, so text keeps a
     * literal $fps$.
     */
    @Environment(EnvType.CLIENT)
    data class FpsConfig(
        var enabled: Boolean = true,
        var lowFpsColor: String = MinecraftColors.RED.code,
        var mediumFpsColor: String = MinecraftColors.YELLOW.code,
        var highFpsColor: String = MinecraftColors.GREEN.code,
        var text: String = "\$fps\$ &6FPS",
        var position: String = Positions.TOP_LEFT.code
    )

    @Environment(EnvType.CLIENT)
    data class PingConfig(
        var enabled: Boolean = true,
        var highPingColor: String = MinecraftColors.RED.code,
        var mediumPingColor: String = MinecraftColors.YELLOW.code,
        var lowPingColor: String = MinecraftColors.GREEN.code,
        var text: String = "&6Ping&7: \$ping\$ ms",
        var position: String = Positions.TOP_LEFT.code
    )

    @Environment(EnvType.CLIENT)
    data class IpConfig(
        var enabled: Boolean = true,
        var text: String = "&6IP&7: &b\$ip\$",
        var position: String = Positions.TOP_LEFT.code
    )

    @Environment(EnvType.CLIENT)
    data class CoordsConfig(
        var enabled: Boolean = true,
        var text: String = "&6Coords&7: &b\$coords\$",
        var position: String = Positions.TOP_LEFT.code,
        var mode: String = CoordsModes.FIRST.code
    )

    @Environment(EnvType.CLIENT)
    data class TimeConfig(
        var enabled: Boolean = true,
        var text: String = "&6Time&7: &b\$time\$",
        var position: String = Positions.TOP_LEFT.code,
        var showSeconds: Boolean = true
    )

    @Environment(EnvType.CLIENT)
    data class DateConfig(
        var enabled: Boolean = true,
        var text: String = "&6Date&7: &b\$date\$",
        var position: String = Positions.TOP_LEFT.code,
        var mode: String = DateModes.FIRST.code
    )

    @Environment(EnvType.CLIENT)
    data class MemoryConfig(
        var enabled: Boolean = true,
        var text: String = "&6Memory&7: &b\$used\$/\$total\$ MB",
        var position: String = Positions.TOP_LEFT.code
    )

    @Environment(EnvType.CLIENT)
    data class CpuConfig(
        var enabled: Boolean = true,
        var text: String = "&6CPU&7: &b\$cpu\$",
        var position: String = Positions.TOP_LEFT.code
    )

    @Environment(EnvType.CLIENT)
    data class GpuConfig(
        var enabled: Boolean = true,
        var text: String = "&6GPU&7: &b\$gpu\$",
        var position: String = Positions.TOP_LEFT.code
    )

    /**
     * Shared by every reader; it holds the defaults until loadConfig replaces it.
     */
    var config: Config = Config()
    /**
     * A relative path, so it resolves against the process's working directory.
     */
    private val configFile = File("config/widgets_mod.json")
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    fun loadConfig() {
        if (configFile.exists()) {
            val json = String(Files.readAllBytes(configFile.toPath()), Charsets.UTF_8)
            // Replaces the whole object, so any reference taken earlier to the old config or its
            // nested configs no longer sees the loaded values.
            config = gson.fromJson(json, Config::class.java)
        } else {
            // No file yet: write out the defaults
            saveConfig()
        }
    }

    fun saveConfig() {
        // The config directory must exist before writing, or writeString throws; mkdirs leaves an
        // existing directory unchanged.
        configFile.parentFile.mkdirs()
        // writeString with no charset encodes as UTF-8, matching the UTF-8 decoding in loadConfig.
        Files.writeString(configFile.toPath(), gson.toJson(config))
    }
}
