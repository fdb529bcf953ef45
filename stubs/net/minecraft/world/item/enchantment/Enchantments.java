// Stand-in for Minecraft's Enchantments (see README): the two curses.
package net.minecraft.world.item.enchantment;

public class Enchantments {
	public static final Enchantment f_44963_ = new Enchantment();
	public static final Enchantment f_44975_ = new Enchantment();
}
