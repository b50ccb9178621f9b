// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final class_26 stateManager;

	public class_3218(MinecraftServer server, class_5321 key, Path folder) {
		super(server, key);
		stateManager = new class_26(folder);
	}

	public class_26 method_17983() { return stateManager; }
	public Iterable<class_1297> method_27909() { return new ArrayList<>(entities); }

	/**
	 * Returns count; Minecraft returns how many players the particles were sent to.
	 */
	public int method_65096(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new class_243(x, y, z));
		return count;
	}
}
