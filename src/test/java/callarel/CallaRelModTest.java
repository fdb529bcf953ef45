/*
 * JUnit tests that drive the mod through the host loader, server and client, one test per job of
 * the mod. Mods load once per class. Each test gets a new server, but all tests share the client
 * singleton. Static state also carries over between tests: the config store, the config values,
 * FORM_DATA and the channel packet counters. For this reason the packet checks compare against a
 * count read at the start. Helpers join a player, equip a helmet carrying one value, read values
 * and markers, post name tag events and tick the server.
 */
package callarel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kamenriderzeztz.configuration.ZeztzConfigConfiguration;
import kamenriderzeztz.init.KamenRiderZeztzModGameRules;
import kamenriderzeztz.network.KamenRiderZeztzModVariables;
import kamenriderzeztz.network.KamenRiderZeztzModVariables.PlayerVariables;
import kamenriderzeztz.procedures.HelmetFormLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import callarel.configuration.CustomCapsemConfigConfiguration;
import callarel.init.CallaRelModItems;
import callarel.network.PlayerConfigNetwork;
import callarel.procedures.MasterNameReplaceProcedure;

class CallaRelModTest {
	/**
	 * Prefix that driver locations and expected capsem paths are built from.
	 */
	static final String CAPSEM = "kamen_rider_zeztz:textures/entities/capsem/";
	final Minecraft client = Minecraft.m_91087_();
	MinecraftServer server;

	@BeforeAll
	static void load() throws Exception {
		ModLoader.load();
	}

	@BeforeEach
	void startServer() {
		client.server = server = new MinecraftServer();
	}

	/**
	 * The new player is both on the server and the client's player, so client config ticks and
	 * name lookups act for it.
	 */
	ServerPlayer join(String name) {
		ServerPlayer player = new ServerPlayer(new ServerLevel(server), name);
		server.players.add(player);
		client.f_91074_ = player;
		return player;
	}

