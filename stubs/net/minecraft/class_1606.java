// Stand-in for Minecraft's ShulkerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1606 extends class_1297 {
	private boolean noAi;
	public final List<class_1293> effects = new ArrayList<>();

	public void method_5977(boolean noAi) { this.noAi = noAi; }
	public boolean method_5987() { return noAi; }
	/**
	 * Appends every effect, whereas Minecraft merges an effect of the same type into the existing
	 * one.
	 */
	public void method_6092(class_1293 effect) { effects.add(effect); }
	public boolean method_6059(Object effect) { return effects.stream().anyMatch(e -> e.effect() == effect); }
	public class_3414 method_5994() { return new class_3414("entity.shulker.ambient"); }
	public class_3414 method_6011(class_1282 source) { return new class_3414("entity.shulker.hurt"); }
	public class_3414 method_6002() { return new class_3414("entity.shulker.death"); }
}
