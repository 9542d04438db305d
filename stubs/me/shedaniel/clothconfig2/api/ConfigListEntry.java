// Stand-in for Cloth Config's list entries: a labelled line of a settings screen, a field or a
// group of them.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public abstract class ConfigListEntry {
    private final class_2561 label;

    ConfigListEntry(class_2561 label) {
        this.label = label;
    }

    public class_2561 getLabel() {
        return label;
    }

    public abstract void resetToDefault();

    abstract void save();
}
