// Stand-in for a Kamen Rider Zeztz mod transformation (see README): it marks which ran, with what.
package kamenriderzeztz.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class QuickBoosterCapsemTransformProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, boolean booster) {
		entity.getPersistentData().m_128359_("zeztz_ran", "QuickBoosterCapsemTransformProcedure " + booster);
	}
}
