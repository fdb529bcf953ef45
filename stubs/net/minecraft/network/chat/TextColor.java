// Stand-in for Minecraft's TextColor (see README): an RGB value, parsed from "#RRGGBB" (null when malformed).
package net.minecraft.network.chat;

public class TextColor {
	private final int value;

	private TextColor(int value) {
		this.value = value;
	}

	public static TextColor m_131266_(int rgb) {
		return new TextColor(rgb);
	}

	public static TextColor m_131268_(String color) {
		try {
			// Named colours give null here, unlike Minecraft, which accepts them.
			return color.startsWith("#") ? m_131266_(Integer.parseInt(color.substring(1), 16)) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public int m_131265_() {
		return value;
	}
}
