/*
 * Follows a portal from ignition to removal. Flint and steel on the ring creates field_10027
 * blocks over a field_10458 floor and adds a PortalInstance to PortalState, refused uses leave the
 * world and the state untouched, and breaking a ring side beside the area removes all of it.
 * Portals also survive a stop and restart of the server in the same folder. Block counts come from
 * Example.count, which scans x and z from -20 to 20 and y from 60 to 70 only.
 */
package com.solvelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

class PortalLifecycleTest extends ServerTest {
	void breakBlock(int x, int y, int z) {
		// The break goes through the connection's packet handler, as it would from a client,
		// instead of setting the block directly.
		connection.method_12066(new class_2846(class_2846.class_2847.STOP_DESTROY_BLOCK, new class_2338(x, y, z)));
	}

	List<Integer> heights() {
		// Gives the y of each tracked portal in stored order, and the restart test relies on that
		// order.
		return PortalState.getServerState(world).portals.stream().map(portal -> portal.y).toList();
	}

	@Test
	void flintAndSteelFillsTheRingOverAConcreteFloor() {
		assertEquals(class_1269.field_5812, ignite());
		assertEquals(81, Example.count(world, class_2246.field_10027));
		assertEquals(81, Example.count(world, class_2246.field_10458));
		// (4, 63, -4) is the floor block under the interior's corner, one below portal level 64.
		assertTrue(world.method_8320(new class_2338(4, 63, -4)).method_27852(class_2246.field_10458));
		horizontalportals.PortalInstance portal = PortalState.getServerState(world).portals.get(0);
		assertEquals(81, portal.area.size());
		assertEquals(64, portal.y);
		assertEquals(List.of("§bVoid Floor Anchored."), player.messages);
	}

	@Test
	void refusedUsesChangeNothing() {
		// Each use is refused for a different reason in turn: another item in the main hand, the
		// usual item in the off hand, the west face at z 0 instead of z -4 beside the corner, a
		// two-block row at x 15 that encloses nothing, and finally a block inside the ring with
		// the right item and face.
		player.hands.put(class_1268.field_5808, new class_1799(new class_1792()));
		assertEquals(class_1269.field_5811, ignite());
		player.hands.put(class_1268.OFF_HAND, new class_1799(class_1802.field_8884));
		assertEquals(class_1269.field_5811, connection.useItemOn(class_1268.OFF_HAND, new class_3965(new class_2338(-5, 64, -4), class_2350.EAST)));
		player.hands.put(class_1268.field_5808, new class_1799(class_1802.field_8884));
		assertEquals(class_1269.field_5811, connection.useItemOn(class_1268.field_5808, new class_3965(new class_2338(-5, 64, 0), class_2350.EAST)));
		world.method_8652(new class_2338(15, 64, 0), class_2246.field_10540.method_9564(), 3);
		world.method_8652(new class_2338(15, 64, 2), class_2246.field_10540.method_9564(), 3);
		assertEquals(class_1269.field_5811, connection.useItemOn(class_1268.field_5808, new class_3965(new class_2338(15, 64, 0), class_2350.SOUTH)));
		world.method_8652(new class_2338(2, 64, 2), class_2246.field_10458.method_9564(), 3);
		assertEquals(class_1269.field_5811, ignite());
		assertEquals(0, Example.count(world, class_2246.field_10027));
		assertTrue(PortalState.getServerState(world).portals.isEmpty());
		assertTrue(player.messages.isEmpty());
	}

	@Test
	void breakingTheRingNextToThePortalDestroysIt() {
		ignite();
		// The floor block under the centre and the ring corner (5, 64, 5) can be broken without
		// ending the portal. The corner touches the interior only diagonally.
		breakBlock(0, 63, 0);
		breakBlock(5, 64, 5);
		assertEquals(81, Example.count(world, class_2246.field_10027));
		// Breaking a side block beside the area ends the portal: portal blocks, floor and the
		// PortalState entry all go, and the second chat message follows the Anchored one.
		breakBlock(-5, 64, 0);
		assertEquals(0, Example.count(world, class_2246.field_10027));
		assertEquals(0, Example.count(world, class_2246.field_10458));
		assertTrue(PortalState.getServerState(world).portals.isEmpty());
		assertEquals("§cVoid Floor Destroyed.", player.messages.get(1));
	}

	@Test
	void portalsAreKeptAcrossARestart() {
		ignite();
		Example.ring(world, 20, 70, 0, 1);
		Example.ignite(connection, 20, 70, 0, 1);
		List<?> areas = PortalState.getServerState(world).portals.stream().map(portal -> portal.area).toList();
		// start() makes a new server on the same temp folder, re-joins the reused player and sets
		// the ring again, so the portals compared next must come from saved state.
		server.stop();

		start();
		assertEquals(areas, PortalState.getServerState(world).portals.stream().map(portal -> portal.area).toList());
		// Loaded portals keep their creation order, and a new portal is appended after them.
		// Breaking the y 64 ring then removes only that entry.
		assertEquals(List.of(64, 70), heights());
		Example.ring(world, 0, 80, 0, 1);
		Example.ignite(connection, 0, 80, 0, 1);
		assertEquals(List.of(64, 70, 80), heights());
		breakBlock(-5, 64, 0);
		assertEquals(List.of(70, 80), heights());
	}
}
