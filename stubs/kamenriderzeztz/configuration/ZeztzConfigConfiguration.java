// Stand-in for the Kamen Rider Zeztz mod's config (see README).
package kamenriderzeztz.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class ZeztzConfigConfiguration {
	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec.BooleanValue QUICK_TRANSFORM = BUILDER.define("quick transform", false);
	public static final ForgeConfigSpec SPEC = BUILDER.build();
}
