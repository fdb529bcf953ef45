// Stand-in for Minecraft's Block (see README): a block and its item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;

public class Block {
	private final Item item = new Item(new Item.Properties());

	public Item m_5456_() {
		return item;
	}
}
