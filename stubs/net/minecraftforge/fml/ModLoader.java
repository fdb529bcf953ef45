// Stand-in for Forge's mod loading (see README), as one client with its integrated server: in each class
// folder that holds META-INF/mods.toml it finds the @Mod classes and constructs each with the mod bus, then
// registers every client-side @Mod.EventBusSubscriber class on its bus, fills the registers and posts
// client setup.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	public static IEventBus load() throws Exception {
		IEventBus modBus = new IEventBus();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		List<Class<?>> classes = new ArrayList<>();
		for (var modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
			Path root = Path.of(modsToml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
					String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
					classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
				}
			}
		}
		for (Class<?> mod : classes)
			if (mod.isAnnotationPresent(Mod.class))
				mod.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
		for (Class<?> subscriber : classes) {
			Mod.EventBusSubscriber subscribe = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
			// The subscriber's modid is ignored here, unlike in Forge.
			if (subscribe != null && Arrays.asList(subscribe.value()).contains(Dist.CLIENT))
				(subscribe.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
		}
		// Only these two lifecycle events are posted; Forge also posts common setup and others.
		modBus.post(new RegisterEvent());
		modBus.post(new FMLClientSetupEvent());
		return modBus;
	}
}
