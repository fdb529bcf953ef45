// The start: plays Forge's part with the host stand-in in stubs/ (loads the mod, posts its events, ticks the
// player) and runs each job of the mod once, printing what the mod computed.
import java.nio.file.Files;
import java.nio.file.Path;

import kamenriderzeztz.network.KamenRiderZeztzModVariables;
import kamenriderzeztz.procedures.HelmetFormLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import callarel.configuration.CustomCapsemConfigConfiguration;
import callarel.init.CallaRelModItems;
import callarel.network.PlayerConfigNetwork;
import callarel.procedures.MasterNameReplaceProcedure;

/**
 * Runs the jobs in the order J2, J3, J4, J5, J6, J7 and then J2 again, all on one player. Later
 * steps inherit state left by earlier ones: the player variables, the worn helmet, the config
 * switches and the command lines.
 */
public class CallaRelExample {
	public static void main(String[] args) throws Exception {
		// Mods must load first, so that the item lookups in stack() and the config values exist.
		ModLoader.load();
		MinecraftServer server = new MinecraftServer();
		// A one-entry data pack gives the "shock" form the speed effect. J3 sets the dual helmet's
		// form to "shock" so that this entry applies.
		Path pack = Files.createTempDirectory("pack");
		Files.createDirectories(pack.resolve("data/example/zeztz_effect"));
		Files.writeString(pack.resolve("data/example/zeztz_effect/shock.json"), "{\"targetform\":\"shock\",\"effects\":[\"minecraft:speed\"],\"effectlength\":[2]}");
		server.packs.add(new PathPackResources(pack));
		ServerPlayer player = new ServerPlayer(new ServerLevel(server), "Steve");
		KamenRiderZeztzModVariables.PlayerVariables vars = player.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// This knight name stays set until J7, so it is in place for the name checks of J6.
		vars.knight_name = "Kai";
		server.players.add(player);
		Minecraft client = Minecraft.m_91087_();
		// Setting the client's player is what lets client ticks sync config for it; test j2 shows
		// nothing reaches the store while that field is null.
		client.server = server;
		client.f_91074_ = player;

		CustomCapsemConfigConfiguration.KNIGHT_VARIENT.set(1.0);
		for (int tick = 0; tick < 40; tick++)
			client.tick();
		// If nothing arrived within the 40 ticks, the lookup prints its default of -1.
		System.out.println("J2 knightVariant stored for Steve: " + PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), -1));

		vars.zeztz_driver = stack("zeztz_driver_gold");
		vars.zeztz_driver.m_41784_().m_128359_("capsemlocation", "kamen_rider_zeztz:textures/entities/capsem/zeztz/");
		// After one tick, test j3 expects this name to become the driver location plus
		// "shock_rev_and_co.png", here ".../capsem/zeztz/shock_rev_and_co.png".
		vars.capsem_in_driver = stack("custom_capsem").m_41714_(Component.m_237113_("Shock [Rev] & Co"));
		vars.capsem_in_driver.m_41784_().m_128347_("capsemtotal", 3);
		ItemStack dual = new ItemStack(CallaRelModItems.KAMEN_RIDER_DUAL_ZEZTZ_ARMOR_HELMET.get());
		dual.m_41784_().m_128359_("form", "shock");
		player.m_8061_(EquipmentSlot.HEAD, dual);
		server.tick();
		System.out.println("J3 capsem " + dual.m_41784_().m_128461_("capsem") + ", gold " + dual.m_41784_().m_128471_("gold") + ", commands " + server.m_129892_().lines);

		ItemStack zeztz = stack("zeztz_armor_helmet");
		zeztz.m_41784_().m_128359_("capsem", "kamen_rider_zeztz:textures/entities/capsem/zeztz/shock_capsem.png");
		player.m_8061_(EquipmentSlot.HEAD, zeztz);
		server.tick();
		String shock = zeztz.m_41784_().m_128461_("form");
		zeztz.m_41784_().m_128359_("capsem", "kamen_rider_zeztz:textures/entities/capsem/zeztz/darkness_capsem.png");
		// Test j4 shows the form holding its old value for four ticks after the capsem changes and
		// switching on the fifth. Five ticks is therefore the least that shows the darkness form.
		for (int tick = 0; tick < 5; tick++)
			server.tick();
		String darkness = zeztz.m_41784_().m_128461_("form");
		for (int tick = 0; tick < 5; tick++)
			server.tick();
		ItemStack lord = stack("lord_armor_helmet");
		lord.m_41784_().m_128359_("form", "panic");
		// Unlike the tests, this never turns the alt switch off again, so it stays on for the rest
		// of the run.
		CustomCapsemConfigConfiguration.LORD_ALT_VARIENT.set(true);
		player.m_8061_(EquipmentSlot.HEAD, lord);
		server.tick();
		System.out.println("J4 forms: " + shock + ", " + darkness + " 5 ticks after darkness, lord alt " + lord.m_41784_().m_128461_("form"));

		player.m_8061_(EquipmentSlot.MAINHAND, stack("lord_booster"));
		player.rightClick(InteractionHand.MAIN_HAND);
		// Each transform writes its name under "zeztz_ran", so a read straight after each click
		// shows that click's result; test j5 expects the plain booster transform when standing and
		// the quick one when sneaking.
		String standing = player.getPersistentData().m_128461_("zeztz_ran");
		player.sneaking = true;
		player.rightClick(InteractionHand.MAIN_HAND);
		System.out.println("J5 lord booster: " + standing + "; sneaking: " + player.getPersistentData().m_128461_("zeztz_ran"));

		// The colour lookup key is the group "knight" plus the form, so this entry colours the
		// Yezz form below.
		HelmetFormLoader.FORM_DATA.put("knight/yezz", new HelmetFormLoader.FormConfig("#3366FF"));
		ItemStack yezz = new ItemStack(CallaRelModItems.YEZZ_HELMET.get());
		yezz.m_41784_().m_128359_("form", "yezz");
		player.m_8061_(EquipmentSlot.HEAD, yezz);
		System.out.println("J6 Yezz display name " + describe(player.m_5446_()) + ", name tag " + describe(nameTag(player)));
		ItemStack sakura = new ItemStack(CallaRelModItems.KAMEN_RIDER_SAKURA_HELMET.get());
		// The rainbow test expects the booster flag to split the name into one coloured part per
		// letter, which describe() then joins.
		sakura.m_41784_().m_128379_("booster", true);
		player.m_8061_(EquipmentSlot.HEAD, sakura);
		System.out.println("J6 Sakura booster display name " + describe(player.m_5446_()));

		player.m_8061_(EquipmentSlot.HEAD, yezz);
		// Test j7 expects this to clear the knight name, so after the tick the name tag falls back
		// to the helmet's default name.
		MasterNameReplaceProcedure.execute(player);
		server.tick();
		System.out.println("J7 knight name \"" + vars.knight_name + "\", name tag " + describe(nameTag(player)));

		server.logout(player);
		// Test j2 expects logout to remove the player's stored values, so this prints the default
		// of -1.
		System.out.println("J2 after logout: " + PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), -1));
	}

	static ItemStack stack(String item) {
		return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("kamen_rider_zeztz", item)));
	}

	/**
	 * Posts a name tag event that starts from the player's current name and returns whatever
	 * content its handlers leave on it.
	 */
	static Component nameTag(ServerPlayer player) {
		return MinecraftForge.EVENT_BUS.post(new RenderNameTagEvent(player, player.m_7755_())).getContent();
	}

	/**
	 * A component that holds a non-empty list of components is described by joining their
	 * descriptions, and its own text and colour are ignored. Otherwise the result is its text
	 * followed by its colour as six hex digits. For example, 0x3366FF gives "(#3366FF)", 0xFF
	 * gives "(#0000FF)", and no colour adds nothing.
	 */
	static String describe(Component name) {
		TextColor color = name.m_7383_().m_131135_();
		if (!name.m_7360_().isEmpty())
			return name.m_7360_().stream().map(CallaRelExample::describe).reduce("", String::concat);
		return name.getString() + (color == null ? "" : String.format("(#%06X)", color.m_131265_()));
	}
}
