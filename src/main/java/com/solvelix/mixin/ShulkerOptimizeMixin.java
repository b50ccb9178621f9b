/*
 * Switches off two behaviours of every class_2643 instance without checking any condition. Its
 * static method_31702, which takes a world, position, state and the block entity itself, is
 * cancelled at its start on each call. Its boolean method_11420 is forced to return false.
 */
package com.solvelix.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2643;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2643.class)
public class ShulkerOptimizeMixin {

    // Полностью отключаем тик этой блок-сущности
    @Inject(method = "method_31702", at = @At("HEAD"), cancellable = true)
    private static void stopTicking(class_1937 world,
                                    class_2338 pos,
                                    class_2680 state,
                                    class_2643 blockEntity,
                                    CallbackInfo ci) {
        // This cancel is unconditional, so none of method_31702's body runs for any world or
        // position.
        ci.cancel();
    }

    /**
     * setReturnValue on a returnable callback also cancels the call, so the original body is
     * skipped and every caller gets false.
     */
    @Inject(method = "method_11420", at = @At("HEAD"), cancellable = true)
    private void hideBeamLogic(CallbackInfoReturnable<Boolean> cir) {
        // Всегда возвращаем false, чтобы луч не рисовался
        cir.setReturnValue(false);
    }
}
