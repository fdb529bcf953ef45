// Stand-in for the Kamen Rider Zeztz mod's player variables (see README). Both sides read the one copy on
// each player here, so syncing to the client has nothing to carry.
package kamenriderzeztz.network;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;

public class KamenRiderZeztzModVariables {
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

	public static class PlayerVariables {
		public ItemStack zeztz_driver = ItemStack.f_41583_;
		public ItemStack capsem_in_driver = ItemStack.f_41583_;
		public ItemStack capsemstatssave = ItemStack.f_41583_;
		public String nox_name = "";
		public String zeztz_name = "";
		public String knight_name = "";

		public void syncPlayerVariables(Entity entity) {
		}
	}
}
