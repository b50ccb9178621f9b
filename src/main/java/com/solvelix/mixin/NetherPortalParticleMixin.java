/*
 * Thins out class_2423's method_9496 by cancelling it at its start whenever the random float drawn
 * from the supplied class_5819 exceeds 0.25. Only the remaining calls run their original body.
 */
package com.solvelix.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2423;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2423.class)
public class NetherPortalParticleMixin {

    @Inject(method = "method_9496", at = @At("HEAD"), cancellable = true)
    private void reduceParticles(class_2680 state, class_1937 world, class_2338 pos, class_5819 random, CallbackInfo ci) {


        // Если рандом больше 0.25 (75%), отменяем спавн этой конкретной частицы
        if (random.method_43057() > 0.25f) {
            // Cancelling at HEAD skips the whole method body for this call, not a single piece of
            // its output.
            ci.cancel();
        }
    }
}
