// Stand-in for Minecraft's LivingEntity (see README): equipment, whose change posts Forge's event, and attributes.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;

public class LivingEntity extends Entity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

	public LivingEntity(Level level, UUID uuid, String name) {
		super(level, uuid, name);
	}

	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		// Posts at once; Forge posts this event from the entity's tick.
		if (equipment.put(slot, stack) != stack)
			MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot));
	}

	public ItemStack m_21205_() {
		return m_6844_(EquipmentSlot.MAINHAND);
	}

	// No item use is modelled, so the hand in use is the main hand.
	public InteractionHand m_7655_() {
		return InteractionHand.MAIN_HAND;
	}

	public AttributeInstance m_21051_(Attribute attribute) {
		// Creates missing instances; Minecraft returns null for an attribute the entity lacks.
		return attributes.computeIfAbsent(attribute, AttributeInstance::new);
	}
}
