// Stand-in for the Kamen Rider Zeztz mod's items (see README): the ones this mod calls or finds by name,
// and one plain capsem.
package kamenriderzeztz.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KamenRiderZeztzModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "kamen_rider_zeztz");
	public static final RegistryObject<Item> ZEZTZ_DRIVER_GOLD = item("zeztz_driver_gold");
	public static final RegistryObject<Item> CUSTOM_CAPSEM = item("custom_capsem");
	public static final RegistryObject<Item> DUALMARE_CAPSEM = item("dualmare_capsem");
	static {
		for (String name : new String[] {"zeztz_armor_helmet", "dawn_armor_helmet", "lord_armor_helmet", "lord_booster", "shock_capsem"})
			item(name);
	}

	private static RegistryObject<Item> item(String name) {
		return REGISTRY.register(name, () -> new Item(new Item.Properties()));
	}
}
