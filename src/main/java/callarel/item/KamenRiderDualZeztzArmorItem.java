/*
 * Iron armor item whose helmet subclass hands every armor tick of a worn stack to the dual Zeztz
 * tick procedure. Test j3 shows that one server tick sets the helmet's values and runs its
 * commands.
 */
package callarel.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import callarel.procedures.KamenRiderDualZeztzArmorHelmetTickEventProcedure;

public abstract class KamenRiderDualZeztzArmorItem extends ArmorItem {
	public KamenRiderDualZeztzArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(ArmorMaterials.IRON, type, properties);
	}

	public static class Helmet extends KamenRiderDualZeztzArmorItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties());
		}

		/**
		 * Note the argument order is world, wearer and stack, which differs from the order of this
		 * method's parameters.
		 */
		@Override
		public void onArmorTick(ItemStack itemstack, Level world, Player entity) {
			KamenRiderDualZeztzArmorHelmetTickEventProcedure.execute(world, entity, itemstack);
		}
	}
}
