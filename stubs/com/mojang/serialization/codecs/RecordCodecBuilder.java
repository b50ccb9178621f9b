// Stand-in for DataFixerUpper's RecordCodecBuilder: a JSON object of one or two fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private JsonObject write(O value, JsonObject into) {
		field.encode(getter.apply(value), into);
		return into;
	}

	private F read(JsonObject from) {
		return field.decode(from);
	}

	public static class Instance<O> {
		public <A> Group1<O, A> group(RecordCodecBuilder<O, A> a) {
			return new Group1<>(a);
		}

		public <A, B> Group2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
			return new Group2<>(a, b);
		}
	}

	public record Group1<O, A>(RecordCodecBuilder<O, A> a) {
		/**
		 * The instance argument is ignored and a Codec comes back directly, whereas in
		 * DataFixerUpper apply returns an applicative value that create turns into the codec.
		 */
		public Codec<O> apply(Instance<O> instance, Function<A, O> constructor) {
			return Codec.of(value -> a.write(value, new JsonObject()), json -> constructor.apply(a.read(json.getAsJsonObject())));
		}
	}

	public record Group2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
			return Codec.of(value -> b.write(value, a.write(value, new JsonObject())),
					json -> constructor.apply(a.read(json.getAsJsonObject()), b.read(json.getAsJsonObject())));
		}
	}
}
