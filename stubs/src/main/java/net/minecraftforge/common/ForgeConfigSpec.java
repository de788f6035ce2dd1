// Stand-in for Forge 47's ForgeConfigSpec: a value is the system property named after its path, else its default.
package net.minecraftforge.common;

import java.util.function.Function;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    public static class Builder {
        /**
         * The comment is dropped.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(path, defaultValue); }

        /**
         * Min and max are ignored, so an out-of-range property passes through; Forge corrects
         * values outside the range.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(path, defaultValue); }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return new DoubleValue(path, defaultValue); }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Function<String, T> parser;

        ConfigValue(String path, T defaultValue, Function<String, T> parser) { this.path = path; this.defaultValue = defaultValue; this.parser = parser; }

        public T get() { String v = System.getProperty(path); return v == null ? defaultValue : parser.apply(v); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(String path, boolean d) { super(path, d, Boolean::valueOf); } }

    public static class IntValue extends ConfigValue<Integer> { IntValue(String path, int d) { super(path, d, Integer::valueOf); } }

    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(String path, double d) { super(path, d, Double::valueOf); } }
}
