// Stand-in for Minecraft's EndGatewayBlockEntity: it ages each server tick and shows its beam while young.
package net.minecraft;

public class class_2643 extends class_2586 {
	private long field_12131;

	public static void method_31702(class_1937 world, class_2338 pos, class_2680 state, class_2643 gateway) {
		gateway.field_12131++;
	}

	public boolean method_11420() { return field_12131 < 200; }
	public long age() { return field_12131; }
}
