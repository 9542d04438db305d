/*
 * Builds the in-game settings screen with the Cloth Config library, with one category for general
 * options and one per widget: FPS, ping, IP, coords, time, date, memory, CPU and GPU. Each entry
 * starts from the value ConfigManager.config holds when create runs. Each entry also carries a
 * save consumer that writes the edited value back into that same object, and the saving runnable
 * then persists it through ConfigManager.saveConfig. Enum-backed settings are stored as codes, so
 * every selector maps the stored code to an enum constant when it opens and writes that constant's
 * code back on save. Values are read only while the entries are built, so a screen shows the
 * config as it was when create was called.
 */
package euphoria.widgets

import kotlin.math.roundToInt

import me.shedaniel.clothconfig2.api.ConfigBuilder
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_437

/**
 * Fabric's Environment annotation marks this object as client-only, so it must not be reached from
 * code that runs on a dedicated server.
 */
@Environment(EnvType.CLIENT)
object ConfigScreen {
    /**
     * Builds and returns a fresh screen on every call. The parent may be null and is handed to the
     * builder as the screen this one belongs to. Nothing is written until the user saves: then the
     * save consumers set fields on ConfigManager.config and the saving runnable persists them.
     */
    fun create(parent: class_437?): class_437 {
        val title = "Config screen title: " + class_2561.method_43471("mod.widgets.config.title").string
        println(title)
        // The save consumers below only assign fields on ConfigManager.config, and the only
        // persisting step in this file is this runnable, so its call to saveConfig is what writes
        // the edits out.
        val builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("mod.widgets.config.title"))
            .setSavingRunnable { ConfigManager.saveConfig() }

        // One entry builder serves every category and sub-category below. Each start call begins a
        // separate entry, which is finished by its own build call.
        val entryBuilder = ConfigEntryBuilder.create()

        // General
        val general = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.general"))
        // The reset value is true. The toggle opens on whatever enabled held when create ran, not
        // on that default.
        general.addEntry(
            entryBuilder.startBooleanToggle(
                class_2561.method_43471("mod.widgets.config.enabled"),
                ConfigManager.config.enabled
            ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.enabled = newValue }.build()
        )
        // The pixel value is edited on a slider bounded to 0..15 inclusive, and reset restores 5.
        general.addEntry(
            entryBuilder.startIntSlider(
                class_2561.method_43471("mod.widgets.config.pixels"),
                ConfigManager.config.pixels,
                0,
                15
            ).setDefaultValue(5).setSaveConsumer { newValue -> ConfigManager.config.pixels = newValue }.build()
        )
        // The background toggle defaults to true. It stands apart from the opacity slider that
        // follows, which has its own entry and save consumer.
        general.addEntry(
            entryBuilder.startBooleanToggle(
                class_2561.method_43471("mod.widgets.config.background"),
                ConfigManager.config.background
            ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.background = newValue }.build()
        )
        // Opacity is stored as a 0–1 fraction but edited as a whole percent from 0 to 100, so it
        // is scaled by 100 on the way in and by 0.01 on the way out. The conversion in rounds to
        // the nearest percent, so a saved 60, stored as 0.59999996, shows as 60 again. The default
        // of 38 saves as 0.38.
        general.addEntry(
            entryBuilder.startIntSlider(
                class_2561.method_43471("mod.widgets.config.bgOpacity"),
                (ConfigManager.config.bgOpacity * 100).roundToInt(),
                0,
                100
            ).setDefaultValue(38).setSaveConsumer { newValue ->
                ConfigManager.config.bgOpacity = newValue * 0.01f
            }.build()
        )

        // FPS
        val fps = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.fps"))
        // Every widget category below begins with the same pair: an enabled toggle that defaults
        // to true, then a text template field with a tooltip. Only the entries after that pair
        // differ from category to category.
        fps.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.fps.enabled"), ConfigManager.config.fps.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.fps.enabled = newValue }.build())

