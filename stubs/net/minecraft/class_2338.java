// Stand-in for Minecraft's BlockPos.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;

public record class_2338(int x, int y, int z) {
	public static final Codec<class_2338> field_25064 = Codec.of(pos -> Codec.INT.listOf().encode(List.of(pos.x, pos.y, pos.z)), json -> {
		List<Integer> xyz = Codec.INT.listOf().decode(json);
		return new class_2338(xyz.get(0), xyz.get(1), xyz.get(2));
	});

	public int method_10263() { return x; }
	public int method_10264() { return y; }
	public int method_10260() { return z; }
	public class_2338 method_10095() { return method_10093(class_2350.NORTH); }
	public class_2338 method_10072() { return method_10093(class_2350.SOUTH); }
	public class_2338 method_10078() { return method_10093(class_2350.EAST); }
	public class_2338 method_10067() { return method_10093(class_2350.WEST); }
	public class_2338 method_10074() { return method_10093(class_2350.DOWN); }
	public class_2338 method_10084() { return method_10093(class_2350.UP); }

	public class_2338 method_10093(class_2350 side) {
		return new class_2338(x + side.x, y + side.y, z + side.z);
	}

	public int method_19455(class_2338 other) {
		return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z);
	}
}
