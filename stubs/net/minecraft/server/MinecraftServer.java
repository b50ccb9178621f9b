// Stand-in for the Minecraft server, the host that loads the mod: an overworld and an End in a folder, ticks, console commands, players joining and leaving.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;

public class MinecraftServer {
	private final Map<class_5321, class_3218> worlds = new LinkedHashMap<>();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public MinecraftServer(Path folder) {
		worlds.put(class_1937.OVERWORLD, new class_3218(this, class_1937.OVERWORLD, folder));
		worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, folder.resolve("DIM1")));
		ModLoader.initializeMods();
		// Passes null for the registry access and environment, which Fabric API fills in; a
		// callback that reads them gets null.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	public class_3218 method_30002() { return worlds.get(class_1937.OVERWORLD); }
	public Iterable<class_3218> method_3738() { return worlds.values(); }
	public class_3218 method_3847(class_5321 key) { return worlds.get(key); }

	public void tick() {
		// Only advances each world's time and fires END_SERVER_TICK; Minecraft also ticks the
		// worlds and fires START_SERVER_TICK first.
		worlds.values().forEach(world -> world.time++);
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public List<String> runCommand(String line) {
		return runCommand(line, 4);
	}

	public List<String> runCommand(String line, int permissionLevel) {
		class_2168 console = new class_2168(this, permissionLevel);
		try {
			dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
		} catch (CommandSyntaxException e) {
			console.feedback.add(e.getMessage());
			System.out.println(e.getMessage());
		}
		return console.feedback;
	}

	public class_3244 join(class_3222 player, class_3218 world) {
		world.method_8649(player);
		return new class_3244(player);
	}

	public void leave(class_3244 connection) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onDisconnect(connection, this);
		connection.field_14140.method_31472();
	}

	public void stop() {
		worlds.values().forEach(world -> world.method_17983().save());
	}
}
