// Stand-in for Minecraft's ServerPlayNetworkHandler: the packets of one joined player.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3244 {
	public class_3222 field_14140;

	public class_3244(class_3222 player) {
		field_14140 = player;
	}

	public class_3222 method_32311() { return field_14140; }

	/**
	 * Breaks the block for any action type; Minecraft handles each type differently.
	 */
	public void method_12066(class_2846 packet) {
		class_1937 world = field_14140.world;
		class_2338 pos = packet.method_12362();
		class_2680 state = world.method_8320(pos);
		world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		PlayerBlockBreakEvents.AFTER.invoker().afterBreak(world, field_14140, pos, state, null);
	}

	public class_1269 useItemOn(class_1268 hand, class_3965 hit) {
		return UseBlockCallback.EVENT.invoker().interact(field_14140, field_14140.world, hand, hit);
	}
}
