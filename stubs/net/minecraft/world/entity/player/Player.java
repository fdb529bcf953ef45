// Stand-in for Minecraft's Player with Forge's hooks (see README): the Zeztz mod's player variables are on
// each player; a tick posts PlayerTickEvent around the armor tick; the display name comes from NameFormat.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import kamenriderzeztz.network.KamenRiderZeztzModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
	private Component displayname;

	public Player(Level level, String name) {
		// The UUID hashes the bare name; Minecraft's offline UUID hashes "OfflinePlayer:" plus the
		// name.
		super(level, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
		capabilities.put(KamenRiderZeztzModVariables.PLAYER_VARIABLES_CAPABILITY, new KamenRiderZeztzModVariables.PlayerVariables());
	}

	public void refreshDisplayName() {
		displayname = MinecraftForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, m_7755_())).getDisplayname();
	}

	@Override
	public Component m_5446_() {
		if (displayname == null)
			refreshDisplayName();
		return displayname;
	}

	public void tick() {
		// Only events and armor ticks; Minecraft's player tick also moves, heals and updates the
		// inventory.
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		for (int index = 0; index < 4; index++) {
			ItemStack armor = m_6844_(EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, index));
			armor.m_41720_().onArmorTick(armor, m_9236_(), this);
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}

	public void rightClick(InteractionHand hand) {
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand));
	}
}
