/*
 * Plain iron helmet type with no behaviour of its own, registered as yezz_helmet. The name tests
 * show "Yezz" for its wearer.
 */
package callarel.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;

public abstract class YezzItem extends ArmorItem {
	public YezzItem(ArmorItem.Type type, Item.Properties properties) {
		super(ArmorMaterials.IRON, type, properties);
	}

	public static class Helmet extends YezzItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties());
		}
	}
}
