// Stand-in for the game's text (class_2561): a literal string, or a translation key looked up in
// the language files assets/*/lang/en_us.json in the classpath's folders, the key itself where
// none has it.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class class_2561 {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL url : Collections.list(class_2561.class.getClassLoader().getResources("assets"))) {
                    // Only folders reached through file URLs are read, so language files inside
                    // jars are skipped, and only en_us.json is loaded whatever language is set,
                    // unlike the game, which reads the selected language from all its resource
                    // packs.
                    if (url.getProtocol().equals("file")) {
                        readLanguageFiles(Path.of(url.toURI()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }

    private static void readLanguageFiles(Path assets) throws IOException {
        List<Path> namespaces;
        try (Stream<Path> list = Files.list(assets)) {
            namespaces = list.toList();
        }
        for (Path namespace : namespaces) {
            Path file = namespace.resolve("lang/en_us.json");
            if (Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                }
            }
        }
    }
}
