// Stand-in for Minecraft's PackResources (see README).
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources {
	Set<String> m_5698_(PackType type);

	void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

	interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
	}
}
