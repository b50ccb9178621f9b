/*
 * Base for the mod's server tests. Before each test it sets up a fresh server in a JUnit temp
 * folder, one joined player holding the item used for ignition, and a radius-4 ring, and after
 * each test it runs commands that put the mod's settings back. Helpers ignite the ring, put the
 * player on the portal and list the shulkers the mod tracks in this world.
 */
package com.solvelix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1294;
import net.minecraft.class_1606;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A stand-in server in a fresh folder with a player holding flint and steel away from a ring around 9x9 air at 0, 64, 0. */
abstract class ServerTest {
	/**
	 * The folder is new for each test. The restart test calls start() again on the same folder so
	 * that saved portals load back.
	 */
	@TempDir
	Path folder;
	MinecraftServer server;
	class_3218 world;
	/**
	 * The player is final and kept across start() calls, so a restart re-joins the same player
	 * object.
	 */
	final class_3222 player = new class_3222();
	class_3244 connection;

	@BeforeEach
	void start() {
		server = new MinecraftServer(folder);
		world = server.method_30002();
		// z -10.5 lies outside the ring's north side at z -5.
		player.method_23327(0.5, 64, -10.5);
		connection = server.join(player, world);
		player.hands.put(class_1268.field_5808, new class_1799(class_1802.field_8884));
		Example.ring(world, 0, 64, 0, 4);
	}

	@AfterEach
	void resetMod() {
		// Tests share the mod's settings, so each is reset to what the next test expects: no
		// portal shulkers, roof mode off and offset 0.
		server.runCommand("/portal cleanup");
		server.runCommand("/portal roof off");
		server.runCommand("/portal shulkerheight 0");
	}

	class_1269 ignite() {
		return Example.ignite(connection, 0, 64, 0, 4);
	}

	void stepOnPortal() {
		ignite();
		standOn(0.5, 0.5);
		// One tick with the player standing on the portal is what creates the shulkers.
		server.tick();
	}

	void standOn(double x, double z) {
		player.method_23327(x, 65, z);
		// Y 65 is one above the ring's level. onGround must be set by hand here, and step sounds
		// stop without it.
		player.onGround = true;
	}

	List<class_1606> portalShulkers() {
		List<class_1606> shulkers = new ArrayList<>();
		for (class_1297 entity : world.method_27909()) {
			// Keeps only shulkers in this world whose method_5667 the mod tracks, so a shulker
			// sent to another dimension drops out of the list.
			if (entity instanceof class_1606 shulker && horizontalportals.isPortalShulker(shulker.method_5667())) shulkers.add(shulker);
		}
		return shulkers;
	}

	static void assertQuiet(class_1606 shulker) {
		assertTrue(shulker.invisible && shulker.invulnerable && shulker.method_5987() && shulker.noGravity && shulker.silent);
		assertTrue(shulker.method_6059(class_1294.field_5905));
	}
}