        // The backslashes keep $fps$ literal in the default. Unescaped, Kotlin would read $fps as
        // a string template and insert the fps category variable declared just above. The &
        // sequences pass through unchanged as part of the template text.
        fps.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.fps.text"), ConfigManager.config.fps.text
            ).setDefaultValue("\$fps\$ &6FPS").setTooltip(
                class_2561.method_43471("mod.widgets.config.fps.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.fps.text = newValue }.build()
        )

        // The stored position is a code. find picks the first Positions entry whose code equals
        // it, so two entries sharing a code would always open as the earlier one. A code that
        // matches no entry falls back to TOP_LEFT. The label key is built from the code, for
        // example "mod.widgets.position." plus TOP_LEFT's code, so changing a code changes both
        // the stored value and the label key.
        fps.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.fps.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.fps.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.fps.position = newValue.code }.build()
        )

        // The sub-category only collects the three color selectors added next. It becomes a single
        // entry of the FPS category at the build call after them.
        val fpsColors = entryBuilder.startSubCategory(
            class_2561.method_43471("mod.widgets.config.fps.colors")
        )
        // Colors are stored by code, but the label key uses the constant's name in lower case. RED
        // therefore reads its label from "mod.widgets.color.red". Renaming a constant changes its
        // label key, while changing its code changes what gets stored.
        fpsColors.add(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.fps.low_fps_color"),
                MinecraftColors::class.java,
                MinecraftColors.entries.find { it.code == ConfigManager.config.fps.lowFpsColor } ?: MinecraftColors.RED
            ).setDefaultValue(MinecraftColors.RED).setEnumNameProvider { color ->
                class_2561.method_43471("mod.widgets.color." + (color as MinecraftColors).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.fps.lowFpsColor = newValue.code }.build()
        )
        // The medium color falls back to YELLOW when the stored code matches no constant, and
        // reset also restores YELLOW.
        fpsColors.add(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.fps.medium_fps_color"),
                MinecraftColors::class.java,
                MinecraftColors.entries.find { it.code == ConfigManager.config.fps.mediumFpsColor } ?: MinecraftColors.YELLOW
            ).setDefaultValue(MinecraftColors.YELLOW).setEnumNameProvider { color ->
                class_2561.method_43471("mod.widgets.color." + (color as MinecraftColors).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.fps.mediumFpsColor = newValue.code }.build()
        )
        // The high color falls back to and resets to GREEN, the reverse of the low color's RED.
        fpsColors.add(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.fps.high_fps_color"),
                MinecraftColors::class.java,
                MinecraftColors.entries.find { it.code == ConfigManager.config.fps.highFpsColor } ?: MinecraftColors.GREEN
            ).setDefaultValue(MinecraftColors.GREEN).setEnumNameProvider { color ->
                class_2561.method_43471("mod.widgets.color." + (color as MinecraftColors).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.fps.highFpsColor = newValue.code }.build()
        )
        // The group is built only after its three add calls, which puts all three selectors inside
        // it before it joins the FPS category.
        fps.addEntry(fpsColors.build())

        // Ping
        val ping = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.ping"))
        // The ping enabled toggle works like the FPS one: it opens on the current value and resets
        // to true.
        ping.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.ping.enabled"), ConfigManager.config.ping.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.ping.enabled = newValue }.build())

        // $ping$ is escaped for the same reason as $fps$. The ping category variable is in scope
        // here, so an unescaped template would insert that object into the default.
        ping.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.ping.text"), ConfigManager.config.ping.text
            ).setDefaultValue("&6Ping&7: \$ping\$ ms").setTooltip(
                class_2561.method_43471("mod.widgets.config.ping.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.ping.text = newValue }.build()
        )

        // Same code-to-constant mapping as the FPS position. A stored code that matches no
        // Positions entry opens as TOP_LEFT.
        ping.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.ping.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.ping.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.ping.position = newValue.code }.build()
        )

        // This second sub-category holds the ping colors and is attached to the ping category only
        // after its three selectors are added.
        val pingColors = entryBuilder.startSubCategory(
            class_2561.method_43471("mod.widgets.config.ping.colors")
        )
        // These defaults run opposite to the FPS colors: GREEN for low, YELLOW for medium and RED
        // for high. The same codes and fallbacks apply.
        pingColors.add(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.ping.low_ping_color"),
                MinecraftColors::class.java,
                MinecraftColors.entries.find { it.code == ConfigManager.config.ping.lowPingColor } ?: MinecraftColors.GREEN
            ).setDefaultValue(MinecraftColors.GREEN).setEnumNameProvider { color ->
                class_2561.method_43471("mod.widgets.color." + (color as MinecraftColors).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.ping.lowPingColor = newValue.code }.build()
        )
        // The medium ping color falls back to and resets to YELLOW, matching the medium FPS color.
        pingColors.add(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.ping.medium_ping_color"),
                MinecraftColors::class.java,
                MinecraftColors.entries.find { it.code == ConfigManager.config.ping.mediumPingColor } ?: MinecraftColors.YELLOW
            ).setDefaultValue(MinecraftColors.YELLOW).setEnumNameProvider { color ->
                class_2561.method_43471("mod.widgets.color." + (color as MinecraftColors).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.ping.mediumPingColor = newValue.code }.build()
        )
        // The high ping color falls back to and resets to RED.
        pingColors.add(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.ping.high_ping_color"),
                MinecraftColors::class.java,
                MinecraftColors.entries.find { it.code == ConfigManager.config.ping.highPingColor } ?: MinecraftColors.RED
            ).setDefaultValue(MinecraftColors.RED).setEnumNameProvider { color ->
                class_2561.method_43471("mod.widgets.color." + (color as MinecraftColors).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.ping.highPingColor = newValue.code }.build()
        )
        // Attaches the ping color group as one entry, after the position selector, so it appears
        // below it.
        ping.addEntry(pingColors.build())

        // IP
        val ip = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.ip"))
        // The IP toggle has the same shape as the other enabled toggles, defaulting to true.
        ip.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.ip.enabled"), ConfigManager.config.ip.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.ip.enabled = newValue }.build())

        // $ip$ is escaped because the ip category variable above would otherwise be interpolated
        // into the default text.
        ip.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.ip.text"), ConfigManager.config.ip.text
            ).setDefaultValue("&6IP&7: &b\$ip\$").setTooltip(
                class_2561.method_43471("mod.widgets.config.ip.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.ip.text = newValue }.build()
        )

        // The IP category ends at its position selector and has no extra settings after the common
        // pair.
        ip.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.ip.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.ip.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.ip.position = newValue.code }.build()
        )

        // Coords
        val coords = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.coords"))
        // The coords toggle reads ConfigManager.config.coords.enabled and writes back to the same
        // field.
        coords.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.coords.enabled"), ConfigManager.config.coords.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.coords.enabled = newValue }.build())

        // $coords$ is escaped for the same reason: the coords category variable is in scope at
        // this point.
        coords.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.coords.text"), ConfigManager.config.coords.text
            ).setDefaultValue("&6Coords&7: &b\$coords\$").setTooltip(
                class_2561.method_43471("mod.widgets.config.coords.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.coords.text = newValue }.build()
        )

        // Same position mapping as the other widgets, with TOP_LEFT as both fallback and reset
        // value.
        coords.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.coords.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.coords.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.coords.position = newValue.code }.build()
        )

        // The coordinate mode is stored by code and falls back to FIRST when nothing matches. Its
        // label key comes from the constant's lower-cased name, unlike positions, which use the
        // code.
        coords.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.coords.mode"),
                CoordsModes::class.java, CoordsModes.entries.find { it.code == ConfigManager.config.coords.mode } ?: CoordsModes.FIRST
            ).setDefaultValue(CoordsModes.FIRST).setEnumNameProvider { mode ->
                class_2561.method_43471("mod.widgets.coords_mode." + (mode as CoordsModes).name.lowercase())
            }.setSaveConsumer { newValue -> ConfigManager.config.coords.mode = newValue.code }.build()
        )

        // Time
        val time = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.time"))
        // The time enabled toggle defaults to true, like every other enabled toggle in this
        // screen.
        time.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.time.enabled"), ConfigManager.config.time.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.time.enabled = newValue }.build())

        // $time$ is escaped because the time category variable declared just above would otherwise
        // be interpolated.
        time.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.time.text"), ConfigManager.config.time.text
            ).setDefaultValue("&6Time&7: &b\$time\$").setTooltip(
                class_2561.method_43471("mod.widgets.config.time.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.time.text = newValue }.build()
        )

        // The seconds toggle sits between the text field and the position selector, so in this
        // category the position is not the third entry.
        time.addEntry(
            entryBuilder.startBooleanToggle(
                class_2561.method_43471("mod.widgets.config.time.showSeconds"), ConfigManager.config.time.showSeconds
            ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.time.showSeconds = newValue }.build()
        )
        // The position selector for time maps codes to constants exactly as in the categories
        // above.
        time.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.time.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.time.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.time.position = newValue.code }.build()
        )

        // Date
        val date = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.date"))
        // The date enabled toggle reads and writes ConfigManager.config.date.enabled.
        date.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.date.enabled"), ConfigManager.config.date.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.date.enabled = newValue }.build())

        // $date$ is escaped because the date category variable above is in scope.
        date.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.date.text"), ConfigManager.config.date.text
            ).setDefaultValue("&6Date&7: &b\$date\$").setTooltip(
                class_2561.method_43471("mod.widgets.config.date.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.date.text = newValue }.build()
        )

        // The date mode falls back to FIRST. Its label key is built from the code, unlike
        // CoordsModes, whose label key comes from the lower-cased name. A rename therefore affects
        // the two mode selectors differently.
        date.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.date.mode"),
                DateModes::class.java, DateModes.entries.find { it.code == ConfigManager.config.date.mode } ?: DateModes.FIRST
            ).setDefaultValue(DateModes.FIRST).setEnumNameProvider { mode ->
                class_2561.method_43471("mod.widgets.date_mode." + (mode as DateModes).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.date.mode = newValue.code }.build()
        )

        // Here the position comes after the mode, the reverse of the coords category's order.
        date.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.date.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.date.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.date.position = newValue.code }.build()
        )

        // Memory
        val memory = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.memory"))
        // The memory toggle defaults to true and saves to ConfigManager.config.memory.enabled.
        memory.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.memory.enabled"), ConfigManager.config.memory.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.memory.enabled = newValue }.build())
        // Both $used$ and $total$ are escaped. No variables of those names exist here, so without
        // the backslashes the file would not compile.
        memory.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.memory.text"), ConfigManager.config.memory.text
            ).setDefaultValue("&6Memory&7: &b\$used\$/\$total\$ MB").setTooltip(
                class_2561.method_43471("mod.widgets.config.memory.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.memory.text = newValue }.build()
        )

        // The memory position uses the same mapping, with TOP_LEFT as both fallback and default.
        memory.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.memory.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.memory.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.memory.position = newValue.code }.build()
        )

        // CPU
        val cpu = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.cpu"))
        // The CPU toggle follows the common enabled-toggle pattern.
        cpu.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.cpu.enabled"), ConfigManager.config.cpu.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.cpu.enabled = newValue }.build())
        // $cpu$ is escaped because the cpu category variable declared just above would otherwise
        // be inserted into the text.
        cpu.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.cpu.text"), ConfigManager.config.cpu.text
            ).setDefaultValue("&6CPU&7: &b\$cpu\$").setTooltip(
                class_2561.method_43471("mod.widgets.config.cpu.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.cpu.text = newValue }.build()
        )

        // The CPU position maps codes to constants like the other widgets and ends the CPU
        // category.
        cpu.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.cpu.position"),
                Positions::class.java, Positions.entries.find { it.code == ConfigManager.config.cpu.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.cpu.position = newValue.code }.build()
        )

        // GPU
        val gpu = builder.getOrCreateCategory(class_2561.method_43471("mod.widgets.config.category.gpu"))
        // The GPU toggle follows the common enabled-toggle pattern.
        gpu.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.widgets.config.gpu.enabled"), ConfigManager.config.gpu.enabled
        ).setDefaultValue(true).setSaveConsumer { newValue -> ConfigManager.config.gpu.enabled = newValue }.build())

        // $gpu$ is escaped because the gpu category variable is in scope here.
        gpu.addEntry(
            entryBuilder.startStrField(
                class_2561.method_43471("mod.widgets.config.gpu.text"), ConfigManager.config.gpu.text
            ).setDefaultValue("&6GPU&7: &b\$gpu\$").setTooltip(
                class_2561.method_43471("mod.widgets.config.gpu.text.tooltip")
            ).setSaveConsumer { newValue -> ConfigManager.config.gpu.text = newValue }.build()
        )

        // This last position selector ends the GPU category. It falls back to and resets to
        // TOP_LEFT.
        gpu.addEntry(
            entryBuilder.startEnumSelector(
                class_2561.method_43471("mod.widgets.config.gpu.position"), Positions::class.java,
                Positions.entries.find { it.code == ConfigManager.config.gpu.position } ?: Positions.TOP_LEFT
            ).setDefaultValue(Positions.TOP_LEFT).setEnumNameProvider { position ->
                class_2561.method_43471("mod.widgets.position." + (position as Positions).code)
            }.setSaveConsumer { newValue -> ConfigManager.config.gpu.position = newValue.code }.build()
        )

        // Turns the builder, holding every category registered above, into the returned screen.
        // The saving runnable set at the start stays attached to it.
        return builder.build()
    }
}
