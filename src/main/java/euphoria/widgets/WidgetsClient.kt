/*
 * Draws a set of text widgets on the HUD, one per config section (fps, ping, ip, coords, time,
 * date, memory, cpu, gpu), each filling a text template from ConfigManager.config. At startup the
 * config is loaded and a HUD callback is registered. On each frame the callback refreshes the
 * cached values, builds every widget with its placeholders filled in, drops the disabled ones,
 * groups the rest by corner and stacks each group vertically. The cached fields are shared between
 * the refresh step and the builder, so the refresh must run first or the templates show stale
 * values. Settings are read again on every frame, so config changes take effect without
 * registering again.
 */
package euphoria.widgets

import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

import kotlin.math.floor

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332

import org.lwjgl.opengl.GL11

import oshi.SystemInfo

/**
 * Holds all cached state across frames; updateDynamicData, the only writer of the cached fields,
 * is called only from the HUD callback.
 */
@Environment(EnvType.CLIENT)
object WidgetsClient : ClientModInitializer {
    /**
     * Computed on first read and kept for the session. Pairs the trimmed processor name with its
     * logical processor count.
     */
    private val cpuInfo: Pair<String, Int> by lazy { getCpu() }
    /**
     * Read from OpenGL on first use, which happens inside the HUD callback; "Unknown" when the
     * call returns null.
     */
    private val gpuInfo: String by lazy { getGpu() }
    private val timeFormatterWithSeconds = DateTimeFormatter.ofPattern("HH:mm:ss")
    private val timeFormatterWithoutSeconds = DateTimeFormatter.ofPattern("HH:mm")
    /**
     * Keyed by the date mode code from config. updateDynamicData falls back to the FIRST pattern
     * for any code missing from this map.
     */
    private val dateFormatters = mapOf(
        DateModes.FIRST.code to DateTimeFormatter.ofPattern("dd.MM.yyyy"),
        DateModes.SECOND.code to DateTimeFormatter.ofPattern("MM.dd.yyyy"),
        DateModes.THIRD.code to DateTimeFormatter.ofPattern("yyyy.MM.dd")
    )
    /**
     * Timestamp of the last one-second refresh; starting at 0 makes the first frame refresh every
     * enabled section at once.
     */
    private var lastUpdateTime = 0L
    /**
     * Kept apart from lastUpdateTime so the clock can refresh every 100 ms while the other
     * sections wait a full second.
     */
    private var lastTimeUpdate: Long = 0L
    private var cachedTime: String = ""
    private var cachedDate: String = ""
    /**
     * Used, max and free megabytes, in that order; zeros until the first refresh with memory
     * enabled.
     */
    private var cachedMemory: List<Long> = listOf(0L, 0L, 0L)
    /**
     * -1 until an entry is found. The value stays unchanged while ping is disabled or while
     * method_1542 is true.
     */
    private var cachedPing = -1
    private var cachedIp = "N/A"
    private const val UPDATE_INTERVAL_MS = 1000L
    private const val TIME_UPDATE_INTERVAL_MS = 100L

    /**
     * Loads the config before the callback is registered, so the first frame reads the loaded
     * settings.
     */
    override fun onInitializeClient() {
        ConfigManager.loadConfig()
        registerHudRenderer()
    }

    /**
     * Returns method_2959 of the entry whose method_2966 equals field_1724's method_7334; null
     * when the handler or entry collection is null or no entry matches.
     */
    private fun getClientPing(): Int? {
        val client = class_310.method_1551()
        val networkHandler = client.method_1562() ?: return null
        val entries = networkHandler.method_2880() ?: return null
        return entries.firstOrNull { it.method_2966() == client.field_1724?.method_7334() }?.method_2959()
    }

    private fun getServerIp(): String {
        val client = class_310.method_1551()
        // Returns before touching the network handler, so this case shows a fixed label.
        if (client.method_1542()) return "Singleplayer"
        val networkHandler = client.method_1562()
        val serverAddress = networkHandler?.method_48296()?.method_10755()
        // An internet address gives its host name, or its IP where the player typed one, which
        // leaves nothing before the "/" of its text; any other address keeps only the text before
        // the first "/". "Unknown" is returned only when the handler, connection or address is null.
        return (serverAddress as? InetSocketAddress)?.hostString ?: serverAddress?.toString()?.split("/")?.get(0) ?: "Unknown"
    }

