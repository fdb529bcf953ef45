// Stand-in for Minecraft's PackType (see README).
package net.minecraft.server.packs;

public enum PackType {
	/**
	 * Minecraft also has CLIENT_RESOURCES.
	 */
	SERVER_DATA
}
