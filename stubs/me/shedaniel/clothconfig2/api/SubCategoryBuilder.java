// Stand-in for Cloth Config's subcategory builder: gathers entries, then builds them into a
// category that nests as one entry in another.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public class SubCategoryBuilder {
    private final class_2561 label;
    private final List<ConfigListEntry> entries = new ArrayList<>();

    SubCategoryBuilder(class_2561 label) {
        this.label = label;
    }

    public void add(ConfigListEntry entry) {
        entries.add(entry);
    }

    public ConfigCategory build() {
        ConfigCategory category = new ConfigCategory(label);
        entries.forEach(category::addEntry);
        return category;
    }
}