    /**
     * Returns "0 0 0" when field_1724 is null.
     */
    private fun getCoords(): String {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return "0 0 0"
        // Rounded down to the block the player stands in, as the game's own coordinates are, so an
        // x of -3.7 shows as -4.
        val x = floor(player.method_23317()).toInt()
        val y = floor(player.method_23318()).toInt()
        val z = floor(player.method_23321()).toInt()
        // With x=-4, y=64, z=10, the three modes give "-4 64 10", "-4, 64, 10" and "-4 10"; any
        // other mode code gives the first layout.
        return when (ConfigManager.config.coords.mode) {
            CoordsModes.FIRST.code -> "$x $y $z"
            CoordsModes.SECOND.code -> "$x, $y, $z"
            CoordsModes.THIRD.code -> "$x $z"
            else -> "$x $y $z"
        }
    }

    /**
     * Reports the JVM heap, not system memory. Used is allocated heap minus its free part and max
     * is the heap ceiling, each truncated by integer division, so 1,572,864 bytes shows as 1.
     * getWidgets fills $used$ and $total$ from the first two entries, so $total$ shows the max
     * value.
     */
    private fun getMemory(): List<Long> {
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        val usedMemory = totalMemory - freeMemory
        val usedMemoryMB = usedMemory / 1024 / 1024
        val maxMemoryMB = maxMemory / 1024 / 1024
        val freeMemoryMB = freeMemory / 1024 / 1024
        return listOf(usedMemoryMB, maxMemoryMB, freeMemoryMB)
    }

    /**
     * Creates a new SystemInfo on each call; only the lazy cpuInfo calls it, so the hardware query
     * runs once.
     */
    private fun getCpu(): Pair<String, Int> {
        val systemInfo = SystemInfo()
        val processor = systemInfo.hardware.processor
        val coreCount = processor.logicalProcessorCount
        val name = processor.processorIdentifier.name.trim()
        return name to coreCount
    }

    private fun getGpu(): String {
        val renderer = GL11.glGetString(GL11.GL_RENDERER)
        return renderer?.trim() ?: "Unknown"
    }

    /**
     * The lambda ignores the callback's second argument and runs the whole pipeline on every HUD
     * draw.
     */
    private fun registerHudRenderer() {
        HudRenderCallback.EVENT.register { ctx, _ ->
            renderWidgets(ctx)
        }
    }

    /**
     * Both throttles read the clock once. When less than a second has passed since lastUpdateTime,
     * the method returns after the time step, so date, memory, ping and ip keep their last values.
     */
    private fun updateDynamicData() {
        val currentTime = System.currentTimeMillis()

        // 時間は100msごとに再計算
        if (ConfigManager.config.time.enabled && currentTime - lastTimeUpdate >= TIME_UPDATE_INTERVAL_MS) {
            cachedTime = LocalTime.now().format(
                if (ConfigManager.config.time.showSeconds) timeFormatterWithSeconds else timeFormatterWithoutSeconds
            )
            lastTimeUpdate = currentTime
        }

        // それ以外は1秒ごと
        if (currentTime - lastUpdateTime < UPDATE_INTERVAL_MS) return

        if (ConfigManager.config.date.enabled) {
            val date = LocalDate.now()
            // A mode code not in the map, for example one mistyped in the config file, formats
            // with the dd.MM.yyyy pattern instead of failing.
            val formatter = dateFormatters[ConfigManager.config.date.mode] ?: dateFormatters[DateModes.FIRST.code]!!
            cachedDate = date.format(formatter)
        }

        if (ConfigManager.config.memory.enabled) {
            cachedMemory = getMemory()
        }

        // Skipped while method_1542 is true, which leaves cachedPing untouched; when no entry
        // matches, -1 is stored.
        if (ConfigManager.config.ping.enabled && !class_310.method_1551().method_1542()) {
            cachedPing = getClientPing() ?: -1
        }

        if (ConfigManager.config.ip.enabled) {
            cachedIp = getServerIp()
        }

        // Stamped only after every enabled section is refreshed. A section that is disabled now is
        // skipped, so after it is turned back on it shows its old cached value for up to a second.
        lastUpdateTime = currentTime
    }

