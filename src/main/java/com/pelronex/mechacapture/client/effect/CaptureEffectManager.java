/*
 * Keeps the client's list of running capture animations and drives it from network, tick and
 * render events. Once register is called, each arriving payload becomes an effect, each client
 * tick advances every effect and drops finished ones, and each world render after entities passes
 * the frame's matrices and tick delta to them.
 */
package com.pelronex.mechacapture.client.effect;

import com.pelronex.mechacapture.network.CaptureAnimationPackets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class CaptureEffectManager {
	/**
	 * Shared by the receiver, tick and render callbacks; since it is a plain list, additions are
	 * handed to the client executor instead of being made in the receiver.
	 */
	private static final List<CaptureAnimationEffect> ACTIVE = new ArrayList<>();

	private CaptureEffectManager() {
	}

	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(CaptureAnimationPackets.AnimationPayload.ID, (payload, context) -> {
			CaptureAnimationPackets.CaptureAnimationData data = CaptureAnimationPackets.read(payload);
			context.client().execute(() -> addEffect(data));
		});

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (ACTIVE.isEmpty()) {
				return;
			}

			Iterator<CaptureAnimationEffect> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				CaptureAnimationEffect effect = iterator.next();
				effect.tick();
				if (effect.isFinished()) {
					effect.discard();
					// Removing through the iterator avoids a ConcurrentModificationException;
					// discard runs first so the ghost is disposed of before its effect leaves the
					// list.
					iterator.remove();
				}
			}
		});

		WorldRenderEvents.AFTER_ENTITIES.register(CaptureEffectManager::render);
	}

	private static void addEffect(CaptureAnimationPackets.CaptureAnimationData data) {
		CaptureAnimationEffect effect = CaptureAnimationEffect.create(data);
		if (effect != null) {
			ACTIVE.add(effect);
		}
	}

	private static void render(WorldRenderContext context) {
		if (ACTIVE.isEmpty()) {
			return;
		}

		class_4587 matrices = context.matrixStack();
		class_4597 consumers = context.consumers();
		float tickDelta = context.tickCounter().method_60637(false);
		for (CaptureAnimationEffect effect : ACTIVE) {
			effect.render(matrices, consumers, tickDelta);
		}
	}
}
