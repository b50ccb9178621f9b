// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public class class_3417 {
	public static final class_3414 field_14769 = new class_3414("block.end_portal_frame.fill");
	public static final class_3414 field_26941 = new class_3414("block.amethyst_block.step");
}
