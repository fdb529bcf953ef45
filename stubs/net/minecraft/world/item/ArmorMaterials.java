// Stand-in for Minecraft's ArmorMaterials (see README).
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	IRON
}
