// Stand-in for Brigadier's literal and argument builders: a literal when it has no argument type.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Brigadier's ArgumentBuilder is abstract, with LiteralArgumentBuilder and RequiredArgumentBuilder
 * subclasses, while this one concrete class serves both roles.
 */
public class ArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	final List<ArgumentBuilder<S>> children = new ArrayList<>();
	Command<S> command;
	Predicate<S> requirement = source -> true;

	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	boolean accepts(String token, Map<String, Object> arguments) throws CommandSyntaxException {
		if (type == null) return name.equals(token);
		arguments.put(name, type.parse(token));
		return true;
	}
}
