/*
 * Checks what the mod changes inside game classes, one effect per test: a console line printed
 * before a block-action packet is handled, end gateways whose method_11420 stays false whatever
 * age the EndGatewayAccessor sets, and portal-block contact that moves an entity to the other
 * dimension only outside tracked portals. It also checks a seeded share of nether portal display
 * ticks that add particles, null results from three methods on portal shulkers, and a spawn check
 * that fails on the floor under a portal. Each test works from the server, player and ring that
 * ServerTest sets up and resets.
 */
package com.solvelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvelix.mixin.EndGatewayAccessor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1606;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2423;
import net.minecraft.class_2643;
import net.minecraft.class_2680;
import net.minecraft.class_2846;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class MixinsTest extends ServerTest {
	@Test
	void playerActionsAreLoggedBeforeTheyAreHandled() {
		player.method_23327(0, 64, 0);
		class_2338 target = new class_2338(2, 64, 0);
		world.method_8652(target, class_2246.field_10458.method_9564(), 3);
		// Console output is captured around the packet alone, and it is restored in finally so
		// later tests print normally even if handling throws.
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			connection.method_12066(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, target));
		} finally {
			System.setOut(console);
		}
		// The trimmed capture must be exactly this one line, so any other print during handling
		// fails the test. 6.750 matches the squared distance from (0, 64, 0) to the target's
		// centre (2.5, 64.5, 0.5): 6.25 + 0.25 + 0.25. onGround is false because nothing in this
		// test sets it.
		assertEquals("[VOIDFLOOR] >>> PACKET | action=START_DESTROY_BLOCK | playerPos=0.000,64.000,0.000 | targetPos=" + target
				+ " | distSq=6.750/64.0 | onGround=false", log.toString().trim());
		// The packet still reaches the game's handler after the log line, so method_22347 holds
		// for the target afterwards.
		assertTrue(world.method_22347(target));
	}

	@Test
	void gatewaysStayQuietAndTakeTheirAgeThroughTheAccessor() {
		class_2643 gateway = new class_2643();
		class_2643.method_31702(world, new class_2338(0, 80, 0), null, gateway);
		assertEquals(0, gateway.age());
		assertFalse(gateway.method_11420());
		((EndGatewayAccessor) gateway).setAge(1234L);
		// age() reads back the 1234 written through the accessor, and method_11420 stays false at
		// that age just as it did at 0.
		assertEquals(1234L, gateway.age());
		assertFalse(gateway.method_11420());
	}

	@Test
	void onlyEndPortalBlocksOutsideTrackedPortalsTeleport() {
		ignite();
		class_1297 entity = new class_1297();
		world.method_8649(entity);
		class_2680 portal = class_2246.field_10027.method_9564();
		// Both calls pass method_9548 the same state and entity, and only the position differs.
		// (0, 64, 0) lies inside the ignited 9 by 9 area, so the entity stays in this world.
		class_2246.field_10027.method_9548(portal, world, new class_2338(0, 64, 0), entity, null, false);
		assertSame(world, entity.world);
		// (30, 64, 0) is outside the ring, which spans x -5 to 5, and nothing is placed there, so
		// this call shows the effect at a position that no tracked portal covers.
		class_2246.field_10027.method_9548(portal, world, new class_2338(30, 64, 0), entity, null, false);
		assertSame(server.method_3847(class_1937.field_25181), entity.world);
	}

	@Test
	void aboutAQuarterOfNetherPortalDisplayTicksShowParticles() {
		class_2423 netherPortal = new class_2423();
		// Seed 42 makes the count repeatable. A share of 0.25 ± 0.03 of 4000 allows 880 to 1120
		// particles, counted in a fresh world that starts with none.
		class_5819 random = new class_5819(42);
		for (int i = 0; i < 4000; i++) netherPortal.method_9496(netherPortal.method_9564(), world, new class_2338(0, 80, 0), random);
		assertEquals(0.25, world.particles.size() / 4000.0, 0.03);
	}

	@Test
	void portalShulkersAreSilent() {
		stepOnPortal();
		class_1606 portalShulker = portalShulkers().get(0);
		class_1606 other = new class_1606();
		// Portal shulkers give null from all three methods, while a shulker the mod does not track
		// gives values, so the change reaches only tracked shulkers.
		assertNull(portalShulker.method_5994());
		assertNull(portalShulker.method_6011(null));
		assertNull(portalShulker.method_6002());
		assertNotNull(other.method_5994());
		assertNotNull(other.method_6011(null));
		assertNotNull(other.method_6002());
	}

	@Test
	void mobsCannotSpawnOnThePortalFloor() {
		ignite();
		class_2680 concrete = class_2246.field_10458.method_9564();
		// This is checked one block below portal level 64. At x 30, outside the ring, the same
		// state and entity type pass.
		assertFalse(concrete.method_26170(world, new class_2338(0, 63, 0), class_1299.field_6109));
		assertTrue(concrete.method_26170(world, new class_2338(30, 63, 0), class_1299.field_6109));
	}
}
