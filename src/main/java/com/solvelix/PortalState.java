/*
 * Keeps a list of portal instances, each a set of block positions plus a y value, and converts it
 * to and from saved data through nested codecs. Each area set is saved as a list and rebuilt as a
 * HashSet, so position order is not kept. getServerState returns the state reached through the
 * given world, and callers change its list in place.
 */
package com.solvelix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_26;
import net.minecraft.class_3218;

public class PortalState extends class_18 {

    /**
     * Final but mutable; the codec reads this same list when saving, and a missing "portals" field
     * decodes as empty.
     */
    public final List<horizontalportals.PortalInstance> portals = new ArrayList<>();

    // Codec for a single portal
    private static final Codec<horizontalportals.PortalInstance> PORTAL_CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                            class_2338.field_25064.listOf().fieldOf("area").forGetter(p -> new ArrayList<>(p.area)),
                            Codec.INT.fieldOf("y").forGetter(p -> p.y)
                    ).apply(instance, (area, y) ->
                            new horizontalportals.PortalInstance(new HashSet<>(area), y)
                    ));

    // Codec for the list of portals
    private static final Codec<List<horizontalportals.PortalInstance>> LIST_CODEC = PORTAL_CODEC.listOf();

    // Codec for the whole state
    private static final Codec<PortalState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            LIST_CODEC.optionalFieldOf("portals", new ArrayList<>()).forGetter(state -> state.portals)
    ).apply(instance, list -> {
        // Decoding copies the list into a new state because portals is final and cannot be
        // reassigned.
        PortalState state = new PortalState();
        state.portals.addAll(list);
        return state;
    }));

    // Persistent state type stored under "horizontal_portals"
    private static final class_10741<PortalState> TYPE = new class_10741("horizontal_portals", PortalState::new, CODEC, null);

    public static PortalState getServerState(class_3218 world) {
        class_26 manager = world.method_8503().method_30002().method_17983();
        // TYPE pairs the save key with the constructor and CODEC for this lookup.
        return manager.method_17924(TYPE);
    }
}
