/*
 * During client setup, registers the two variant config values with the client sync loop, so each
 * is read again on every check and sent to the server when it changes.
 */
package callarel.network;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import callarel.configuration.CustomCapsemConfigConfiguration;

@Mod.EventBusSubscriber(modid = "zeztz_extra_capsems", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CallaRelClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Queued so that the registration runs on the main thread, which is also where the tick
        // handler reads WATCHED.
        event.enqueueWork(() -> {
            PlayerConfigNetwork.ClientSync.watch("knightVariant",() -> CustomCapsemConfigConfiguration.KNIGHT_VARIENT.get());
            PlayerConfigNetwork.ClientSync.watch("codeInvokerVariant",
                    () -> CustomCapsemConfigConfiguration.CODE_INVOKER_CAPSEM_VARIENT.get());
        });
    }
}
