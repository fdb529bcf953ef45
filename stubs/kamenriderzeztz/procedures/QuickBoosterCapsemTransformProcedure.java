// Stand-in for the Kamen Rider Zeztz mod's transformation (see README): the transformation is that mod's;
// this marks the player with which one ran and with what.
package kamenriderzeztz.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class QuickBoosterCapsemTransformProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, boolean booster) {
		entity.getPersistentData().m_128359_("zeztz_ran", "QuickBoosterCapsemTransformProcedure " + booster);
	}
}
