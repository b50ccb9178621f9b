// Stand-in for Minecraft's NetherPortalBlock: each display tick shows one portal particle.
package net.minecraft;

public class class_2423 extends class_2248 {
	public class_2423() {
		super(false);
	}

	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		world.particles.add(new class_243(pos.x() + random.method_43057(), pos.y() + random.method_43057(), pos.z() + random.method_43057()));
	}
}
