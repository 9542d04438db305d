// Stand-in for Cloth Config's field entries: a label, the value the user edits, its default and
// tooltip. An int slider keeps the value within its range; an enum selector offers its enum's
// constants, each named through the name provider.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.minecraft.class_2561;

public class ConfigEntry<T> extends ConfigListEntry {
    private final T defaultValue;
    private final class_2561 tooltip;
    private final Consumer<T> saveConsumer;
    private final UnaryOperator<T> limit;
    private final List<T> options;
    private final Function<T, class_2561> names;
    private T value;

    ConfigEntry(FieldBuilder<T> builder, List<T> options, Function<T, class_2561> names) {
        super(builder.label);
        this.defaultValue = builder.defaultValue;
        this.tooltip = builder.tooltip;
        this.saveConsumer = builder.saveConsumer;
        this.limit = builder.limit;
        this.options = options;
        this.names = names;
        setValue(builder.value);
    }

    public T getValue() {
        return value;
    }

    public class_2561 getTooltip() {
        return tooltip;
    }

    public List<T> getOptions() {
        return options;
    }

    public class_2561 nameOf(T option) {
        return names.apply(option);
    }

    public void setValue(T value) {
        this.value = limit.apply(value);
    }

    @Override
    public void resetToDefault() {
        setValue(defaultValue);
    }

    @Override
    void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return getLabel().getString() + ": " + nameOf(value).getString();
    }
}
