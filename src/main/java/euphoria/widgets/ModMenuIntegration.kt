package euphoria.widgets

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * The `modmenu` entrypoint: Mod Menu opens the settings screen through it.
 */
@Environment(EnvType.CLIENT)
object ModMenuIntegration : ModMenuApi {
    override fun getModConfigScreenFactory(): ConfigScreenFactory<*> = ConfigScreenFactory(ConfigScreen::create)
}
