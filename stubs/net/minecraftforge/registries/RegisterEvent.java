// Stand-in for Forge's RegisterEvent (see README): posted once on the mod bus to fill every register.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, this carries no registry key.
 */
public class RegisterEvent extends Event {
}
