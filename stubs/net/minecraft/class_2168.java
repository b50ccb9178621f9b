// Stand-in for Minecraft's ServerCommandSource: the console, which prints its feedback.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	public final List<String> feedback = new ArrayList<>();

	public class_2168(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer method_9211() { return server; }

	public void method_9226(Supplier<class_2561> message, boolean broadcast) {
		String text = message.get().string();
		feedback.add(text);
		System.out.println(text);
	}
}
