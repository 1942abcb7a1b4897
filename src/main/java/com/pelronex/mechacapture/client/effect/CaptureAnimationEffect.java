/*
 * Builds a client-side ghost copy of a captured or released mob from packet data and plays a short
 * timed animation with it. create checks the NBT, creates an entity of the named type and loads
 * the data into it. tick then advances the age, places and re-aligns the ghost, and spawns
 * particles. The owner uses isFinished to see when the duration has passed and discard to remove
 * the ghost. A capture lasts 24 ticks with the ghost rising; a release lasts 2 ticks and bursts
 * particles once.
 */
package com.pelronex.mechacapture.client.effect;

import com.pelronex.mechacapture.network.CaptureAnimationPackets;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public final class CaptureAnimationEffect {
	/**
	 * Lengths in ticks: isFinished compares age against these, and getProgress divides by them.
	 */
	private static final int CAPTURE_DURATION = 24;
	private static final int RELEASE_DURATION = 2;

	private final CaptureAnimationPackets.Kind kind;
	private final class_1297 ghost;
	private final double startX;
	private final double startY;
	private final double startZ;
	private final double targetX;
	private final double targetY;
	private final double targetZ;
	private final float baseYaw;
	private int age;

	private CaptureAnimationEffect(CaptureAnimationPackets.Kind kind, class_1297 ghost, double startX, double startY, double startZ, double targetX, double targetY, double targetZ, float baseYaw) {
		this.kind = kind;
		this.ghost = ghost;
		this.startX = startX;
		this.startY = startY;
		this.startZ = startZ;
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
		this.baseYaw = baseYaw;
	}

	/**
	 * Returns null, so no effect is created, when there is no client world, the NBT lacks an id of
	 * the expected type, the id does not parse, no type is found for it, or the type yields no
	 * entity.
	 */
	@Nullable
	public static CaptureAnimationEffect create(CaptureAnimationPackets.CaptureAnimationData data) {
		class_310 client = class_310.method_1551();
		class_1937 world = client.field_1687;
		if (world == null) {
			return null;
		}

		class_2487 entityData = data.entityData();
		if (!entityData.method_10573("id", 8)) {
			return null;
		}

		class_2960 entityId = class_2960.method_12829(entityData.method_10558("id"));
		if (entityId == null) {
			return null;
		}

		class_1299<?> entityType = class_7923.field_41177.method_10223(entityId);
		if (entityType == null) {
			return null;
		}

		class_1297 ghost = entityType.method_5883(world);
		if (ghost == null) {
			return null;
		}

		// The NBT is loaded before the position and rotation are set, so the packet's coordinates
		// and yaw override any saved in the data.
		ghost.method_5651(entityData);
		ghost.method_23327(data.x(), data.y(), data.z());
		ghost.method_36456(data.yaw());
		ghost.field_5982 = data.yaw();
		if (ghost instanceof class_1309 living) {
			living.method_5847(data.yaw());
			living.field_6259 = data.yaw();
		}
		// Random negative id so the client-only ghost never collides with a real entity id
		ghost.method_5838(-(100000 + world.field_9229.method_43048(50000)));
		ghost.field_5960 = true;

		return new CaptureAnimationEffect(data.kind(), ghost, data.x(), data.y(), data.z(), data.targetX(), data.targetY(), data.targetZ(), data.yaw());
	}

	/**
	 * Age advances before the world check, so the effect still reaches its duration and is removed
	 * by its owner even while no world is loaded.
	 */
	public void tick() {
		this.age++;
		float progress = this.getProgress();

		class_310 client = class_310.method_1551();
		class_1937 world = client.field_1687;
		if (world == null) {
			return;
		}

		class_243 pos = this.getRenderPos(progress);
		this.ghost.method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
		// Rotation is reapplied every tick so the ghost keeps the packet's heading while it moves.
		this.ghost.method_36456(this.baseYaw);
		this.ghost.field_5982 = this.baseYaw;
		if (this.ghost instanceof class_1309 living) {
			living.method_5847(this.baseYaw);
			living.field_6259 = this.baseYaw;
		}

		if (this.kind == CaptureAnimationPackets.Kind.CAPTURE) {
			this.spawnCaptureParticles(world, pos, progress);
		} else if (this.age == 1) {
			this.spawnReleaseParticles(world, pos);
		}
	}

	public void render(class_4587 matrices, class_4597 vertexConsumers, float tickDelta) {
	}

	public boolean isFinished() {
		return this.age >= this.getDuration();
	}

	private int getDuration() {
		return this.kind == CaptureAnimationPackets.Kind.CAPTURE ? CAPTURE_DURATION : RELEASE_DURATION;
	}

	public void discard() {
		this.ghost.method_31472();
	}

	/**
	 * A capture rises by progress × (height + 0.75); a mob 1.8 high at age 12 (progress 0.5) sits
	 * 1.275 above its start. A release stays at the start.
	 */
	private class_243 getRenderPos(float progress) {
		if (this.kind == CaptureAnimationPackets.Kind.CAPTURE) {
			double rise = progress * (this.ghost.method_17682() + 0.75);
			return new class_243(this.startX, this.startY + rise, this.startZ);
		}

		return new class_243(this.startX, this.startY, this.startZ);
	}

	private void spawnCaptureParticles(class_1937 world, class_243 pos, float progress) {
		for (int i = 0; i < 3; i++) {
			// Three particles 120 degrees apart orbit at 0.8 radians per tick. The radius shrinks
			// from 0.6 at progress 0 to 0.15 at progress 1, drawing a narrowing spiral.
			double angle = (this.age * 0.8) + (i * ((Math.PI * 2.0) / 3.0));
			double radius = (1.0F - progress) * 0.45 + 0.15;
			world.method_8406(
				class_2398.field_11214,
				pos.field_1352 + Math.cos(angle) * radius,
				pos.field_1351 + this.ghost.method_17682() * 0.35 + ((world.field_9229.method_43058() - 0.5) * 0.15),
				pos.field_1350 + Math.sin(angle) * radius,
				(world.field_9229.method_43058() - 0.5) * 0.01,
				0.05 + world.field_9229.method_43058() * 0.03,
				(world.field_9229.method_43058() - 0.5) * 0.01
			);
		}
	}

	private void spawnReleaseParticles(class_1937 world, class_243 pos) {
		for (int i = 0; i < 8; i++) {
			double angle = i * (Math.PI / 4.0);
			world.method_8406(
				class_2398.field_11204,
				pos.field_1352,
				pos.field_1351 + 0.1,
				pos.field_1350,
				Math.cos(angle) * 0.12,
				0.05,
				Math.sin(angle) * 0.12
			);
		}

		// Six particles are scattered within 0.2 of the centre at 0.4 of the ghost's height, and
		// then one more is placed at 0.6 of its height.
		for (int i = 0; i < 6; i++) {
			world.method_8406(
				class_2398.field_11215,
				pos.field_1352 + (world.field_9229.method_43058() - 0.5) * 0.4,
				pos.field_1351 + this.ghost.method_17682() * 0.4,
				pos.field_1350 + (world.field_9229.method_43058() - 0.5) * 0.4,
				0.0,
				0.4,
				0.0
			);
		}

		world.method_8406(
			class_2398.field_11211,
			pos.field_1352,
			pos.field_1351 + this.ghost.method_17682() * 0.6,
			pos.field_1350,
			0.0,
			0.0,
			0.0
		);
	}

	/**
	 * Age over duration, clamped to 0..1; for example, a capture at age 6 gives 0.25.
	 */
	private float getProgress() {
		return class_3532.method_15363((float) this.age / this.getDuration(), 0.0F, 1.0F);
	}
}
