// The example: does the game's, the mod loader's and Mod Menu's part, with the stand-ins in
// stubs/, and prints what the mod draws and its settings screen. Run it with the README's command.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_746;

public class WidgetsExample {
    public static void main(String[] args) throws Exception {
        // The game: its window and OpenGL context, and a multiplayer session.
        class_310 client = class_310.method_1551();
        client.window = new class_1041(854, 480);
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
        client.field_1724 = new class_746(profile, -3.7, 64.0, 125.2);
        client.networkHandler = new class_634(
                new class_2535(InetSocketAddress.createUnresolved("play.example.net", 25565)),
                List.of(new class_640(new GameProfile(profile.id(), profile.name()), 42)));
        client.currentFps = 144;

        // The loader: starts the client entrypoint that fabric.mod.json names.
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();

        for (int frame = 1; frame <= 3; frame++) {
            printFrame("HUD frame " + frame);
            Thread.sleep(500);
        }

        // Mod Menu: opens the settings screen through the `modmenu` entrypoint, with no parent.
        ClothConfigScreen screen = (ClothConfigScreen) ((ModMenuApi) entrypoint("modmenu"))
                .getModConfigScreenFactory().create(null);
        System.out.println("== Settings screen\n" + screen);

        // A user moves the FPS widget to the top right, hides the seconds, sets the background
        // opacity and presses Save.
        choose(entry(screen, "FPS", "Position"), "Top right");
        entry(screen, "Time", "Show seconds").setValue(false);
        entry(screen, "General", "Background opacity (%)").setValue(50);
        screen.save();
        System.out.println("== config/widgets_mod.json\n" + Files.readString(Path.of("config/widgets_mod.json")));
        printFrame("HUD frame after saving");
    }

    /** The entry with that label on that tab, found as a user finds it. */
    @SuppressWarnings("unchecked")
    static <T> ConfigEntry<T> entry(ClothConfigScreen screen, String tab, String label) {
        return (ConfigEntry<T>) screen.getCategories().stream().filter(category -> category.getLabel().getString().equals(tab))
                .findFirst().orElseThrow().getEntries().stream().filter(entry -> entry.getLabel().getString().equals(label))
                .findFirst().orElseThrow();
    }

    /** Picks the option shown under that name. */
    static <T> void choose(ConfigEntry<T> entry, String name) {
        entry.setValue(entry.getOptions().stream().filter(option -> entry.nameOf(option).getString().equals(name))
                .findFirst().orElseThrow());
    }

    /** Reads the first entrypoint of that name from fabric.mod.json, as the loader does. */
    static Object entrypoint(String name) throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                WidgetsExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject entry = mod.getAsJsonObject("entrypoints").getAsJsonArray(name).get(0).getAsJsonObject();
        // The mod's entrypoints go through the kotlin language adapter, which hands out a Kotlin
        // object's one instance.
        return Class.forName(entry.get("value").getAsString()).getField("INSTANCE").get(null);
    }

    static void printFrame(String title) {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0f);
        System.out.println("== " + title);
        context.drawn.forEach(System.out::println);
    }
}
