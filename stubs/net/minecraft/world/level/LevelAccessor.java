// Stand-in for Minecraft's LevelAccessor (see README).
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor {
	boolean m_5776_();

	MinecraftServer m_7654_();

	LevelData m_6106_();
}
