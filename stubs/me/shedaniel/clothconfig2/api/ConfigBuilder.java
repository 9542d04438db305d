// Stand-in for Cloth Config's ConfigBuilder: gathers a settings screen's parent, title, saving
// runnable and categories, and builds the screen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private class_437 parent;
    private class_2561 title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigCategory getOrCreateCategory(class_2561 title) {
        return categories.computeIfAbsent(title.getString(), key -> new ConfigCategory(title));
    }

    /**
     * Builds even with no categories in this stub, unlike Cloth Config, which throws when none
     * were created.
     */
    public class_437 build() {
        return new ClothConfigScreen(parent, title, List.copyOf(categories.values()), savingRunnable);
    }
}
