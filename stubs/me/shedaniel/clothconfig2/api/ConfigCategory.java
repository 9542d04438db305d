// Stand-in for Cloth Config's ConfigCategory, and for the subcategories built into one: a titled
// list of entries in the order they were added.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public class ConfigCategory extends ConfigListEntry {
    private final List<ConfigListEntry> entries = new ArrayList<>();

    ConfigCategory(class_2561 title) {
        super(title);
    }

    public ConfigCategory addEntry(ConfigListEntry entry) {
        entries.add(entry);
        return this;
    }

    public List<ConfigListEntry> getEntries() {
        return entries;
    }

    @Override
    public void resetToDefault() {
        entries.forEach(ConfigListEntry::resetToDefault);
    }

    @Override
    void save() {
        entries.forEach(ConfigListEntry::save);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[" + getLabel().getString() + "]");
        entries.forEach(entry -> text.append("\n  ").append(entry.toString().replace("\n", "\n  ")));
        return text.toString();
    }
}
