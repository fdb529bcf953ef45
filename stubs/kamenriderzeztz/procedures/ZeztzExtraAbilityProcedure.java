// Stand-in for the Kamen Rider Zeztz mod's extra ability (see README): the ability is that mod's; this marks
// the player that it ran.
package kamenriderzeztz.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ZeztzExtraAbilityProcedure {
	public static void execute(Entity entity, ItemStack itemstack) {
		entity.getPersistentData().m_128359_("zeztz_ran", "ZeztzExtraAbility");
	}
}
