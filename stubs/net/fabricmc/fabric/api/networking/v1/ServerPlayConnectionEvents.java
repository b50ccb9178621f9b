// Stand-in for Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ServerPlayConnectionEvents {
	public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, server) -> listeners.forEach(listener -> listener.onDisconnect(handler, server)));

	public interface Disconnect {
		/**
		 * Fabric API names this method onPlayDisconnect, not onDisconnect.
		 */
		void onDisconnect(class_3244 handler, MinecraftServer server);
	}
}
