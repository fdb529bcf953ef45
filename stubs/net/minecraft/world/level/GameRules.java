// Stand-in for Minecraft's GameRules (see README): boolean rules, off until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

	public BooleanValue m_46170_(Key<BooleanValue> key) {
		// Every rule starts false here; Minecraft's defaults vary by rule.
		return rules.computeIfAbsent(key, k -> new BooleanValue());
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return m_46170_(key).value;
	}

	public static class Key<T> {
	}

	public static class BooleanValue {
		public boolean value;
	}
}
