// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
	private final String name;
	private final Codec<A> codec;
	private final A fallback;

	MapCodec(String name, Codec<A> codec, A fallback) {
		this.name = name;
		this.codec = codec;
		this.fallback = fallback;
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	public void encode(A value, JsonObject into) {
		into.add(name, codec.encode(value));
	}

	public A decode(JsonObject from) {
		JsonElement json = from.get(name);
		if (json != null) return codec.decode(json);
		// A missing required key throws here, while DataFixerUpper reports it as a DataResult
		// error.
		if (fallback == null) throw new IllegalArgumentException("No key " + name + " in " + from);
		return fallback;
	}
}
