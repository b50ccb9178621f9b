// Stand-in for Minecraft's EntityType.
package net.minecraft;

import java.util.function.Supplier;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1606> field_6109 = new class_1299<>(class_1606::new);
	private final Supplier<T> factory;

	public class_1299(Supplier<T> factory) {
		this.factory = factory;
	}

	/**
	 * Ignores both arguments; Minecraft builds the entity with the given world.
	 */
	public T method_5883(class_1937 world, class_3730 reason) {
		return factory.get();
	}
}
