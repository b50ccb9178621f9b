// Stand-in for Minecraft's CommandManager.
package net.minecraft;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.arguments.ArgumentType;

public class class_2170 {
	/**
	 * Minecraft returns a LiteralArgumentBuilder here.
	 */
	public static ArgumentBuilder<class_2168> method_9247(String name) {
		return new ArgumentBuilder<>(name, null);
	}

	public static <T> ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<T> type) {
		return new ArgumentBuilder<>(name, type);
	}
}
