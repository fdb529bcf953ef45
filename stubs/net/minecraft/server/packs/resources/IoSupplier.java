// Stand-in for Minecraft's IoSupplier (see README).
package net.minecraft.server.packs.resources;

import java.io.IOException;

public interface IoSupplier<T> {
	T m_247737_() throws IOException;
}
