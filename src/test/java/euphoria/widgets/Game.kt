package euphoria.widgets

import com.mojang.authlib.GameProfile

import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_1041
import net.minecraft.class_2535
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_634
import net.minecraft.class_640
import net.minecraft.class_746

import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach

/**
 * The game's part in the tests: its window and GL context, a multiplayer session, the mod started
 * through its client entrypoint, and HUD frames fired as the game fires them.
 */
object Game {
    val client: class_310 = class_310.method_1551()
    val profile = GameProfile(UUID.randomUUID(), "Steve")

    fun start() {
        File("config").deleteRecursively()
        client.window = class_1041(854, 480)
        client.field_1724 = class_746(profile, -3.7, 64.0, -0.5)
        client.currentFps = 144
        joinServer(42)
        WidgetsClient.onInitializeClient()
    }

    /** Joins a server whose player list holds this player, under a profile equal to its own, or not at all. */
    fun joinServer(latency: Int?, address: InetSocketAddress = InetSocketAddress.createUnresolved("play.example.net", 25565)) {
        val players = if (latency == null) emptyList() else listOf(class_640(GameProfile(profile.id(), profile.name()), latency))
        client.networkHandler = class_634(class_2535(address), players)
        client.singleplayer = false
    }

    fun frame(): List<Record> = class_332().also { HudRenderCallback.EVENT.invoker().onHudRender(it, 0f) }.drawn

    /** Waits out the mod's one-second refresh of its cached values, then fires a frame. */
    fun refreshedFrame(): List<Record> {
        Thread.sleep(1100)
        return frame()
    }

    fun texts(frame: List<Record>): List<class_332.Text> = frame.filterIsInstance<class_332.Text>()

    /** The text of the widget whose label holds [name], or null where none was drawn. */
    fun widget(name: String, frame: List<Record> = frame()): String? =
        texts(frame).map { it.text }.firstOrNull { it.contains(name) }
}

/** A test class played in a game started once for it; each test begins from the default config. */
abstract class InGameTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() = Game.start()
    }

    @BeforeEach
    fun defaults() {
        ConfigManager.config = ConfigManager.Config()
    }
}
