// Stand-in for Brigadier's CommandDispatcher: walks a typed command line down the registered literals and arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

	public void register(ArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String line, S source) throws CommandSyntaxException {
		List<ArgumentBuilder<S>> options = roots;
		ArgumentBuilder<S> node = null;
		Map<String, Object> arguments = new HashMap<>();
		for (String token : line.trim().split(" +")) {
			node = null;
			for (ArgumentBuilder<S> option : options) {
				// The first accepting option wins and parse errors propagate, while Brigadier
				// prefers matching literals and tries other siblings after an error.
				if (option.requirement.test(source) && option.accepts(token, arguments)) {
					node = option;
					break;
				}
			}
			if (node == null) break;
			options = node.children;
		}
		if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
		return node.command.run(new CommandContext<>(source, arguments));
	}
}