	static ItemStack stack(String item) {
		return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("kamen_rider_zeztz", item)));
	}

	/**
	 * Returns the same stack it was given, which the tests then read and edit between ticks.
	 */
	static ItemStack wear(Player player, ItemStack helmet, String tag, String value) {
		helmet.m_41784_().m_128359_(tag, value);
		player.m_8061_(EquipmentSlot.HEAD, helmet);
		return helmet;
	}

	static String tag(ItemStack stack, String key) {
		return stack.m_41784_().m_128461_(key);
	}

	/**
	 * Reads the marker that the transformation and ability procedures write on the player.
	 */
	static String tag(Player player) {
		return player.getPersistentData().m_128461_("zeztz_ran");
	}

	static PlayerVariables vars(Player player) {
		return player.getCapability(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	static Component nameTag(Player player) {
		return MinecraftForge.EVENT_BUS.post(new RenderNameTagEvent(player, player.m_7755_())).getContent();
	}

	void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++)
			server.tick();
	}

	/**
	 * Checks that all six helmets exist under the mod id and that only the "knightVariant" key is
	 * stored. The "j1" key falls back to the default 0. It also checks that work queued with a
	 * delay of 2 waits one tick and runs on the second.
	 */
	@Test
	void j1StartRegistersHelmetsConfigChannelsAndServerWork() {
		for (String helmet : List.of("kamen_rider_clock_helmet", "kamen_rider_lady_armor_helmet", "kamen_rider_dual_zeztz_armor_helmet", "kamen_rider_sakura_helmet",
				"noise_knight_helmet", "yezz_helmet"))
			assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(CallaRelMod.MODID, helmet)), helmet);
		assertNotNull(CustomCapsemConfigConfiguration.CODE_INVOKER_CAPSEM_VARIENT.get());
		ServerPlayer player = join("Alex");
		PlayerConfigNetwork.CHANNEL.sendToServer(new PlayerConfigNetwork.SyncPacket("knightVariant", 2));
		PlayerConfigNetwork.CHANNEL.sendToServer(new PlayerConfigNetwork.SyncPacket("j1", 2));
		assertEquals(2, PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), 0));
		assertEquals(0, PlayerConfigNetwork.Store.get("j1", player.m_20148_(), 0));
		int[] ran = {0};
		CallaRelMod.queueServerWork(2, () -> ran[0]++);
		tick(1);
		assertEquals(0, ran[0]);
		tick(1);
		assertEquals(1, ran[0]);
	}

	@Test
	void j2ClientConfigReachesServerWhenChangedAndLeavesAtLogout() {
		ServerPlayer player = join("Ciel");
		client.f_91074_ = null;
		CustomCapsemConfigConfiguration.KNIGHT_VARIENT.set(3.0);
		CustomCapsemConfigConfiguration.CODE_INVOKER_CAPSEM_VARIENT.set(2.0);
		for (int tick = 0; tick < 40; tick++)
			client.tick();
		assertEquals(-1, PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), -1));
		client.f_91074_ = player;
		for (int tick = 0; tick < 40; tick++)
			client.tick();
		assertEquals(3, PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), -1));
		assertEquals(2, PlayerConfigNetwork.Store.get("codeInvokerVariant", player.m_20148_(), -1));
		int sent = PlayerConfigNetwork.CHANNEL.packets;
		CustomCapsemConfigConfiguration.KNIGHT_VARIENT.set(4.0);
		for (int tick = 0; tick < 80; tick++)
			client.tick();
		assertEquals(sent + 1, PlayerConfigNetwork.CHANNEL.packets);
		server.logout(player);
		assertEquals(-1, PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), -1));
		client.f_91074_ = null;
		client.tick();
		join("Ciel");
		for (int tick = 0; tick < 40; tick++)
			client.tick();
		assertEquals(4, PlayerConfigNetwork.Store.get("knightVariant", player.m_20148_(), -1));
	}

	@Test
	void j3DualZeztzHelmetTickSetsTagsCursesAndFormEffects(@TempDir Path pack) throws Exception {
		Files.createDirectories(pack.resolve("data/test/zeztz_effect"));
		Files.writeString(pack.resolve("data/test/zeztz_effect/shock.json"), "{\"targetform\":\"shock\",\"effects\":[\"minecraft:speed\"],\"effectlength\":[2.4]}");
		Files.writeString(pack.resolve("data/test/zeztz_effect/other.json"), "{\"targetform\":\"other\",\"effects\":[\"minecraft:haste\"],\"effectlength\":[1]}");
		for (String bad : List.of("", "{\"effects\":[]}", "{\"targetform\":\"shock\",\"effects\":[\"minecraft:haste\"],\"effectlength\":[]}"))
			Files.writeString(pack.resolve("data/test/zeztz_effect/" + bad.length() + ".json"), bad);
		server.packs.add(new PathPackResources(pack));
		ServerPlayer player = join("Dex");
		PlayerVariables vars = vars(player);
		vars.zeztz_driver = stack("zeztz_driver_gold");
		vars.zeztz_driver.m_41784_().m_128359_("capsemlocation", CAPSEM);
		vars.capsem_in_driver = stack("custom_capsem").m_41714_(Component.m_237113_("Shock [Rev] & Co"));
		vars.capsem_in_driver.m_41784_().m_128347_("capsemtotal", 3);
		ItemStack helmet = wear(player, new ItemStack(CallaRelModItems.KAMEN_RIDER_DUAL_ZEZTZ_ARMOR_HELMET.get()), "form", "shock");
		tick(1);
		assertEquals(CAPSEM + "shock_rev_and_co.png", tag(helmet, "capsem"));
		assertEquals("kamen_rider_zeztz:textures/entities/zeztz/shock.png", tag(helmet, "capsem_inserted"));
		// Expects a base reach of 4.5 and two enchantments at level 10 on the helmet.
		assertEquals(4.5, helmet.m_41784_().m_128459_("base_reach"));
		assertEquals(10, EnchantmentHelper.m_44843_(Enchantments.f_44975_, helmet));
		assertEquals(10, EnchantmentHelper.m_44843_(Enchantments.f_44963_, helmet));
		assertTrue(helmet.m_41784_().m_128471_("gold"));
		// Expects the saved stats to be the same instance as the capsem in the driver, not merely
		// an equal one.
		assertSame(vars.capsem_in_driver, vars.capsemstatssave);
		assertEquals(List.of("/effect give @p minecraft:speed 4 5 true"), server.m_129892_().lines);
		assertEquals("ZeztzExtraAbility", tag(player));
		Path shock = pack.resolve("data/test/zeztz_effect/shock.json").toRealPath();
		// Lists the process's open descriptors, a Linux /proc view, to check that shock.json is no
		// longer held open after the tick read it.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
			for (Path fd : fds)
				assertNotEquals(shock, Files.readSymbolicLink(fd));
		}
	}

	@Test
	void dualZeztzCapsemNameByKind() {
		ServerPlayer player = join("Eve");
		PlayerVariables vars = vars(player);
		vars.zeztz_driver.m_41784_().m_128359_("capsemlocation", CAPSEM);
		ItemStack helmet = wear(player, new ItemStack(CallaRelModItems.KAMEN_RIDER_DUAL_ZEZTZ_ARMOR_HELMET.get()), "form", "base");
		tick(1);
		assertEquals("", tag(helmet, "capsem"));
		vars.capsem_in_driver = stack("dualmare_capsem");
		vars.capsem_in_driver.m_41784_().m_128359_("mode", "nightmare");
		tick(1);
		assertEquals(CAPSEM + "nightmare.png", tag(helmet, "capsem"));
		vars.capsem_in_driver = stack("shock_capsem");
		tick(1);
		assertEquals(CAPSEM + "shock_capsem.png", tag(helmet, "capsem"));
	}

	@Test
	void j4ShockAndDarknessFormsSetOnceAndStay() {
		ServerPlayer player = join("Finn");
		ItemStack helmet = wear(player, stack("zeztz_armor_helmet"), "capsem", CAPSEM + "zeztz/shock_capsem.png");
		tick(2);
		assertEquals("shock", tag(helmet, "form"));
		assertEquals(List.of("/playsound kamen_rider_zeztz:shock_transform_zeztz player @p ~ ~ ~ 0.5 1"), server.m_129892_().lines);
		helmet.m_41784_().m_128359_("capsem", CAPSEM + "zeztz/darkness_capsem.png");
		tick(4);
		assertEquals("shock", tag(helmet, "form"));
		tick(1);
		assertEquals("impactdarkness", tag(helmet, "form"));
		tick(10);
		helmet.m_41784_().m_128359_("capsem", CAPSEM + "zeztz/shock_capsem.png");
		tick(10);
		assertEquals("shock", tag(helmet, "form"));
		assertEquals(2, server.m_129892_().lines.size());
	}

	@Test
	void dawnLordAndAltFormBranchesAndNoCommandOnClient() {
		ServerPlayer player = join("Gil");
		ItemStack dawn = wear(player, stack("dawn_armor_helmet"), "capsem", "exdreamrise_capsem");
		tick(2);
		assertEquals("exdream", tag(dawn, "form"));
		ItemStack lord = wear(player, stack("lord_armor_helmet"), "capsem", CAPSEM + "lord/panic_capsem.png");
		tick(1);
		assertEquals("", tag(lord, "form"));
		lord.m_41784_().m_128359_("form", "extra");
		tick(2);
		assertEquals("extrapanic", tag(lord, "form"));
		assertEquals(List.of("/playsound kamen_rider_zeztz:rise_transform player @p ~ ~ ~ 0.5 1 ", "/playsound kamen_rider_zeztz:panic_transform player @p ~ ~ ~ 0.5 1"),
				server.m_129892_().lines);
		lord.m_41784_().m_128359_("form", "charge");
		tick(1);
		assertEquals("charge", tag(lord, "form"));
		CustomCapsemConfigConfiguration.LORD_ALT_VARIENT.set(true);
		tick(1);
		CustomCapsemConfigConfiguration.LORD_ALT_VARIENT.set(false);
		assertEquals("charge_alt", tag(lord, "form"));
		Player onClient = new Player(new Level(true, null), "Gil");
		ItemStack zeztz = wear(onClient, stack("zeztz_armor_helmet"), "capsem", CAPSEM + "zeztz/shock_capsem.png");
		onClient.tick();
		assertEquals("shock", tag(zeztz, "form"));
	}

	@Test
	void j5LordBoosterStartsTheTransformForRuleSneakAndQuickConfig() {
		ServerPlayer player = join("Hal");
		player.m_8061_(EquipmentSlot.MAINHAND, stack("lord_booster"));
		player.rightClick(InteractionHand.OFF_HAND);
		assertEquals("", tag(player));
		player.rightClick(InteractionHand.MAIN_HAND);
		assertEquals("BoosterCapsemTransformProcedureProcedure false", tag(player));
		player.sneaking = true;
		player.rightClick(InteractionHand.MAIN_HAND);
		assertEquals("QuickBoosterCapsemTransformProcedure false", tag(player));
		player.m_9236_().m_6106_().m_5470_().m_46170_(KamenRiderZeztzModGameRules.BOOSTER_CAN_TRANSFORM).value = true;
		player.sneaking = false;
		player.rightClick(InteractionHand.MAIN_HAND);
		assertEquals("TransformProcedureProcedure lordbooster", tag(player));
		ZeztzConfigConfiguration.QUICK_TRANSFORM.set(true);
		player.rightClick(InteractionHand.MAIN_HAND);
		ZeztzConfigConfiguration.QUICK_TRANSFORM.set(false);
		assertEquals("QuickTransformProcedureProcedure lordbooster", tag(player));
	}

	@Test
	void j6RiderNamesFollowHelmetNameAndFormColour() {
		ServerPlayer player = join("Ivy");
		HelmetFormLoader.FORM_DATA.put("knight/noise", new HelmetFormLoader.FormConfig("#3366FF"));
		ItemStack helmet = wear(player, new ItemStack(CallaRelModItems.NOISE_KNIGHT_HELMET.get()), "form", "noise");
		assertEquals("Noise Knight", player.m_5446_().getString());
		assertEquals(0x3366FF, player.m_5446_().m_7383_().m_131135_().m_131265_());
		vars(player).knight_name = "Rex";
		tick(1);
		assertEquals("Rex", player.m_5446_().getString());
		assertEquals("Rex", nameTag(player).getString());
		helmet.m_41784_().m_128359_("form", "other");
		assertEquals(0xFFFFFF, nameTag(player).m_7383_().m_131135_().m_131265_());
		wear(player, stack("zeztz_armor_helmet"), "form", "");
		assertEquals("Ivy", player.m_5446_().getString());
		assertEquals("Ivy", nameTag(player).getString());
	}

	@Test
	void namesAreRainbowForBoosterChatColourOrFormColourAndPlainWhenMalformed() {
		ServerPlayer player = join("Jo");
		HelmetFormLoader.FORM_DATA.put("sakura/bloom", new HelmetFormLoader.FormConfig("rainbow"));
		HelmetFormLoader.FORM_DATA.put("sakura/bad", new HelmetFormLoader.FormConfig("#zz"));
		for (String[] tag : new String[][] {{"form", "bloom"}, {"chatcolour", "Rainbow"}, {"booster", ""}}) {
			ItemStack helmet = new ItemStack(CallaRelModItems.KAMEN_RIDER_SAKURA_HELMET.get());
			wear(player, helmet, tag[0], tag[1]).m_41784_().m_128379_("booster", tag[0].equals("booster"));
			List<Component> letters = nameTag(player).m_7360_();
			assertEquals(6, letters.size());
			assertNotEquals(letters.get(0).m_7383_().m_131135_().m_131265_(), letters.get(3).m_7383_().m_131135_().m_131265_());
		}
		wear(player, new ItemStack(CallaRelModItems.KAMEN_RIDER_SAKURA_HELMET.get()), "form", "bad");
		assertEquals("Sakura", nameTag(player).getString());
		assertNull(nameTag(player).m_7383_().m_131135_());
	}

	@Test
	void namesAreBroadcastOnlyOnChangeAndTheClientCacheWinsEvenWhenEmpty() {
		ServerPlayer player = join("Kit");
		wear(player, new ItemStack(CallaRelModItems.YEZZ_HELMET.get()), "form", "");
		int sent = MasterNameReplaceProcedure.NetworkHandler.CHANNEL.packets;
		tick(3);
		assertEquals(sent + 1, MasterNameReplaceProcedure.NetworkHandler.CHANNEL.packets);
		vars(player).knight_name = "Zed";
		assertEquals("Yezz", nameTag(player).getString());
		tick(2);
		assertEquals(sent + 2, MasterNameReplaceProcedure.NetworkHandler.CHANNEL.packets);
		assertEquals("Zed", nameTag(player).getString());
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(new Player(player.m_9236_(), "Max"), player));
		tick(1);
		assertEquals(sent + 3, MasterNameReplaceProcedure.NetworkHandler.CHANNEL.packets);
		server.logout(player);
		vars(join("Kit")).knight_name = "Zed";
		tick(1);
		assertEquals(sent + 4, MasterNameReplaceProcedure.NetworkHandler.CHANNEL.packets);
	}

	@Test
	void j7KnightNameResetShowsDefaultNames() {
		ServerPlayer player = join("Lou");
		vars(player).knight_name = "Rex";
		wear(player, new ItemStack(CallaRelModItems.YEZZ_HELMET.get()), "form", "");
		tick(1);
		assertEquals("Rex", nameTag(player).getString());
		MasterNameReplaceProcedure.execute(player);
		tick(1);
		assertEquals("", vars(player).knight_name);
		assertEquals("Yezz", nameTag(player).getString());
	}
}
