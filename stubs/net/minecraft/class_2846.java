// Stand-in for Minecraft's PlayerActionC2SPacket.
package net.minecraft;

public record class_2846(class_2846.class_2847 method_12363, class_2338 method_12362) {
	public enum class_2847 { START_DESTROY_BLOCK, STOP_DESTROY_BLOCK }
}
