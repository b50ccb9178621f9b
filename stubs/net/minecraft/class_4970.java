// Stand-in for Minecraft's AbstractBlock and its AbstractBlockState.
package net.minecraft;

public class class_4970 {
	final boolean solid;

	class_4970(boolean solid) {
		this.solid = solid;
	}

	public static class class_4971 {
		final class_2248 block;

		class_4971(class_2248 block) {
			this.block = block;
		}

		public boolean method_26170(class_1922 world, class_2338 pos, class_1299<?> type) {
			return block.solid;
		}
	}
}
