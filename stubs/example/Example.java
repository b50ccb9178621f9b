// The host's part of a short session, as a player would play it: start the stand-in server, ignite a ring, walk on the portal, break the ring, stop.
package example;

import com.solvelix.horizontalportals;
import java.nio.file.Files;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1606;
import net.minecraft.class_1802;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2846;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

public class Example {
	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(Files.createTempDirectory("horizontalportals"));
		class_3218 world = server.method_30002();
		class_3222 player = new class_3222();
		player.method_23327(0.5, 64, -6.5);
		class_3244 connection = server.join(player, world);
		ring(world, 0, 64, 0, 4);
		System.out.println("A player joined; an obsidian ring encloses 9x9 air at y=64.");

		player.hands.put(class_1268.field_5808, new class_1799(class_1802.field_8884));
		System.out.println("Flint and steel on the ring's inner face: " + ignite(connection, 0, 64, 0, 4));
		System.out.println("Chat: " + player.messages);
		System.out.println("End portal blocks: " + count(world, class_2246.field_10027) + ", concrete blocks: " + count(world, class_2246.field_10458));

		player.method_23327(0.5, 65, 0.5);
		player.method_18799(new class_243(0.2, 0, 0));
		player.onGround = true;
		for (int tick = 0; tick < 16; tick++) server.tick();
		long shulkers = 0, underPlayer = 0;
		for (class_1297 entity : world.method_27909()) {
			if (!(entity instanceof class_1606 shulker) || !horizontalportals.isPortalShulker(shulker.method_5667())) continue;
			shulkers++;
			if (shulker.method_24515().equals(player.method_24515().method_10074())) underPlayer++;
		}
		System.out.println("After 16 ticks on the portal: " + shulkers + " portal shulkers around the player, " + underPlayer + " right under it");
		System.out.println("Particles: " + world.particles.size() + ", sounds: " + world.sounds);

		server.runCommand("/portal info");
		connection.method_12066(new class_2846(class_2846.class_2847.STOP_DESTROY_BLOCK, new class_2338(-5, 64, 0)));
		System.out.println("Chat: " + player.messages);
		System.out.println("End portal blocks: " + count(world, class_2246.field_10027) + ", concrete blocks: " + count(world, class_2246.field_10458));
		server.leave(connection);
		server.stop();
		System.out.println("Server stopped.");
	}

	/** Sets an obsidian ring around the air square of the given radius around x, z. */
	public static void ring(class_1937 world, int x, int y, int z, int radius) {
		for (int i = -radius - 1; i <= radius + 1; i++) {
			world.method_8652(new class_2338(x + i, y, z - radius - 1), class_2246.field_10540.method_9564(), 3);
			world.method_8652(new class_2338(x + i, y, z + radius + 1), class_2246.field_10540.method_9564(), 3);
			world.method_8652(new class_2338(x - radius - 1, y, z + i), class_2246.field_10540.method_9564(), 3);
			world.method_8652(new class_2338(x + radius + 1, y, z + i), class_2246.field_10540.method_9564(), 3);
		}
	}

	/** Uses the item in the main hand on the east face of the ring's west side, next to its north-west corner. */
	public static class_1269 ignite(class_3244 connection, int x, int y, int z, int radius) {
		return connection.useItemOn(class_1268.field_5808, new class_3965(new class_2338(x - radius - 1, y, z - radius), class_2350.EAST));
	}

	public static int count(class_1937 world, class_2248 block) {
		int count = 0;
		for (int x = -20; x <= 20; x++) {
			for (int z = -20; z <= 20; z++) {
				for (int y = 60; y <= 70; y++) {
					if (world.method_8320(new class_2338(x, y, z)).method_27852(block)) count++;
				}
			}
		}
		return count;
	}
}
