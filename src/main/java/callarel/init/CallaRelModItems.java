/*
 * Declares the mod's six helmet items in a deferred item registry, which the mod constructor
 * attaches to the mod event bus. Clock, lady and sakura are plain iron helmets made by helmet().
 * Dual Zeztz, noise knight and Yezz use their own item classes.
 */
package callarel.init;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import callarel.CallaRelMod;
import callarel.item.KamenRiderDualZeztzArmorItem;
import callarel.item.NoiseKnightItem;
import callarel.item.YezzItem;

public class CallaRelModItems {
	/**
	 * Nothing is created here; each supplier runs when the registry event fires, and get() on the
	 * objects works only after that.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, CallaRelMod.MODID);
	public static final RegistryObject<Item> KAMEN_RIDER_CLOCK_HELMET = REGISTRY.register("kamen_rider_clock_helmet", CallaRelModItems::helmet);
	public static final RegistryObject<Item> KAMEN_RIDER_LADY_ARMOR_HELMET = REGISTRY.register("kamen_rider_lady_armor_helmet", CallaRelModItems::helmet);
	/**
	 * Only this helmet type has an armor-tick behaviour, so only it drives the dual Zeztz
	 * procedure each tick.
	 */
	public static final RegistryObject<Item> KAMEN_RIDER_DUAL_ZEZTZ_ARMOR_HELMET = REGISTRY.register("kamen_rider_dual_zeztz_armor_helmet", KamenRiderDualZeztzArmorItem.Helmet::new);
	public static final RegistryObject<Item> KAMEN_RIDER_SAKURA_HELMET = REGISTRY.register("kamen_rider_sakura_helmet", CallaRelModItems::helmet);
	public static final RegistryObject<Item> NOISE_KNIGHT_HELMET = REGISTRY.register("noise_knight_helmet", NoiseKnightItem.Helmet::new);
	public static final RegistryObject<Item> YEZZ_HELMET = REGISTRY.register("yezz_helmet", YezzItem.Helmet::new);

	/**
	 * Each call builds a new ArmorItem, so each of the three plain helmets is its own item
	 * instance.
	 */
	private static Item helmet() {
		return new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties());
	}
}
