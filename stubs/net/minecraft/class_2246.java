// Stand-in for Minecraft's Blocks.
package net.minecraft;

public class class_2246 {
	public static final class_2334 field_10027 = new class_2334();
	public static final class_2248 field_10124 = new class_2248(false);
	public static final class_2248 field_10458 = new class_2248(true);
	public static final class_2248 field_10540 = new class_2248(true);
	public static final class_2248 field_22423 = new class_2248(true);
}
