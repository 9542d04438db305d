// Stand-in for Cloth Config's field builders (boolean toggle, int slider, text field): the
// entry's label, starting value, default, tooltip and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.minecraft.class_2561;

public class FieldBuilder<T> {
    final class_2561 label;
    final T value;
    final UnaryOperator<T> limit;
    T defaultValue;
    class_2561 tooltip;
    Consumer<T> saveConsumer;

    FieldBuilder(class_2561 label, T value, UnaryOperator<T> limit) {
        this.label = label;
        this.value = value;
        this.limit = limit;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> build() {
        // Names every value through String.valueOf in this stub, so a toggle shows true or false,
        // unlike Cloth Config's boolean toggle, which shows translated yes/no text.
        return new ConfigEntry<>(this, List.of(), value -> class_2561.method_43470(String.valueOf(value)));
    }
}
