/*
 * Handles a right-click with the lord booster in the main hand by running one of four transform
 * procedures. The BOOSTER_CAN_TRANSFORM game rule chooses between the booster-capsem procedures
 * and the plain transform with the "lordbooster" name. Within either branch, the quick variant
 * runs when m_6144_ is true or QUICK_TRANSFORM is set. The event handler and the public overload
 * both lead into the private execute.
 */
package callarel.procedures;

import javax.annotation.Nullable;

import kamenriderzeztz.configuration.ZeztzConfigConfiguration;
import kamenriderzeztz.init.KamenRiderZeztzModGameRules;
import kamenriderzeztz.procedures.BoosterCapsemTransformProcedureProcedure;
import kamenriderzeztz.procedures.QuickBoosterCapsemTransformProcedure;
import kamenriderzeztz.procedures.QuickTransformProcedureProcedure;
import kamenriderzeztz.procedures.TransformProcedureProcedure;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class LordBoosterRightClickProcedure {
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// Events for any hand other than the one m_7655_ returns are ignored.
		if (event.getHand() != event.getEntity().m_7655_())
			return;
		execute(event, event.getEntity());
	}

	/**
	 * Lets other code trigger the same dispatch without an event.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// The held item is compared with the registry entry for "kamen_rider_zeztz:lord_booster";
		// any other item does nothing.
		if ((entity instanceof LivingEntity _livEnt0 ? _livEnt0.m_21205_() : ItemStack.f_41583_).m_41720_() == ForgeRegistries.ITEMS.getValue(new ResourceLocation("kamen_rider_zeztz:lord_booster"))) {
			LevelAccessor world = entity.m_9236_();
			double x = entity.m_20185_();
			double y = entity.m_20186_();
			double z = entity.m_20189_();
			ItemStack itemstack = entity instanceof LivingEntity _livEnt1 ? _livEnt1.m_21205_() : ItemStack.f_41583_;
			// With the rule off, the booster-capsem procedures run and are passed false; with it
			// on, the plain transform procedures run with "lordbooster". In both, only the case
			// where m_6144_ is false and QUICK_TRANSFORM is off uses the full procedure.
			if (!(world.m_6106_().m_5470_().m_46207_(KamenRiderZeztzModGameRules.BOOSTER_CAN_TRANSFORM))) {
				if (!entity.m_6144_()) {
					if (!ZeztzConfigConfiguration.QUICK_TRANSFORM.get()) {
						BoosterCapsemTransformProcedureProcedure.execute(world, x, y, z, entity, itemstack, false);
					} else {
						QuickBoosterCapsemTransformProcedure.execute(world, x, y, z, entity, false);
					}
				} else {
					QuickBoosterCapsemTransformProcedure.execute(world, x, y, z, entity, false);
				}
			} else {
				if (!entity.m_6144_()) {
					if (!ZeztzConfigConfiguration.QUICK_TRANSFORM.get()) {
						TransformProcedureProcedure.execute(world, x, y, z, entity, itemstack, "lordbooster");
					} else {
						QuickTransformProcedureProcedure.execute(world, x, y, z, entity, "lordbooster");
					}
				} else {
					QuickTransformProcedureProcedure.execute(world, x, y, z, entity, "lordbooster");
				}
			}
		}
	}
}
