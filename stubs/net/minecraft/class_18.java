// Stand-in for Minecraft's PersistentState.
package net.minecraft;

public class class_18 {
	boolean dirty;

	public void method_80() { dirty = true; }
}
