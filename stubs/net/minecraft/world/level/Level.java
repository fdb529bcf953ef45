// Stand-in for Minecraft's Level (see README): its side, its server (none on the client) and its game rules.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelData;

public class Level implements LevelAccessor {
	private final GameRules gameRules = new GameRules();
	private final boolean clientSide;
	private final MinecraftServer server;

	public Level(boolean clientSide, MinecraftServer server) {
		this.clientSide = clientSide;
		this.server = server;
	}

	public boolean m_5776_() {
		return clientSide;
	}

	public MinecraftServer m_7654_() {
		return server;
	}

	public LevelData m_6106_() {
		return () -> gameRules;
	}
}