    /**
     * Rebuilds every widget on every frame, including disabled ones, which renderWidgets filters
     * out afterwards. cpuInfo and gpuInfo are read here whether or not their widgets are enabled,
     * so both are computed on the first drawn frame.
     */
    private fun getWidgets(): List<Widget> {
        val client = class_310.method_1551()
        val fps = client.method_47599()
        val (cpuName, cpuCores) = cpuInfo

        // The ranges are inclusive: 20 takes the low colour, 21 to 59 the medium colour, and 60 or
        // more the high colour, as does any value below 0.
        val fpsColor = if (ConfigManager.config.fps.enabled) {
            when (fps) {
                in 0..20 -> ConfigManager.config.fps.lowFpsColor
                in 21..59 -> ConfigManager.config.fps.mediumFpsColor
                else -> ConfigManager.config.fps.highFpsColor
            }
        } else {
            ""
        }

        // 0 to 50 takes the low colour and 51 to 150 the medium colour. Anything else takes the
        // high colour, including -1, which is stored when no entry was found.
        val pingColor = if (ConfigManager.config.ping.enabled && !client.method_1542()) {
            when (cachedPing) {
                in 0..50 -> ConfigManager.config.ping.lowPingColor
                in 51..150 -> ConfigManager.config.ping.mediumPingColor
                else -> ConfigManager.config.ping.highPingColor
            }
        } else {
            ""
        }

        // When the coords widget is off, the fixed text is never shown because the widget is
        // filtered out; getCoords is simply not called.
        val coords = if (ConfigManager.config.coords.enabled) getCoords() else "0 0 0"

        // List order is the drawing order within each corner. In every template "&" is replaced
        // after the placeholders, so an "&" inside a substituted value such as a CPU name also
        // becomes "§". Each coloured value is followed by "§r" so the colour does not run into the
        // rest of the template.
        return listOf(
            Widget(
                enabled = ConfigManager.config.fps.enabled,
                position = ConfigManager.config.fps.position,
                text = class_2561.method_43470(
                    ConfigManager.config.fps.text
                        .replace("\$fps\$", "$fpsColor$fps§r")
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.ping.enabled && !client.method_1542(),
                position = ConfigManager.config.ping.position,
                text = class_2561.method_43470(
                    ConfigManager.config.ping.text
                        .replace("\$ping\$", "$pingColor$cachedPing§r")
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.ip.enabled && !client.method_1542(),
                position = ConfigManager.config.ip.position,
                text = class_2561.method_43470(
                    ConfigManager.config.ip.text
                        .replace("\$ip\$", cachedIp)
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.coords.enabled,
                position = ConfigManager.config.coords.position,
                text = class_2561.method_43470(
                    ConfigManager.config.coords.text
                        .replace("\$coords\$", coords)
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.time.enabled,
                position = ConfigManager.config.time.position,
                text = class_2561.method_43470(
                    ConfigManager.config.time.text
                        .replace("\$time\$", cachedTime)
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.date.enabled,
                position = ConfigManager.config.date.position,
                text = class_2561.method_43470(
                    ConfigManager.config.date.text
                        .replace("\$date\$", cachedDate)
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.memory.enabled,
                position = ConfigManager.config.memory.position,
                text = class_2561.method_43470(
                    ConfigManager.config.memory.text
                        .replace("\$used\$", "${cachedMemory[0]}")
                        .replace("\$total\$", "${cachedMemory[1]}")
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.cpu.enabled,
                position = ConfigManager.config.cpu.position,
                text = class_2561.method_43470(
                    ConfigManager.config.cpu.text
                        .replace("\$cpu\$", "${cpuCores}x $cpuName")
                        .replace("&", "§")
                )
            ),
            Widget(
                enabled = ConfigManager.config.gpu.enabled,
                position = ConfigManager.config.gpu.position,
                text = class_2561.method_43470(
                    ConfigManager.config.gpu.text
                        .replace("\$gpu\$", gpuInfo)
                        .replace("&", "§")
                )
            )
        )
    }

    /**
     * One line of HUD text. renderWidgets matches position against the Positions codes and draws
     * only entries whose enabled flag is true.
     */
    @Environment(EnvType.CLIENT)
    private data class Widget(
        val enabled: Boolean,
        val position: String,
        val text: class_2561
    )

    /**
     * When the master switch is off, this returns before the cache refresh as well, so no values
     * are updated.
     */
    private fun renderWidgets(ctx: class_332) {
        if (!ConfigManager.config.enabled) return

        updateDynamicData()

        /**
         * groupBy keeps the getWidgets order within each group. A position that matches none of
         * the four codes is grouped but never drawn.
         */
        val widgets = getWidgets().filter { it.enabled }.groupBy { it.position }
        val padding = 4 // Padding of the background area
        val margin = 10 // Distance from the edge of the screen
        /**
         * Added between the backgrounds of neighbouring blocks.
         */
        val blockSpacing = ConfigManager.config.pixels // Spacing between blocks (from config)

        widgets.forEach { (position, widgetList) ->
            when (position) {
                Positions.TOP_LEFT.code -> {
                    renderTopLeft(ctx, widgetList, padding, margin, blockSpacing)
                }
                Positions.TOP_RIGHT.code -> {
                    renderTopRight(ctx, widgetList, padding, margin, blockSpacing)
                }
                Positions.BOTTOM_LEFT.code -> {
                    renderBottomLeft(ctx, widgetList, padding, margin, blockSpacing)
                }
                Positions.BOTTOM_RIGHT.code -> {
                    renderBottomRight(ctx, widgetList, padding, margin, blockSpacing)
                }
            }
        }
    }

    private fun renderTopLeft(ctx: class_332, widgets: List<Widget>, padding: Int, margin: Int, blockSpacing: Int) {
        val client = class_310.method_1551()
        val textRenderer = client.field_1772
        // Opacity is scaled to the alpha byte of an ARGB colour with black RGB, so 0.5 gives 127,
        // or 0x7F000000. coerceIn stops values outside 0..1 from spilling into other bits; for
        // example, 2.0 gives 510, which is clamped to 255.
        val alpha = (ConfigManager.config.bgOpacity * 255).toInt().coerceIn(0, 255)
        val backgroundColor = (alpha shl 24) or 0x000000

        // With a text height of 9, padding 4, spacing 2 and the background on, the first text sits
        // at y=10 with its background from 6 to 23. The next text sits at 10+9+2+8=29 with its
        // background from 25 to 42, so the backgrounds are separated by exactly blockSpacing.
        var yOffset = margin
        widgets.forEach { widget ->
            val textWidth = textRenderer.method_27525(widget.text)
            val textHeight = textRenderer.field_2000

            // 背景の位置とサイズを決定
            val textX = margin // 左からの余白
            val textY = yOffset

            if (ConfigManager.config.background) {
                // 背景を表示
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                ctx.method_25294(textX - padding, backgroundTop, textX + textWidth + padding, backgroundBottom, backgroundColor)
            }

            // テキストの表示位置を背景の中心に合わせる
            val finalY = if (ConfigManager.config.background) {
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                backgroundTop + (backgroundBottom - backgroundTop - textHeight) / 2
            } else {
                // 背景を表示しない場合はそのままの位置
                textY
            }

            // finalY equals textY in both branches, because the background top is textY-padding
            // and the centring offset (textHeight+2*padding-textHeight)/2 is padding. Text colour
            // 0xFFFFFF applies only where the template sets no § colour.
            ctx.method_51439(textRenderer, widget.text, textX, finalY, 0xFFFFFF, false)
            yOffset = textY + textHeight + blockSpacing + if (ConfigManager.config.background) 2 * padding else 0
        }
    }

    /**
     * Same vertical stacking as renderTopLeft, with each line right-aligned on its own measured
     * width.
     */
    private fun renderTopRight(ctx: class_332, widgets: List<Widget>, padding: Int, margin: Int, blockSpacing: Int) {
        val client = class_310.method_1551()
        val textRenderer = client.field_1772
        val screenWidth = client.method_22683().method_4486()
        val alpha = (ConfigManager.config.bgOpacity * 255).toInt().coerceIn(0, 255)
        val backgroundColor = (alpha shl 24) or 0x000000

        var yOffset = margin
        widgets.forEach { widget ->
            val textWidth = textRenderer.method_27525(widget.text)
            val textHeight = textRenderer.field_2000

            // 背景の位置とサイズを決定
            val textX = screenWidth - textWidth - margin // 右からの余白
            val textY = yOffset

            if (ConfigManager.config.background) {
                // 背景を表示
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                ctx.method_25294(textX - padding, backgroundTop, textX + textWidth + padding, backgroundBottom, backgroundColor)
            }

            // テキストの表示位置を背景の中心に合わせる
            val finalY = if (ConfigManager.config.background) {
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                backgroundTop + (backgroundBottom - backgroundTop - textHeight) / 2
            } else {
                // 背景を表示しない場合はそのままの位置
                textY
            }

            ctx.method_51439(textRenderer, widget.text, textX, finalY, 0xFFFFFF, false)
            yOffset = textY + textHeight + blockSpacing + if (ConfigManager.config.background) 2 * padding else 0
        }
    }

    private fun renderBottomLeft(ctx: class_332, widgets: List<Widget>, padding: Int, margin: Int, blockSpacing: Int) {
        val client = class_310.method_1551()
        val textRenderer = client.field_1772
        val screenHeight = client.method_22683().method_4502()
        val alpha = (ConfigManager.config.bgOpacity * 255).toInt().coerceIn(0, 255)
        val backgroundColor = (alpha shl 24) or 0x000000

        // 全ての要素の高さを計算
        var totalHeight = 0
        // Each block counts its text height, the spacing after it and, when the background is on,
        // padding above and below. Every line uses the same font height, so only the count of
        // widgets changes the total.
        widgets.forEach { widget ->
            val textHeight = textRenderer.field_2000
            totalHeight += textHeight + blockSpacing + if (ConfigManager.config.background) 2 * padding else 0
        }
        // Removes the spacing after the last block. Two blocks at 9+2+8 each give 38-2=36, so with
        // a screen height of 240 and a margin of 10 the first text starts at 194.
        totalHeight -= blockSpacing

        // 最下部の基準位置を計算
        var yOffset = screenHeight - totalHeight - margin
        widgets.forEach { widget ->
            val textWidth = textRenderer.method_27525(widget.text)
            val textHeight = textRenderer.field_2000

            // 背景の位置とサイズを決定
            val textX = margin // 左からの余白
            val textY = yOffset

            if (ConfigManager.config.background) {
                // 背景を表示
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                ctx.method_25294(textX - padding, backgroundTop, textX + textWidth + padding, backgroundBottom, backgroundColor)
            }

            // テキストの表示位置を背景の中心に合わせる
            val finalY = if (ConfigManager.config.background) {
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                backgroundTop + (backgroundBottom - backgroundTop - textHeight) / 2
            } else {
                // 背景を表示しない場合はそのままの位置
                textY
            }

            ctx.method_51439(textRenderer, widget.text, textX, finalY, 0xFFFFFF, false)
            // Advances by the same amount per block that the height loop added, so the stack ends
            // where the total predicted.
            yOffset += textHeight + blockSpacing + if (ConfigManager.config.background) 2 * padding else 0
        }
    }

    /**
     * Combines the right alignment of renderTopRight with the bottom-anchored stacking of
     * renderBottomLeft, using the same height total and the same per-block step.
     */
    private fun renderBottomRight(ctx: class_332, widgets: List<Widget>, padding: Int, margin: Int, blockSpacing: Int) {
        val client = class_310.method_1551()
        val textRenderer = client.field_1772
        val screenWidth = client.method_22683().method_4486()
        val screenHeight = client.method_22683().method_4502()
        val alpha = (ConfigManager.config.bgOpacity * 255).toInt().coerceIn(0, 255)
        val backgroundColor = (alpha shl 24) or 0x000000

        // 全ての要素の高さを計算
        var totalHeight = 0
        widgets.forEach { widget ->
            val textHeight = textRenderer.field_2000
            totalHeight += textHeight + blockSpacing + if (ConfigManager.config.background) 2 * padding else 0
        }
        // Same trim as in renderBottomLeft: n blocks contribute n-1 spacings.
        totalHeight -= blockSpacing

        // 最下部の基準位置
        var yOffset = screenHeight - totalHeight - margin
        widgets.forEach { widget ->
            val textWidth = textRenderer.method_27525(widget.text)
            val textHeight = textRenderer.field_2000

            // 背景の位置とサイズを決定
            val textX = screenWidth - textWidth - margin // 右からの余白
            val textY = yOffset

            if (ConfigManager.config.background) {
                // 背景を表示
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                ctx.method_25294(textX - padding, backgroundTop, textX + textWidth + padding, backgroundBottom, backgroundColor)
            }

            // テキストの表示位置を背景の中心に合わせる
            val finalY = if (ConfigManager.config.background) {
                val backgroundTop = textY - padding
                val backgroundBottom = textY + textHeight + padding
                backgroundTop + (backgroundBottom - backgroundTop - textHeight) / 2
            } else {
                // 背景を表示しない場合はそのままの位置
                textY
            }

            ctx.method_51439(textRenderer, widget.text, textX, finalY, 0xFFFFFF, false)
            yOffset += textHeight + blockSpacing + if (ConfigManager.config.background) 2 * padding else 0
        }
    }
}
