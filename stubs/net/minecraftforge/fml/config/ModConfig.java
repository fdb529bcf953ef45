// Stand-in for Forge's ModConfig (see README).
package net.minecraftforge.fml.config;

public class ModConfig {
	public enum Type {
		/**
		 * Only CLIENT exists here; Forge also has COMMON and SERVER.
		 */
		CLIENT
	}
}
