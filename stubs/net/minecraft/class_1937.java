// Stand-in for Minecraft's World: block states (air where nothing is set), entities, time, and what it played and showed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
	public static final class_5321 OVERWORLD = new class_5321("overworld");
	public static final class_5321 field_25181 = new class_5321("the_end");
	private final MinecraftServer server;
	private final class_5321 key;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	final List<class_1297> entities = new ArrayList<>();
	public long time;
	public final List<class_3414> sounds = new ArrayList<>();
	public final List<class_243> particles = new ArrayList<>();

	class_1937(MinecraftServer server, class_5321 key) {
		this.server = server;
		this.key = key;
	}

	public boolean method_8608() { return false; }
	public MinecraftServer method_8503() { return server; }
	public class_5321 method_27983() { return key; }
	public long method_75260() { return time; }
	public boolean method_22347(class_2338 pos) { return method_8320(pos).method_27852(class_2246.field_10124); }

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	/**
	 * Ignores flags and always returns true; Minecraft returns false when the state is unchanged
	 * and uses the flags for neighbor and client updates.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		blocks.put(pos, state);
		return true;
	}

	public boolean method_8649(class_1297 entity) {
		entity.world = this;
		entities.add(entity);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	public List<class_3222> method_18456() {
		return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
	}

	public void method_43128(class_3222 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(sound);
	}
}
