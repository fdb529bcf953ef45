// Stand-in for a Forge registry (see README): values by name and names by value.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
	private final Map<ResourceLocation, T> values = new HashMap<>();
	private final Map<T, ResourceLocation> keys = new HashMap<>();

	/**
	 * There is no frozen-registry check here, unlike in Forge.
	 */
	void register(ResourceLocation key, T value) {
		values.put(key, value);
		keys.put(value, key);
	}

	public T getValue(ResourceLocation key) {
		return values.get(key);
	}

	public ResourceLocation getKey(T value) {
		return keys.get(value);
	}
}
