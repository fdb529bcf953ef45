// Stand-in for Forge's Event (see README).
package net.minecraftforge.eventbus.api;

/**
 * No cancelling or results, unlike Forge's Event.
 */
public class Event {
}
