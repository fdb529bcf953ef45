// Stand-in for Minecraft's ItemStack (see README): item, tag, custom name and enchantments.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(Blocks.f_50016_.m_5456_());
	private final Item item;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private CompoundTag tag;
	private Component hoverName;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item m_41720_() {
		return item;
	}

	public boolean m_41619_() {
		return item == Blocks.f_50016_.m_5456_();
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public Component m_41786_() {
		// Without a custom name the registry key is the text; Minecraft uses the item's translated
		// name.
		return hoverName != null ? hoverName : Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
	}

	public ItemStack m_41714_(Component name) {
		hoverName = name;
		return this;
	}

	public void m_41663_(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}
}
