// Stand-in for Minecraft's server (see README): players, data packs, commands; a tick posts ServerTickEvent
// around the players' ticks; a logout posts PlayerLoggedOutEvent.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
	public final List<ServerPlayer> players = new ArrayList<>();
	public final List<PackResources> packs = new ArrayList<>();
	private final Commands commands = new Commands();

	public Commands m_129892_() {
		return commands;
	}

	public ResourceManager m_177941_() {
		return packs::stream;
	}

	public ServerPlayer player(UUID id) {
		return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
	}

	public void tick() {
		// This tick posts the events and ticks the players and nothing more; Minecraft's server
		// tick also runs worlds, entities and saving.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		List.copyOf(players).forEach(Player::tick);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	public void logout(ServerPlayer player) {
		players.remove(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
	}
}
