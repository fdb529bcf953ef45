// Stand-in for Minecraft's ArmorItem (see README): a helmet here; where armor is worn is the host's slots.
package net.minecraft.world.item;

public class ArmorItem extends Item {
	/**
	 * Material and type are ignored; Minecraft's armor takes its defence from them.
	 */
	public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
		super(properties);
	}

	public enum Type {
		HELMET
	}
}
