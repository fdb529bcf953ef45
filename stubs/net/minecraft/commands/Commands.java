// Stand-in for Minecraft's Commands (see README): it keeps each command line it is asked to run.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
	public final List<String> lines = new ArrayList<>();

	/**
	 * Records the line instead of running it, and always returns 1.
	 */
	public int m_230957_(CommandSourceStack source, String command) {
		lines.add(command);
		return 1;
	}
}
