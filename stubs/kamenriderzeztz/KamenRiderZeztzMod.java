// Stand-in for the Kamen Rider Zeztz mod (see README): it registers its items and its config.
package kamenriderzeztz;

import kamenriderzeztz.configuration.ZeztzConfigConfiguration;
import kamenriderzeztz.init.KamenRiderZeztzModItems;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kamen_rider_zeztz")
public class KamenRiderZeztzMod {
	public KamenRiderZeztzMod(FMLJavaModLoadingContext context) {
		KamenRiderZeztzModItems.REGISTRY.register(context.getModEventBus());
		context.registerConfig(ModConfig.Type.CLIENT, ZeztzConfigConfiguration.SPEC);
	}
}
