/*
 * Checks what the mod does on server ticks and on entity load while a player uses a portal. It
 * covers a grid of portal shulkers held on block centres that follows the player, particles above
 * the portal, and step sounds whose pace depends on motion and sprinting. It also covers removal
 * of hostile mobs near portals, quiet flags applied again to a reloaded portal shulker, and
 * removal of shulkers that leave the world or whose player leaves.
 */
package com.solvelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1606;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

class PortalTickTest extends ServerTest {
	void ticks(int count) {
		for (int i = 0; i < count; i++) server.tick();
	}

	/**
	 * Static so that PortalCommandsTest can place mobs in either world without a test instance.
	 */
	static class_1588 mob(class_3218 world, int x, int y, int z) {
		class_1588 mob = new class_1588();
		mob.method_23327(x + 0.5, y, z + 0.5);
		world.method_8649(mob);
		return mob;
	}

	@Test
	void shulkersFollowThePlayerOverThePortal() {
		stepOnPortal();
		List<class_1606> shulkers = portalShulkers();
		assertEquals(81, shulkers.size());
		for (class_1606 shulker : shulkers) {
			assertEquals(64.0, shulker.method_23318());
			// Shulkers sit at portal level 64 plus the default offset of 0, on x block centres.
			assertEquals(0.5, shulker.method_23317() - Math.floor(shulker.method_23317()));
			assertQuiet(shulker);
		}
		standOn(4.5, 4.5);
		server.tick();
		// From the corner block (4, 4) the count drops from 81 to 25, a 5 by 5 square. Every
		// shulker from the first set with x below 0 must be both removed and untracked, which the
		// negated or expresses.
		assertEquals(25, portalShulkers().size());
		for (class_1606 shulker : shulkers) {
			if (shulker.method_23317() < 0) assertFalse(horizontalportals.isPortalShulker(shulker.method_5667()) || !shulker.method_31481());
		}

		class_1606 pushed = portalShulkers().get(0);
		double x = pushed.method_23317();
		// A shulker moved 0.6 along x is back at its column after one tick.
		pushed.method_23327(x + 0.6, 64, pushed.method_23321());
		server.tick();
		assertEquals(x, pushed.method_23317());

		// z -20.5 is well off the portal, so a single tick removes every shulker.
		player.method_23327(0.5, 64, -20.5);
		server.tick();
		assertTrue(portalShulkers().isEmpty());
	}

	@Test
	void particlesRiseOnlyOverThePortal() {
		ignite();
		standOn(0.5, 0.5);
		ticks(20);
		assertFalse(world.particles.isEmpty());
		for (class_243 particle : world.particles) {
			// Every particle must keep field_1352 and field_1350 below 5 in magnitude, which
			// covers the interior from -4 to 5, and y within the first 0.8 above level 64.
			assertTrue(Math.abs(particle.field_1352) < 5 && Math.abs(particle.field_1350) < 5 && particle.y >= 64 && particle.y < 64.8);
		}
		world.particles.clear();
		player.method_23327(0.5, 64, -20.5);
		ticks(20);
		assertTrue(world.particles.isEmpty());
	}

	@Test
	void stepSoundsFollowTheWalkingPace() {
		ignite();
		standOn(0.5, 0.5);
		player.method_18799(new class_243(0.2, 0, 0));
		ticks(16);
		// Four sounds in 16 ticks at 0.2 is one per 4 ticks on average, and sprinting adds 8 more,
		// one per 2 ticks. Standing still, and then moving while off the ground, adds none, so the
		// total stays 12.
		assertEquals(4, world.sounds.size());
		player.sprinting = true;
		ticks(16);
		assertEquals(12, world.sounds.size());
		player.method_18799(class_243.field_1353);
		ticks(16);
		player.method_18799(new class_243(0.2, 0, 0));
		player.onGround = false;
		ticks(16);
		assertEquals(12, world.sounds.size());
	}

	@Test
	void hostileMobsLoadingNearAPortalAreRemoved() {
		ignite();
		class_1588 near = mob(world, 19, 74, 0);
		class_1588 far = mob(world, 20, 64, 0);
		class_1588 inTheEnd = mob(server.method_3847(class_1937.field_25181), 0, 64, 0);
		// Adding a mob is enough, with no tick. The mob at x 19.5, 10 blocks above the portal, is
		// removed, while the one at x 20.5 level with it stays, and so does the mob in the other
		// dimension.
		assertTrue(near.method_31481());
		assertFalse(far.method_31481() || inTheEnd.method_31481());
	}

	@Test
	void aPortalShulkerLoadedAgainIsMadeQuietAgain() {
		stepOnPortal();
		class_1606 shulker = portalShulkers().get(0);
		// Every value that assertQuiet checks is undone first, so a pass shows that the load
		// listener sets them all again.
		shulker.invisible = shulker.invulnerable = shulker.noGravity = shulker.silent = false;
		shulker.method_5977(false);
		shulker.effects.clear();
		// Firing the load event directly reaches the mod's listener without adding the shulker
		// again.
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(shulker, world);
		assertQuiet(shulker);
		class_1606 other = new class_1606();
		world.method_8649(other);
		// An untracked shulker added the normal way gets neither flag.
		assertFalse(other.invisible || other.silent);
	}

	@Test
	void portalShulkersSentToTheEndAreRemovedNextTick() {
		stepOnPortal();
		class_1606 shulker = portalShulkers().get(0);
		class_2338 untracked = new class_2338(100, 64, 100);
		// (100, 64, 100) is outside every tracked portal, so the portal block sends the shulker to
		// the other dimension, where portalShulkers() no longer finds it. The next tick both
		// removes it and drops it from tracking.
		class_2246.field_10027.method_9548(class_2246.field_10027.method_9564(), world, untracked, shulker, null, false);
		assertSame(server.method_3847(class_1937.field_25181), shulker.world);
		server.tick();
		assertTrue(shulker.method_31481());
		assertFalse(horizontalportals.isPortalShulker(shulker.method_5667()));
	}

	@Test
	void leavingRemovesThePlayersShulkers() {
		stepOnPortal();
		List<class_1606> shulkers = portalShulkers();
		// Leaving alone removes and untracks that player's shulkers, with no tick needed.
		server.leave(connection);
		for (class_1297 shulker : shulkers) {
			assertTrue(shulker.method_31481());
			assertFalse(horizontalportals.isPortalShulker(shulker.method_5667()));
		}
	}
}
