/*
 * Refreshes the helmet stack's data from the wearer's state and applies effects for the current
 * form. It records texture paths, reach baselines, the gold and extra flags and the current capsem
 * texture on the stack, adds two enchantments to each armor slot that lacks them, and copies the
 * driver's capsem into the player capability. On a server level it then reads every data pack's
 * zeztz_effect JSON files and, for each file whose targetform matches the stack's form, runs one
 * effect command per listed effect, with strength raised by the saved capsem's total. Last, it
 * hands off to ZeztzExtraAbilityProcedure.
 */
package callarel.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kamenriderzeztz.init.KamenRiderZeztzModItems;
import kamenriderzeztz.network.KamenRiderZeztzModVariables;
import kamenriderzeztz.procedures.ZeztzExtraAbilityProcedure;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

public class KamenRiderDualZeztzArmorHelmetTickEventProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {

		if(entity == null)
			return;
		// data and data2 are filled only in the effect step, and num is one counter reused by both
		// loops.
		JsonArray data = new JsonArray();
		JsonArray data2 = new JsonArray();
		double num = 0;
		double effectstrength = 0;
		// The path is built from the head-slot item's "form" string: a form "alpha" gives
		// "kamen_rider_zeztz:textures/entities/zeztz/alpha.png".
		itemstack.m_41784_().m_128359_("capsem_inserted", "kamen_rider_zeztz:textures/entities/zeztz/" + ((entity instanceof LivingEntity _entGetArmor_b ? _entGetArmor_b.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41784_().m_128461_("form") + ".png"));
		// The "extra_info" flag makes both reach attributes be captured once per stack, on the
		// first call; later calls leave base_reach and base_reach2 unchanged.
		if (!itemstack.m_41784_().m_128471_("extra_info")) {
			itemstack.m_41784_().m_128347_("base_reach", ((LivingEntity) entity).m_21051_(ForgeMod.BLOCK_REACH.get()).m_22115_());
			itemstack.m_41784_().m_128347_("base_reach2", ((LivingEntity) entity).m_21051_(ForgeMod.ENTITY_REACH.get()).m_22115_());
			itemstack.m_41784_().m_128379_("extra_info", true);
		}
		// num goes 0 to 3 alongside index0 and picks each armor slot; an enchantment already at
		// level 1 or more is left alone, and one at level 0 is added at level 10.
		for (int index0 = 0; index0 < 4; index0++) {
			if (EnchantmentHelper.m_44843_(Enchantments.f_44963_, entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, (int) num)) : ItemStack.f_41583_) == 0) {
				(entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, (int) num)) : ItemStack.f_41583_).m_41663_(Enchantments.f_44963_, 10);
			}
			if (EnchantmentHelper.m_44843_(Enchantments.f_44975_, entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, (int) num)) : ItemStack.f_41583_) == 0) {
				(entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, (int) num)) : ItemStack.f_41583_).m_41663_(Enchantments.f_44975_, 10);
			}
			num = num + 1;
		}
		// When the capability is absent, a fresh PlayerVariables is used, so the flags take its
		// defaults.
		if ((entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new KamenRiderZeztzModVariables.PlayerVariables())).zeztz_driver.m_41720_() == KamenRiderZeztzModItems.ZEZTZ_DRIVER_GOLD.get()) {
			itemstack.m_41784_().m_128379_("gold", true);
		} else {
			itemstack.m_41784_().m_128379_("gold", false);
		}
		// When "extra" is false, "extrapng" keeps whatever value it held before.
		if ((entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new KamenRiderZeztzModVariables.PlayerVariables())).zeztz_driver.m_41784_().m_128471_("extra")) {
			itemstack.m_41784_().m_128379_("extra", true);
			itemstack.m_41784_().m_128359_("extrapng", (entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new KamenRiderZeztzModVariables.PlayerVariables())).zeztz_driver.m_41784_().m_128461_("extrapng"));
		} else {
			itemstack.m_41784_().m_128379_("extra", false);
		}
		KamenRiderZeztzModVariables.PlayerVariables playerVars =
						entity.getCapability(
										KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null)
								.orElse(new KamenRiderZeztzModVariables.PlayerVariables());
		ItemStack capsemInDriver = playerVars.capsem_in_driver;
		ItemStack zeztzDriver = playerVars.zeztz_driver;

		// One of three cases sets the "capsem" path, each prefixed by the driver's
		// "capsemlocation"; with no capsem it is set to an empty string.
		if ((capsemInDriver != null) && !capsemInDriver.m_41619_() &&
				(capsemInDriver.m_41720_() != Blocks.f_50016_.m_5456_())) {
			String capsemLocation = zeztzDriver.m_41784_().m_128461_("capsemlocation");
			if (capsemInDriver.m_41720_() == KamenRiderZeztzModItems.CUSTOM_CAPSEM.get()) {
				// The display name "[Fire & Ice]" becomes "[fire & ice]", then "[fire_&_ice]",
				// then "fire_&_ice", and finally "fire_and_ice".
				String customName = capsemInDriver.m_41786_().getString()
						.toLowerCase()
						.replace(" ", "_")
						.replace("[", "")
						.replace("]", "")
						.replace("&", "and");
				itemstack.m_41784_().m_128359_("capsem", capsemLocation + customName + ".png");
			} else if (capsemInDriver.m_41720_() == KamenRiderZeztzModItems.DUALMARE_CAPSEM.get()) {
				// The dualmare capsem's file name comes from its "mode" string.
				String mode = capsemInDriver.m_41784_().m_128461_("mode");
				itemstack.m_41784_().m_128359_("capsem", capsemLocation + mode + ".png");
			} else {
				// Any other capsem uses its registry path, so "kamen_rider_zeztz:flame" gives
				// "flame.png".
				String registryPath = ForgeRegistries.ITEMS
						.getKey(capsemInDriver.m_41720_())
						.m_135815_();
				itemstack.m_41784_().m_128359_("capsem",capsemLocation + registryPath + ".png");
			}
		} else {
			itemstack.m_41784_().m_128359_("capsem","");
		}

		// capsemstatssave is overwritten only when this check passes, so otherwise it keeps the
		// last capsem saved, and the effect strengths below go on reading that stack's
		// "capsemtotal".
		if ((entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new KamenRiderZeztzModVariables.PlayerVariables())).capsem_in_driver.m_41720_() != Blocks.f_50016_.m_5456_()) {
			ItemStack _setval = (entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new KamenRiderZeztzModVariables.PlayerVariables())).capsem_in_driver;
			entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.capsemstatssave = _setval;
				capability.syncPlayerVariables(entity);
			});
		}

		// Read every data-pack JSON under "zeztz_effect" and apply the effects listed for the current form
		if (world instanceof ServerLevel _level) {
			// Rebuilt on every call, so data pack files are read again each time, with no cache.
			List<JsonObject> jsons = new ArrayList<>();
			class Output implements PackResources.ResourceOutput {

				private List<JsonObject> jsonObjects;
				private PackResources packResources;

				public Output(List<JsonObject> jsonObjects) {
					this.jsonObjects = jsonObjects;
				}

				public void setPackResources(PackResources packResources) {
					this.packResources = packResources;
				}

				/**
				 * Each listed resource is read as UTF-8 and parsed as one JSON object; a file that
				 * fails to read or parse is skipped, and the scan goes on.
				 */
				public void accept(ResourceLocation resourceLocation, IoSupplier<InputStream> supplier) {
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(supplier.m_247737_(), StandardCharsets.UTF_8))) {
						JsonObject jsonObject = new Gson().fromJson(reader.lines().collect(Collectors.joining("\n")), JsonObject.class);
						jsonObjects.add(jsonObject);
					} catch (Exception e) {
					}
				}

			}

			Output output = new Output(jsons);
			ResourceManager rm = _level.m_7654_().m_177941_();
			// Covers every pack and each of its server-data namespaces, collecting all resources
			// under "zeztz_effect" into jsons.
			rm.m_7536_().forEach(resource -> {
				for (String namespace : resource.m_5698_(PackType.SERVER_DATA)) {
					output.setPackResources(resource);
					resource.m_8031_(PackType.SERVER_DATA, namespace, "zeztz_effect",output);
				}
			});
			// A file counts only with all three fields present and a targetform equal to this
			// stack's "form"; several matching files each apply their own effects.
			for (JsonObject json : jsons) {
				if (json != null && json.has("targetform") && json.has("effects") && json.has("effectlength")
						&& json.get("targetform").getAsString().equals(itemstack.m_41784_().m_128461_("form"))) {
					data = json.get("effects").getAsJsonArray();
					data2 = json.get("effectlength").getAsJsonArray();
					num = 0;
					// effects and effectlength are parallel arrays, so the loop runs to the
					// shorter length; with three effects and two lengths, only the first two
					// effects are given.
					for (int index1 = 0; index1 < Math.min(data.size(), data2.size()); index1++) {
						// The amplifier adds the saved capsem's "capsemtotal" to the listed value:
						// 1 plus 2.4 is 3.4, and Math.round gives 3.
						effectstrength = data2.get((int) num).getAsDouble();
						effectstrength += (entity.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new KamenRiderZeztzModVariables.PlayerVariables())).capsemstatssave.m_41784_()
								.m_128459_("capsemtotal");
						// Commands run only on the logical server, where a server instance is
						// present.
						if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
							// The source sits at the entity with permission level 4; each effect
							// is given for 4 seconds, with particles hidden, to the player nearest
							// that position.
							entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
											entity.m_9236_() instanceof ServerLevel _sl ? _sl : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
									("/effect give @p " + data.get((int) num).getAsString() + " " + 4 + " " + Math.round((float) effectstrength) + " true"));
						}
						// num and index1 advance together, so num indexes both arrays.
						num = num + 1;
					}
				}
			}
		}
		// Called after all updates to the stack, so the ability logic sees this call's values.
		ZeztzExtraAbilityProcedure.execute(entity, itemstack);
	}
}
