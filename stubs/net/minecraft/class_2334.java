// Stand-in for Minecraft's EndPortalBlock: an entity touching it is sent to the End.
package net.minecraft;

public class class_2334 extends class_2248 {
	class_2334() {
		super(false);
	}

	public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity, class_10774 handler, boolean inside) {
		world.entities.remove(entity);
		world.method_8503().method_3847(class_1937.field_25181).method_8649(entity);
	}
}
