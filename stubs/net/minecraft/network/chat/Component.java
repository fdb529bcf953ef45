// Stand-in for Minecraft's Component (see README): text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
	static MutableComponent m_237119_() {
		return new MutableComponent("");
	}

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}

	String getString();

	Style m_7383_();

	List<Component> m_7360_();
}
