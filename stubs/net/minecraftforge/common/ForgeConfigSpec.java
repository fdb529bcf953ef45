// Stand-in for Forge's ForgeConfigSpec (see README): values hold their default until set; reading one
// fails until its spec is registered, as in Forge. No file is written.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ForgeConfigSpec {
	public boolean loaded;

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/**
		 * Ignored here; Forge nests the paths of the values that follow under this section.
		 */
		public Builder push(String path) {
			return this;
		}

		public Builder pop() {
			return this;
		}

		public Builder comment(String comment) {
			return this;
		}

		public <T> ConfigValue<T> define(String path, T defaultValue) {
			return add(new ConfigValue<>(), defaultValue);
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(), defaultValue);
		}

		private <T, V extends ConfigValue<T>> V add(V value, T defaultValue) {
			value.set(defaultValue);
			values.add(value);
			return value;
		}

		public ForgeConfigSpec build() {
			ForgeConfigSpec spec = new ForgeConfigSpec();
			values.forEach(value -> value.spec = spec);
			return spec;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private ForgeConfigSpec spec;
		private T value;

		public T get() {
			if (!spec.loaded)
				throw new IllegalStateException("Cannot get config value before config is loaded");
			return value;
		}

		/**
		 * Sets only the held value; Forge sets it in the loaded config.
		 */
		public void set(T value) {
			this.value = value;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
	}
}
