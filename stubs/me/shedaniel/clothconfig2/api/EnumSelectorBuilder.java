// Stand-in for Cloth Config's enum selector builder: a field whose options are the constants of
// an enum, named through a name provider.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.minecraft.class_2561;

public class EnumSelectorBuilder<T extends Enum<?>> extends FieldBuilder<T> {
    private final Class<T> type;
    private Function<Enum<?>, class_2561> nameProvider;

    EnumSelectorBuilder(class_2561 label, Class<T> type, T value) {
        super(label, value, UnaryOperator.identity());
        this.type = type;
    }

    @Override
    public EnumSelectorBuilder<T> setDefaultValue(T defaultValue) {
        super.setDefaultValue(defaultValue);
        return this;
    }

    public EnumSelectorBuilder<T> setEnumNameProvider(Function<Enum<?>, class_2561> nameProvider) {
        this.nameProvider = nameProvider;
        return this;
    }

    @Override
    public ConfigEntry<T> build() {
        return new ConfigEntry<>(this, List.of(type.getEnumConstants()), nameProvider::apply);
    }
}
