// Stand-in for Minecraft's ArmorMaterial (see README); its stats are not modelled.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
