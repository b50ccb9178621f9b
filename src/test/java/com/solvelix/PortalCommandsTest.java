/*
 * Runs each /portal subcommand through the server and checks both the chat text it returns and its
 * effect on the world: info, the bounded shulkerheight offset, roof mode, removemobs and cleanup.
 * Settings changed here are put back by ServerTest.resetMod after each test.
 */
package com.solvelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import java.util.List;
import net.minecraft.class_1588;
import net.minecraft.class_1606;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import org.junit.jupiter.api.Test;

class PortalCommandsTest extends ServerTest {
	@Test
	void infoShowsTheSettingsOfTheModTheServerLoaded() {
		stepOnPortal();
		server.runCommand("/portal roof on");
		// The 81 protected shulkers come from one player over the 9 by 9 portal. Turning roof mode
		// on afterwards only changes the mode that info reports.
		assertEquals(List.of("§b=== Portal Settings ===", "§eShulker Y Offset: 0.0", "§eRoof Mode: ON (no floor)",
				"§eProtected Shulkers: 81", "§eActive Players: 1"), server.runCommand("/portal info"));
	}

	@Test
	void shulkerHeightMovesNewShulkersWithinItsBounds() {
		assertEquals(List.of("§aShulker Y offset set to: 0.5"), server.runCommand("/portal shulkerheight 0.5"));
		// 5 fails the argument's upper bound of 2.0, so the offset stays at 0.5, and the shulkers
		// made next sit at 64 + 0.5.
		assertTrue(server.runCommand("/portal shulkerheight 5").get(0).contains("must not be more than 2.0"));
		stepOnPortal();
		for (class_1606 shulker : portalShulkers()) assertEquals(64.5, shulker.method_23318());
	}

	@Test
	void roofModeDecidesTheConcreteFloor() {
		// With 0 as the second argument, a node's requirement fails, and the stub dispatcher then
		// treats the input as unknown. The echoed line has lost its leading slash.
		assertEquals(List.of("Unknown or incomplete command: portal roof on"), server.runCommand("/portal roof on", 0));
		assertEquals(List.of("§aRoof mode: ON (no concrete floor)"), server.runCommand("/portal roof on"));
		ignite();
		assertEquals(81, Example.count(world, class_2246.field_10027));
		assertEquals(0, Example.count(world, class_2246.field_10458));
		assertEquals(List.of("§aRoof mode: OFF (concrete floor enabled)"), server.runCommand("/portal roof off"));
		// A radius-1 ring at x 15 encloses 3 by 3 air, so all 9 floor blocks come from this new
		// portal. The portal made earlier in roof mode gets no floor when roof mode is turned off.
		Example.ring(world, 15, 64, 0, 1);
		Example.ignite(connection, 15, 64, 0, 1);
		assertEquals(9, Example.count(world, class_2246.field_10458));
	}

	@Test
	void removeMobsCountsOnlyMobsNearPortalsOutsideTheEnd() {
		class_1588 near = PortalTickTest.mob(world, 8, 64, 0);
		class_1588 far = PortalTickTest.mob(world, 30, 64, 0);
		class_1588 inTheEnd = PortalTickTest.mob(server.method_3847(class_1937.field_25181), 0, 64, 0);
		// The mobs are added before ignition, so no portal exists when they load, and only the
		// command removes the near one. The mob in the other dimension sits at the portal's own
		// coordinates and still stays.
		ignite();
		assertEquals(List.of("§aRemoved 1 hostile mobs near portals"), server.runCommand("/portal removemobs"));
		assertTrue(near.method_31481());
		assertFalse(far.method_31481() || inTheEnd.method_31481());
	}

	@Test
	void cleanupRemovesEveryPortalShulker() {
		stepOnPortal();
		class_1606 shulker = portalShulkers().get(0);
		assertEquals(List.of("§aRemoved 81 portal shulkers"), server.runCommand("/portal cleanup"));
		assertTrue(portalShulkers().isEmpty());
		assertTrue(shulker.method_31481());
		// Index 4 is the Active Players line of info, which cleanup also brings down to 0.
		assertEquals("§eActive Players: 0", server.runCommand("/portal info").get(4));
	}
}
