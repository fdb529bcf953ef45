// Stand-in for Forge's ForgeRegistries (see README).
package net.minecraftforge.registries;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
	public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();
	/**
	 * Only these two registries exist here.
	 */
	public static final IForgeRegistry<Attribute> ATTRIBUTES = new IForgeRegistry<>();
}
