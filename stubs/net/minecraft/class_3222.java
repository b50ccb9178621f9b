// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_3222 extends class_1297 {
	public final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
	public final List<String> messages = new ArrayList<>();

	/**
	 * Empty hands give a null-item stack, not ItemStack.EMPTY.
	 */
	public class_1799 method_5998(class_1268 hand) {
		return hands.getOrDefault(hand, new class_1799(null));
	}

	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message.string());
	}
}
