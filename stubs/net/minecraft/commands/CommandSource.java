// Stand-in for Minecraft's CommandSource (see README).
package net.minecraft.commands;

public interface CommandSource {
	CommandSource f_80164_ = new CommandSource() {
	};
}
