// Stand-in for Minecraft's AttributeInstance (see README).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
	private final double baseValue;

	public AttributeInstance(Attribute attribute) {
		this.baseValue = attribute.defaultValue;
	}

	public double m_22115_() {
		return baseValue;
	}
}
