// Stand-in for the screen that Cloth Config builds: its parent, title and categories, one tab
// each in order. Save hands each entry's value to its save consumer, then runs the saving runnable.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final class_2561 title;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public class_437 getParent() {
        return parent;
    }

    public class_2561 getTitle() {
        return title;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public void save() {
        categories.forEach(ConfigCategory::save);
        savingRunnable.run();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title.getString());
        categories.forEach(category -> text.append('\n').append(category));
        return text.toString();
    }
}
