// Stand-in for Forge's PacketDistributor (see README): the stand-in has one client, which every target reaches.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
	public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

	public PacketTarget with(Supplier<T> target) {
		// The target supplier is ignored here.
		return new PacketTarget();
	}

	public static class PacketTarget {
	}
}
