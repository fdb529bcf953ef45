// Stand-in for Forge's FMLJavaModLoadingContext (see README): what a mod is constructed with.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
	private final IEventBus modEventBus;

	public FMLJavaModLoadingContext(IEventBus modEventBus) {
		this.modEventBus = modEventBus;
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		// Only marks the spec loaded; Forge also loads the config file.
		spec.loaded = true;
	}
}
