// Stand-in for Minecraft's Entity with Forge's capabilities and persistent data (see README).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
	protected final Map<Capability<?>, Object> capabilities = new HashMap<>();
	private final CompoundTag persistentData = new CompoundTag();
	private final Level level;
	private final UUID uuid;
	private final String name;
	public double x, y, z;
	public boolean sneaking;

	public Entity(Level level, UUID uuid, String name) {
		this.level = level;
		this.uuid = uuid;
		this.name = name;
	}

	public Level m_9236_() {
		return level;
	}

	public MinecraftServer m_20194_() {
		return level.m_7654_();
	}

	public UUID m_20148_() {
		return uuid;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public Vec2 m_20155_() {
		// Always zero here; Minecraft returns the entity's pitch and yaw.
		return new Vec2(0, 0);
	}

	public Component m_7755_() {
		return Component.m_237113_(name);
	}

	public Component m_5446_() {
		// Plain name here; Minecraft adds team formatting and a hover event.
		return m_7755_();
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public boolean m_6144_() {
		return sneaking;
	}

	@SuppressWarnings("unchecked")
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Object side) {
		// The side argument is ignored; Forge passes it to the entity's capability providers.
		return LazyOptional.of((T) capabilities.get(capability));
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}
}
