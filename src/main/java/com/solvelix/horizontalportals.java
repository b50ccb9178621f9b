/*
 * Turns a flat pocket of air into a horizontal portal floor when a player uses a particular item
 * inside a ring of two kinds of frame block, records each pocket in a per-world PortalState, and
 * removes it when a frame block touching it is broken. On every server tick, each player near a
 * recorded portal gets a grid of invisible, AI-less shulkers placed under them on the portal
 * plane, along with particles and footstep sounds. The static playerShulkers and protectedShulkers
 * collections are shared by every handler: they let disconnect, load, End-purge, drift-correction
 * and cleanup code find these shulkers. An operator-only /portal command tunes shulker height and
 * floor placement and offers bulk removal.
 */
package com.solvelix;

import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1606;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

public class horizontalportals implements ModInitializer {
/**
 * Maps each player UUID to that player's shulkers, keyed by the portal block column each one sits
 * on. Entries are created in updatePlayerPortalVisual and dropped on disconnect, when the player
 * is near no portal, or by cleanup. Keys carry no world, so the map mixes positions from every
 * dimension.
 */
private static final Map<UUID, Map<class_2338, class_1606>> playerShulkers = new HashMap<>();
/**
 * UUIDs of every shulker spawned by this code. Each path that discards a shulker also removes its
 * UUID here, so the set drives re-hiding on load, the End purge, cleanup and the info count.
 */
private static final Set<UUID> protectedShulkers = new HashSet<>();
/**
 * Half-width of the square of columns around a player; 4 gives at most 9 x 9 = 81 shulkers per
 * player.
 */
private static final int SHULKER_RADIUS = 4;
/**
 * Particle offsets are drawn from -20..20 on each axis, i.e. 41 possible values.
 */
private static final int PARTICLE_RADIUS = 20;
/**
 * Added to a portal's y when placing shulkers; bounded to [-2, 2] by the command parser and held
 * only in this static field.
 */
private static double shulkerYOffset = 0.0;
/**
 * Read only when a portal is created, so toggling it leaves existing floors unchanged.
 */
private static boolean isRoofMode = false;
/**
 * area holds the positions that were filled; y is the start position's Y, which equals every area
 * block's Y because the flood fill only moves horizontally.
 */
public static class PortalInstance {
		public final Set<class_2338> area;
		public final int y;
		public PortalInstance(Set<class_2338> area, int y){ this.area = area; this.y = y; }
	}
	@Override
	public void onInitialize() {
		// On load, known portal shulkers get their flags and effect re-applied. class_1588
		// entities outside the End are deleted if they come within 15 blocks on x and z and 10 on
		// y of any portal block. Example: mob at (10,64,0), portal block at (0,64,0) gives dx 10
		// and dy 0, so it is removed.
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			if(entity instanceof class_1606 shulker){
				if(protectedShulkers.contains(shulker.method_5667())){
					shulker.method_5684(true); //invulnerable
					shulker.method_5648(true); //invisible
					shulker.method_5977(true); //noAi
					shulker.method_5875(true); //noGravity
					shulker.method_5803(true); //silent
					shulker.method_6092(new class_1293(class_1294.field_5905, Integer.MAX_VALUE, 0, false, false));//invis
				}
			}else if(entity instanceof class_1588 && world instanceof class_3218 serverWorld){
				if(serverWorld.method_27983() == class_1937.field_25181){
					return; // Allow mobs in the End
				}
				// Scans every block of every portal, so the cost grows with total portal area each
				// time such an entity loads.
				PortalState state = PortalState.getServerState(serverWorld);
				class_2338 mobPos = entity.method_24515();
				for(PortalInstance portal : state.portals){
					for(class_2338 portalBlock : portal.area){
						if(Math.abs(mobPos.method_10263() - portalBlock.method_10263()) <= 15 &&
						   Math.abs(mobPos.method_10260() - portalBlock.method_10260()) <= 15 &&
						   Math.abs(mobPos.method_10264() - portalBlock.method_10264()) <= 10 ){
							entity.method_31472(); // Remove mob before it can interact
							return;
						}
					}
				}
			}
		});
		// Removes both the shulker entities and their UUIDs so nothing belonging to the leaving
		// player stays tracked.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			UUID playerUuid = handler.method_32311().method_5667();
			Map<class_2338, class_1606> shulkers = playerShulkers.remove(playerUuid);
			if(shulkers != null){
				shulkers.values().forEach(shulker -> {
					shulker.method_31472();
					protectedShulkers.remove(shulker.method_5667());
				});
			}
		});
		// The requires check sits on the root literal, so every subcommand needs permission level
		// 2; each handler returns 1.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->{
			dispatcher.register(class_2170.method_9247("portal")
					.requires(source -> source.method_9259(2))
					.then(class_2170.method_9247("shulkerheight")
					.then(class_2170.method_9244("offset", DoubleArgumentType.doubleArg(-2.0, 2.0))
							.executes(context -> {
								// Values outside -2.0..2.0 are rejected by the argument type
								// before this runs. Existing shulkers move on the next tick,
								// because updatePlayerPortalVisual compares their position against
								// portal.y plus this offset.
								shulkerYOffset = DoubleArgumentType.getDouble(context, "offset");
								context.getSource().method_9226(() -> class_2561.method_43470("§aShulker Y offset set to: " + shulkerYOffset), false);
								return 1;
							})))
					.then(class_2170.method_9247("roof")
					.then(class_2170.method_9247("on")
							.executes(context -> {
								isRoofMode = true;
								context.getSource().method_9226(() -> class_2561.method_43470("§aRoof mode: ON (no concrete floor)"), false);
								return 1;
							}))
					.then(class_2170.method_9247("off")
							.executes(context -> {
								isRoofMode = false;
								context.getSource().method_9226(() -> class_2561.method_43470("§aRoof mode: OFF (concrete floor enabled)"), false);
								return 1;
							})))
					.then(class_2170.method_9247("removemobs")
					.executes(context -> {
						// Uses the same proximity box as the load handler, but applied to entities
						// already present.
						int removed = removeAllPortalMobs(context.getSource().method_9211());
						context.getSource().method_9226(() -> class_2561.method_43470("§aRemoved " + removed + " hostile mobs near portals"), false);
						return 1;
					}))
					.then(class_2170.method_9247("info")
					.executes(context -> {
						context.getSource().method_9226(() -> class_2561.method_43470("§b=== Portal Settings ==="), false);
						context.getSource().method_9226(() -> class_2561.method_43470("§eShulker Y Offset: " + shulkerYOffset), false);
						context.getSource().method_9226(() -> class_2561.method_43470("§eRoof Mode: " + (isRoofMode ? "ON (no floor)" : "OFF (floor enabled)")), false);
						// Counts UUIDs across all worlds, not only the sender's.
						context.getSource().method_9226(() -> class_2561.method_43470("§eProtected Shulkers: " + protectedShulkers.size()), false);
						context.getSource().method_9226(() -> class_2561.method_43470("§eActive Players: " + playerShulkers.size()), false);
						return 1;
					}))
					.then(class_2170.method_9247("cleanup")
					.executes(context -> {
						int removed = cleanupAllPortalShulkers(context.getSource().method_9211());
						context.getSource().method_9226(() -> class_2561.method_43470("§aRemoved " + removed + " portal shulkers"), false);
						return 1;
					})));
		});
		// Acts only server-side, only for hand class_1268.field_5808, and only when the held stack
		// is class_1802.field_8884. It returns class_1269.field_5812 only when a portal was
		// actually created.
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			if(world.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
			if(world instanceof class_3218 serverWorld){
				if(!player.method_5998(hand).method_31574(class_1802.field_8884)) return class_1269.field_5811;
				// The fill starts at the block offset from the hit block toward the hit side, not
				// at the hit block itself.
				class_2338 startPos = hitResult.method_17777().method_10093(hitResult.method_17780());
				Set<class_2338> area = findPortalArea(serverWorld, startPos);
				if(!area.isEmpty()){
					// Fill the enclosed air with end portal blocks
					for(class_2338 pos : area){
						// Flag 3 is passed for every placement and removal in this code.
						world.method_8652(pos, class_2246.field_10027.method_9564(), 3);
					}
					// Place concrete floor only if roof mode is off
					if(!isRoofMode){
						// The floor replaces whatever lies one block below each area position,
						// whether or not it was already solid.
						for(class_2338 pos : area){
							class_2338 bottomPos = pos.method_10074();
							world.method_8652(bottomPos, class_2246.field_10458.method_9564(), 3);
						}
					}
					PortalState state = PortalState.getServerState(serverWorld);
					// startPos's Y becomes portal.y, the plane used later for shulkers, particles
					// and block lookups.
					state.portals.add(new PortalInstance(area, startPos.method_10264()));
					// Called after every change to the portal list here and in the break handler.
					state.method_80();
					player.method_7353(class_2561.method_30163("§bVoid Floor Anchored."), false);
					return class_1269.field_5812;
				}
			}
			return class_1269.field_5811;
		});
		// Breaking either frame block type removes every portal with an area block within distance
		// 1 (by method_19455) of the broken position; several portals can go at once. Only
		// positions still holding end portal or concrete blocks are reset, so blocks changed in
		// the meantime are left alone.
		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
			if(world.method_8608()){
				return;
			}
			if(world instanceof class_3218 serverWorld){
				if(state.method_27852(class_2246.field_10540) || state.method_27852(class_2246.field_22423)){
					PortalState portalState = PortalState.getServerState(serverWorld);
					// Remove portal and clean up blocks in one operation
					portalState.portals.removeIf(portal -> {
						// Check if the broken block was part of this portal
						for(class_2338 portalPos : portal.area){
							if(portalPos.method_19455(pos) <= 1){
								// Clean up all blocks in this portal
								for(class_2338 areaPos : portal.area){
									// Remove end portal block
									if(world.method_8320(areaPos).method_27852(class_2246.field_10027)){
										world.method_8652(areaPos, class_2246.field_10124.method_9564(), 3);
									}
									// Remove concrete if present
									class_2338 bottomPos = areaPos.method_10074();
									if(world.method_8320(bottomPos).method_27852(class_2246.field_10458)){
										world.method_8652(bottomPos, class_2246.field_10124.method_9564(), 3);
									}
								}
								player.method_7353(class_2561.method_30163("§cVoid Floor Destroyed."), false);
								return true;
							}
						}
						return false;
					});
					// Runs even when no portal matched.
					portalState.method_80();
				}
			}
		});
		// Order per tick: purge portal shulkers found in the End, then for each world and player
		// sync shulkers, particles and sound, then snap drifting shulkers back.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Prevent any portal shulker from persisting into The End.
			class_3218 endWorld = server.method_3847(class_1937.field_25181);
			if(endWorld != null){
				// Entities are collected first and removed afterwards, so the loaded-entity
				// iteration is never changed mid-loop.
				List<class_1297> toRemove = new ArrayList<>();
				for(class_1297 entity : endWorld.method_27909()){
					if(entity instanceof class_1606 shulker && protectedShulkers.contains(shulker.method_5667())){
						toRemove.add(shulker);
						protectedShulkers.remove(shulker.method_5667());
					}
				}
				for(class_1297 entity : toRemove){
					entity.method_31472();
				}
			}
			for(class_3218 world : server.method_3738()){
				PortalState state = PortalState.getServerState(world);
				for(class_3222 player : world.method_18456()){
					updatePlayerPortalVisual(player, world, state);
					spawnPortalParticles(player, world, state);
					playPortalStepSound(player, world, state);
				}
				// Prevent shulker teleportation
				preventShulkerTeleportation(world);
			}
		});
	}

	/**
	 * Returns the number of entities removed across all non-End worlds.
	 */
	private int removeAllPortalMobs(MinecraftServer server) {
		int removed = 0;
		for(class_3218 world : server.method_3738()){
			// Skip mob removal in the End - allow mobs there
			if(world.method_27983() == class_1937.field_25181){
				continue;
			}
			PortalState state = PortalState.getServerState(world);
			List<class_1297> toRemove = new ArrayList<>();
			for(class_1297 entity : world.method_27909()){
				if(entity instanceof class_1588){
					class_2338 mobPos = entity.method_24515();
					for(PortalInstance portal : state.portals){
						for(class_2338 portalBlock : portal.area){
							if(Math.abs(mobPos.method_10263() - portalBlock.method_10263()) <= 15 &&
							   Math.abs(mobPos.method_10260() - portalBlock.method_10260()) <= 15 &&
							   Math.abs(mobPos.method_10264() - portalBlock.method_10264()) <= 10 ){
								toRemove.add(entity);
								break;
							}
						}
						// One hit is enough; leave the portal loop once this entity is queued.
						if(toRemove.contains(entity)) break;
					}
				}
			}
			for(class_1297 entity : toRemove){
				entity.method_31472();
				removed++;
			}
		}
		return removed;
	}

	/**
	 * Uses the first portal the player is near. It only plays when the block below the player
	 * belongs to that portal's area, method_24828 is true, and the x/z velocity magnitude exceeds
	 * 0.01. Example: velocity (0.1, 0, 0) gives 0.1, so it plays when the world time is a multiple
	 * of 4 while sprinting, or of 8 otherwise.
	 */
	private void playPortalStepSound(class_3222 player, class_3218 world, PortalState state) {
		class_2338 playerPos = player.method_24515();
		Optional<PortalInstance> currentPortal = state.portals.stream()
				.filter(p -> isPlayerNearPortal(playerPos, p))
				.findFirst();
		if(currentPortal.isPresent()){
			PortalInstance portal = currentPortal.get();
			class_2338 posBelow = playerPos.method_10074();
			if(portal.area.contains(posBelow) && player.method_24828()){
				// Check if player is moving horizontally (not just rotating)
				double horizontalSpeed = Math.sqrt(player.method_18798().field_1352 * player.method_18798().field_1352 +
						player.method_18798().field_1350 * player.method_18798().field_1350);
				if(horizontalSpeed > 0.01){
					long time = world.method_75260();
					boolean isSprinting = player.method_5624();
					int interval = isSprinting ? 4 : 8;
					if(time % interval == 0){
						world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
								class_3417.field_14769, class_3419.field_15245, 12.0f, 1.0f);
						world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
								class_3417.field_26941, class_3419.field_15245, 8.0f, 0.7f);
					}
				}
			}
		}
	}

	/**
	 * Static lookups for code outside this class; all read shared or per-world state only.
	 */
	public static boolean isPortalShulker(UUID shulkerUuid) {
		return protectedShulkers.contains(shulkerUuid);
	}

	/**
	 * A position counts as floor when the block directly above it belongs to any portal area.
	 */
	public static boolean isPortalFloorBlock(class_3218 world, class_2338 pos) {
		PortalState state = PortalState.getServerState(world);
		class_2338 abovePos = pos.method_10084();
		for(PortalInstance portal : state.portals) {
			if(portal.area.contains(abovePos)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTrackedPortalBlock(class_3218 world, class_2338 pos) {
		PortalState state = PortalState.getServerState(world);
		for(PortalInstance portal : state.portals) {
			if(portal.area.contains(pos)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes 20 random attempts per player per tick inside a 41 x 41 square on the portal plane;
	 * only attempts landing in the area spawn anything, so fewer appear near the edges of small
	 * portals.
	 */
	private void spawnPortalParticles(class_3222 player, class_3218 world, PortalState state) {
		class_2338 playerPos = player.method_24515();
		Optional<PortalInstance> currentPortal = state.portals.stream()
				.filter(p -> isPlayerNearPortal(playerPos, p))
				.findFirst();
		if(currentPortal.isPresent()){
			PortalInstance portal = currentPortal.get();
			int portalY = portal.y;
			Random random = new Random();
			// Spawn a lot of particles around the player
			int particlesPerTick = 20;
			for(int i = 0; i < particlesPerTick; i++){
				// Random position around player within 20 blocks
				int dx = random.nextInt(PARTICLE_RADIUS * 2 + 1) - PARTICLE_RADIUS; // -20 to 20
				int dz = random.nextInt(PARTICLE_RADIUS * 2 + 1) - PARTICLE_RADIUS; // -20 to 20
				class_2338 particlePos = new class_2338(playerPos.method_10263() + dx, portalY, playerPos.method_10260() + dz);
				// Only spawn particles within the portal area bounds
				if(portal.area.contains(particlePos)){
					double x = particlePos.method_10263() + random.nextDouble();
					// Particles start in the lower 0.8 of the portal block and are given only
					// non-negative vertical velocity.
					double y = portalY + random.nextDouble() * 0.8; // Start from portal Y level
					double z = particlePos.method_10260() + random.nextDouble();
					// Expansive, floating motion
					double velocityX = (random.nextDouble() - 0.5) * 0.3;
					double velocityY = random.nextDouble() * 0.15; // Slowly rise upward
					double velocityZ = (random.nextDouble() - 0.5) * 0.3;
					world.method_65096(class_2398.field_11214, x, y, z, 3, velocityX, velocityY, velocityZ, 0.2);
				}
			}
		}
	}

	// Removes all portal-created shulkers across all dimensions
	private int cleanupAllPortalShulkers(MinecraftServer server) {
		int removed = 0;
		for(class_3218 world : server.method_3738()) {
			List<class_1297> toRemove = new ArrayList<>();
			for(class_1297 entity : world.method_27909()) {
				if(entity instanceof class_1606 shulker && protectedShulkers.contains(shulker.method_5667())) {
					toRemove.add(shulker);
				}
			}
			for(class_1297 entity : toRemove) {
				entity.method_31472();
				protectedShulkers.remove(entity.method_5667());
				removed++;
			}
		}
		playerShulkers.clear();
		return removed;
	}

	/**
	 * Removed shulkers are pruned from both collections. A live one is teleported back and its
	 * velocity zeroed when its x or z is more than 0.1 from its column centre; y is not checked.
	 * Example: expected x 10 and actual 10.7 gives |10.7 - 10.5| = 0.2, so it is moved.
	 */
	private void preventShulkerTeleportation(class_3218 world) {
		Iterator<Map.Entry<UUID, Map<class_2338, class_1606>>> playerIterator = playerShulkers.entrySet().iterator();
		while(playerIterator.hasNext()){
			Map.Entry<UUID, Map<class_2338, class_1606>> playerEntry = playerIterator.next();
			Map<class_2338, class_1606> shulkerMap = playerEntry.getValue();
			Iterator<Map.Entry<class_2338, class_1606>> shulkerIterator = shulkerMap.entrySet().iterator();
			while(shulkerIterator.hasNext()){
				Map.Entry<class_2338, class_1606> entry = shulkerIterator.next();
				class_1606 shulker = entry.getValue();
				class_2338 expectedPos = entry.getKey();
				if(shulker.method_31481()){ // isRemoved method
					shulkerIterator.remove();
					protectedShulkers.remove(shulker.method_5667());
					continue;
				}
				// Check if shulker wandered too far from its expected position
				if(Math.abs(shulker.method_23317() - (expectedPos.method_10263() + 0.5)) > 0.1 ||
				   Math.abs(shulker.method_23321() - (expectedPos.method_10260() + 0.5)) > 0.1){
					// Shulker moved horizontally, force it back
					PortalState stateCheck = PortalState.getServerState(world);
					// Lookup is by expected column, so shulkers whose column lies in another
					// world's portals are skipped for this world.
					Optional<PortalInstance> portal = stateCheck.portals.stream()
							.filter(p -> p.area.contains(expectedPos))
							.findFirst();
					if(portal.isPresent()){
						shulker.method_23327(expectedPos.method_10263() + 0.5,
								portal.get().y + shulkerYOffset,
								expectedPos.method_10260() + 0.5);
						shulker.method_18799(class_243.field_1353); // Stop movement
					}
				}
			}
		}
	}

/**
 * Keeps one shulker per needed column: stale ones are discarded first, live ones are re-positioned
 * and re-hidden, and missing or removed ones are spawned. A player near no portal loses all their
 * shulkers.
 */
private void updatePlayerPortalVisual(class_3222 player, class_3218 world, PortalState state) {
    class_2338 playerPos = player.method_24515();
    Optional<PortalInstance> currentPortal = state.portals.stream()
            .filter(p -> isPlayerNearPortal(playerPos, p))
            .findFirst();
    if (currentPortal.isPresent()){
        PortalInstance portal = currentPortal.get();
        int portalY = portal.y;
        // Only columns within SHULKER_RADIUS that are also in the area, on plane portal.y.
        Set<class_2338> neededBlocks = getBlocksInRadius(playerPos, portal, SHULKER_RADIUS);
        Map<class_2338, class_1606> shulkers = playerShulkers.computeIfAbsent(player.method_5667(), id -> new HashMap<>());
        
        // Instantly remove shulkers that are no longer needed
        shulkers.entrySet().removeIf(entry -> {
            if (!neededBlocks.contains(entry.getKey())) {
                class_1606 shulker = entry.getValue();
                shulker.method_31472();
                protectedShulkers.remove(shulker.method_5667());
                return true;
            }
            return false;
        });
        
        for (class_2338 blockPos : neededBlocks) {
            class_1606 shulker = shulkers.get(blockPos);
            // A removed shulker falls through to the spawn branch, and put then replaces its stale
            // map entry.
            if (shulker != null && !shulker.method_31481()){
                double targetX = blockPos.method_10263() + 0.5;
                double targetY = portalY + shulkerYOffset;
                double targetZ = blockPos.method_10260() + 0.5;
                
                // Check if shulker is at correct position, teleport if needed
                if (shulker.method_5649(targetX, targetY, targetZ) > 0.001) {
                    shulker.method_23327(targetX, targetY, targetZ);
                    shulker.method_18799(class_243.field_1353); // Stop any velocity
                }
                
                if(!shulker.method_5767()) shulker.method_5648(true); // Set Invisible if not already set
                if(!shulker.method_5987()) shulker.method_5977(true); // Set NoAi if not already set
                if(!shulker.method_6059(class_1294.field_5905)) shulker.method_6092(new class_1293(class_1294.field_5905, Integer.MAX_VALUE, 0, false, false));
            }else{
                // Spawn new shulker
                shulker = class_1299.field_6109.method_5883(world, class_3730.field_16462);
                if(shulker != null){
                    shulker.method_5648(true); // invisible
                    shulker.method_5875(true); // noGravity
                    shulker.method_5684(true); // invulnerable
                    shulker.method_5803(true); // silent
                    shulker.method_5977(true); // NoAi
                    shulker.method_6092(new class_1293(class_1294.field_5905, Integer.MAX_VALUE, 0, false, false));
                    
                    // Position the shulker at the correct location
                    shulker.method_23327(
                            blockPos.method_10263() + 0.5,
                            portalY + shulkerYOffset,
                            blockPos.method_10260() + 0.5
                    );
                    shulker.method_18799(class_243.field_1353); // Stop any momentum
                    
                    // Added to the world only after flags, effect and position are set; map and
                    // UUID set are updated right after.
                    world.method_8649(shulker);
                    shulkers.put(blockPos, shulker);
                    protectedShulkers.add(shulker.method_5667());
                }
            }
        }
    }else{
        // Leaving every portal's proximity box discards all of this player's shulkers.
        Map<class_2338, class_1606> shulkers = playerShulkers.remove(player.method_5667());
            if(shulkers != null){
                shulkers.values().forEach(shulker ->{
                    shulker.method_31472();
                    protectedShulkers.remove(shulker.method_5667());
                });
            }
        }
    }


	/**
	 * True when some area block is within 5 on x and z and 3 on y. Example: player (3,66,0) and
	 * block (0,64,0) give 3, 2 and 0, so the player is near.
	 */
	private boolean isPlayerNearPortal(class_2338 playerPos, PortalInstance portal){
		for(class_2338 portalBlock : portal.area){
			if(Math.abs(playerPos.method_10263() - portalBlock.method_10263()) <= 5 &&
			   Math.abs(playerPos.method_10260() - portalBlock.method_10260()) <= 5 &&
			   Math.abs(playerPos.method_10264() - portalBlock.method_10264()) <= 3 ) return true;
		}
		return false;
	}
	/**
	 * Checks a (2r+1) x (2r+1) square at portal.y, centred on the player's x and z; the player's
	 * own Y is ignored.
	 */
	private Set<class_2338> getBlocksInRadius(class_2338 center, PortalInstance portal, int radius){
		Set<class_2338> positions = new HashSet<>();
		for(int dx = -radius; dx <= radius; dx++){
			for(int dz = -radius; dz <= radius; dz++){
				class_2338 checkPos = new class_2338(center.method_10263() + dx, portal.y, center.method_10260() + dz);
				if(portal.area.contains(checkPos)) positions.add(checkPos);
			}
		}
		return positions;
	}
	/**
	 * The start must have at least 2 of its 4 horizontal neighbours as frame blocks. A
	 * breadth-first fill then spreads north, south, east and west through non-frame positions.
	 * Reaching anything that is neither frame nor accepted by method_22347 returns an empty set,
	 * so the pocket must be fully walled by frame blocks on its plane.
	 */
	private Set<class_2338> findPortalArea(class_3218 world, class_2338 start){
		int obsidianSides = 0;
		if(world.method_8320(start.method_10095()).method_27852(class_2246.field_10540) ||
		   world.method_8320(start.method_10095()).method_27852(class_2246.field_22423)) obsidianSides++;
		if(world.method_8320(start.method_10072()).method_27852(class_2246.field_10540) ||
		   world.method_8320(start.method_10072()).method_27852(class_2246.field_22423)) obsidianSides++;
		if(world.method_8320(start.method_10078()).method_27852(class_2246.field_10540) ||
		   world.method_8320(start.method_10078()).method_27852(class_2246.field_22423)) obsidianSides++;
		if(world.method_8320(start.method_10067()).method_27852(class_2246.field_10540) ||
		   world.method_8320(start.method_10067()).method_27852(class_2246.field_22423)) obsidianSides++;
		if(obsidianSides < 2) return Collections.emptySet();
		Set<class_2338> area = new HashSet<>();
		Queue<class_2338> queue = new LinkedList<>();
		queue.add(start);
		while(!queue.isEmpty() && area.size() < 1000000){
			class_2338 current = queue.poll();
			// The queue may hold duplicates; already-visited and frame positions are skipped here.
			if(area.contains(current) || world.method_8320(current).method_27852(class_2246.field_10540) || world.method_8320(current).method_27852(class_2246.field_22423)) continue;
			if(!world.method_22347(current)) return Collections.emptySet();
			area.add(current);
			queue.add(current.method_10095());
			queue.add(current.method_10072());
			queue.add(current.method_10078());
			queue.add(current.method_10067());
		}
		// A non-empty queue means the 1,000,000 limit stopped the fill, so the region is treated
		// as unbounded and rejected. Example: a 3 x 3 pocket drains the queue and returns 9
		// positions.
		return queue.isEmpty() ? area : Collections.emptySet();
	}
}
