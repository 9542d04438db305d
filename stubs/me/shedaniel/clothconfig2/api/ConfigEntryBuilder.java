// Stand-in for Cloth Config's ConfigEntryBuilder: starts the builder of each kind of entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.UnaryOperator;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(label, value, UnaryOperator.identity());
    }

    /**
     * In this stub the slider is a plain FieldBuilder that clamps each value into min to max,
     * unlike Cloth Config, which returns an IntSliderBuilder.
     */
    public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new FieldBuilder<>(label, value, slid -> Math.max(min, Math.min(max, slid)));
    }

    public FieldBuilder<String> startStrField(class_2561 label, String value) {
        return new FieldBuilder<>(label, value, UnaryOperator.identity());
    }

    public <T extends Enum<?>> EnumSelectorBuilder<T> startEnumSelector(class_2561 label, Class<T> type, T value) {
        return new EnumSelectorBuilder<>(label, type, value);
    }

    public SubCategoryBuilder startSubCategory(class_2561 label) {
        return new SubCategoryBuilder(label);
    }
}
