/*
 * At the end of each player tick, reads the head-slot item and rewrites its "form" tag to match
 * the capsem stored in that tag, for the zeztz, dawn and lord armour helmets, playing a transform
 * sound on the server when a form is first set. Each check first confirms the form does not
 * already hold its target value, so a write and its sound happen once per change instead of every
 * tick. The lord helmet also switches to alternate forms when the LORD_ALT_VARIENT config option
 * is on. The public execute runs the same checks without an event.
 */
package callarel.procedures;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import callarel.CallaRelMod;
import callarel.configuration.CustomCapsemConfigConfiguration;

@Mod.EventBusSubscriber
public class ZeztzHelmetCheckUpdaterShockFormProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase runs, so the checks happen once per tick, after the player's own
		// update.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Entry point for callers outside the tick event, which passes a null event to the shared
	 * method.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	/**
	 * Reads the head slot again for each check, so a form written by an earlier check is seen by
	 * later ones in the same call. An entity that is not a LivingEntity is given the empty stack.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_)
				.m_41720_() == ForgeRegistries.ITEMS.getValue(new ResourceLocation("kamen_rider_zeztz:zeztz_armor_helmet"))) {
			if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("capsem")
					.equals("kamen_rider_zeztz:textures/entities/capsem/zeztz/shock_capsem.png")) {
				// The sound plays only when the form actually changes, because the next tick finds
				// "shock" already set.
				if (!(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("shock")) {
					(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "shock");
					// The playsound command runs only on the server, from a source at the entity's
					// position with permission level 4. The trailing arguments set volume 0.5 and
					// pitch 1.
					if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null)
						entity.m_20194_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel ? (ServerLevel) entity.m_9236_() : null, 4,
										entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
								"/playsound kamen_rider_zeztz:shock_transform_zeztz player @p ~ ~ ~ 0.5 1");
				}
			}
			if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("capsem")
					.equals("kamen_rider_zeztz:textures/entities/capsem/zeztz/darkness_capsem.png")) {
				if (!(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("impactdarkness")) {
					// The impactdarkness form is written after a delay of 5. The check above looks
					// for the value that is written, so once it stands no more writes are queued.
					CallaRelMod.queueServerWork(5, () -> {
						(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "impactdarkness");
					});
				}
			}
		}
		// The dawn helmet compares its capsem against the bare id "exdreamrise_capsem" and not
		// against a texture path, unlike the other two helmets.
		if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_)
				.m_41720_() == ForgeRegistries.ITEMS.getValue(new ResourceLocation("kamen_rider_zeztz:dawn_armor_helmet"))
				&& (entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("capsem")
						.equals("exdreamrise_capsem")) {
			if (!(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("exdream")) {
				(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "exdream");
				if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null)
					entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel ? (ServerLevel) entity.m_9236_() : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
							"/playsound kamen_rider_zeztz:rise_transform player @p ~ ~ ~ 0.5 1 ");
			}
		}
		if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_)
				.m_41720_() == ForgeRegistries.ITEMS.getValue(new ResourceLocation("kamen_rider_zeztz:lord_armor_helmet"))) {
			// Only a lord helmet already in form "extra" moves to "extrapanic", and other forms
			// are left for the checks below.
			if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("capsem")
					.equals("kamen_rider_zeztz:textures/entities/capsem/lord/panic_capsem.png")
					&& (entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("extra")) {
				(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "extrapanic");
				if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null)
					entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel ? (ServerLevel) entity.m_9236_() : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
							"/playsound kamen_rider_zeztz:panic_transform player @p ~ ~ ~ 0.5 1");
			}
			// With the config option on, the panic, shock and charge forms become their _alt
			// forms. The three checks run in sequence, but none writes a value that another one
			// tests for, so at most one rewrite happens per call and an _alt form is never changed
			// back here.
			if (CustomCapsemConfigConfiguration.LORD_ALT_VARIENT.get()) {
				if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("panic")) {
					(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "panic_alt");
				}
				if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("shock")) {
					(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "shock_alt");
				}
				if ((entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form").equals("charge")) {
					(entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128359_("form", "charge_alt");
				}
			}
		}
	}
}
