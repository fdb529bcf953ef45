// Stand-in for Minecraft's MutableComponent (see README).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
	private final List<Component> siblings = new ArrayList<>();
	private final String text;
	private Style style = Style.f_131099_;

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent m_130938_(UnaryOperator<Style> styler) {
		style = styler.apply(style);
		return this;
	}

	public String getString() {
		StringBuilder all = new StringBuilder(text);
		siblings.forEach(sibling -> all.append(sibling.getString()));
		return all.toString();
	}

	public Style m_7383_() {
		return style;
	}

	public List<Component> m_7360_() {
		return siblings;
	}
}
