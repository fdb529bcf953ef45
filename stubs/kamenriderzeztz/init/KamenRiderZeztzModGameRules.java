// Stand-in for the Kamen Rider Zeztz mod's game rules (see README).
package kamenriderzeztz.init;

import net.minecraft.world.level.GameRules;

public class KamenRiderZeztzModGameRules {
	public static final GameRules.Key<GameRules.BooleanValue> BOOSTER_CAN_TRANSFORM = new GameRules.Key<>();
}
