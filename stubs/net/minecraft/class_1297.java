// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final UUID uuid = UUID.randomUUID();
	public class_1937 world;
	private double x, y, z;
	private class_243 velocity = class_243.field_1353;
	private boolean removed;
	public boolean onGround, sprinting, invisible, invulnerable, noGravity, silent;

	public UUID method_5667() { return uuid; }
	public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_18798() { return velocity; }
	public void method_18799(class_243 velocity) { this.velocity = velocity; }
	public boolean method_24828() { return onGround; }
	public boolean method_5624() { return sprinting; }
	public boolean method_5767() { return invisible; }
	public void method_5648(boolean invisible) { this.invisible = invisible; }
	public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
	public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
	public void method_5803(boolean silent) { this.silent = silent; }
	public boolean method_31481() { return removed; }

	/**
	 * Only stores the coordinates; Minecraft's Entity also moves its bounding box to the new
	 * position.
	 */
	public void method_23327(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double method_5649(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}

	public void method_31472() {
		removed = true;
		if (world != null) world.entities.remove(this);
	}
}
