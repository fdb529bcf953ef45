// Stand-in for Forge's Capability (see README): a key to what an entity carries.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
