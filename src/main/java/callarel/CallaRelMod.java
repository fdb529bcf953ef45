/*
 * Entry point of the mod: the constructor hooks the mod into Forge, and the class runs a delay
 * queue of work on the server. The constructor puts this instance on the Forge event bus, adds the
 * item registry to the mod bus, registers the client config and sets up both network channels. Any
 * code can call queueServerWork, and the tick handler counts each entry down once per server tick
 * and runs it when its count reaches zero.
 */
package callarel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import callarel.configuration.CustomCapsemConfigConfiguration;
import callarel.init.CallaRelModItems;
import callarel.network.PlayerConfigNetwork;
import callarel.procedures.MasterNameReplaceProcedure;

@Mod("zeztz_extra_capsems")
public class CallaRelMod {
	public static final String MODID = "zeztz_extra_capsems";

	public CallaRelMod(FMLJavaModLoadingContext context) {
		// Registering the instance is what lets the tick handler below receive server tick events.
		MinecraftForge.EVENT_BUS.register(this);
		CallaRelModItems.REGISTRY.register(context.getModEventBus());
		context.registerConfig(ModConfig.Type.CLIENT, CustomCapsemConfigConfiguration.SPEC);
		PlayerConfigNetwork.register();
		MasterNameReplaceProcedure.NetworkHandler.register();
	}

	/**
	 * Each entry pairs an action with the server ticks it still has to wait. The queue is static
	 * and shared by every caller, and it tolerates additions while it is being iterated.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * The delay must be at least 1. A count that starts at 0 or below goes negative and never
	 * equals 0, so its action never runs. For example, queueing with 2 drops to 1 after the first
	 * tick and runs on the second, as test j1 checks.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Only the END phase counts, so a tick that posts both phases lowers each count by exactly
		// one.
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() == 0)
					actions.add(work);
			});
			// Due actions run only after the counting pass ends. Work that an action queues is
			// therefore not counted down in the same tick.
			actions.forEach(e -> e.getKey().run());
			// Finished entries are dropped by equality on the action and its count, which is 0 for
			// each of them.
			workQueue.removeAll(actions);
		}
	}
}
