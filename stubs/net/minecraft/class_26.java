// Stand-in for Minecraft's PersistentStateManager: each state is read from and written to data/<id>.json through its codec.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
	private final Path folder;
	private final Map<class_10741<?>, class_18> states = new HashMap<>();

	public class_26(Path folder) {
		this.folder = folder.resolve("data");
	}

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_10741<T> type) {
		return (T) states.computeIfAbsent(type, t -> load(type));
	}

	private <T extends class_18> T load(class_10741<T> type) {
		// Minecraft stores each state as NBT in data/<id>.dat; this stub uses JSON through the
		// codec.
		Path file = folder.resolve(type.id() + ".json");
		if (!Files.exists(file)) return type.constructor().get();
		try (Reader reader = Files.newBufferedReader(file)) {
			return type.codec().decode(new JsonParser().parse(reader));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		states.forEach((type, state) -> {
			if (state.dirty) write(type, state);
		});
	}

	@SuppressWarnings("unchecked")
	private <T extends class_18> void write(class_10741<T> type, class_18 state) {
		try {
			Files.createDirectories(folder);
			Files.writeString(folder.resolve(type.id() + ".json"), type.codec().encode((T) state).toString());
			state.dirty = false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
