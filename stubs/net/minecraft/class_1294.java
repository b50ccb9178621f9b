// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public class class_1294 {
	/**
	 * A plain string here; in Minecraft this field is a registry entry.
	 */
	public static final String field_5905 = "invisibility";
}
