/*
 * Silences three sound-returning methods of class_1606: ambient, hurt and death. Each hook casts
 * the mixin instance back to class_1606 and reads its method_5667 value. It then asks
 * horizontalportals.isPortalShulker whether that value belongs to a portal, and only then forces a
 * null return. Other instances keep their normal sounds. The hooks keep no state of their own;
 * they share only that membership lookup, so it decides all three outcomes together.
 */
package com.solvelix.mixin;

import com.solvelix.horizontalportals;

import net.minecraft.class_1282;
import net.minecraft.class_1606;
import net.minecraft.class_3414;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Глушим звуки шалкеров, принадлежащих порталам
@Mixin(class_1606.class)
public abstract class ShulkerSoundMixin {

    // 1. Рандомное "бу-бу" мычание шалкера (Ambient Sound)
    @Inject(
            method = "method_5994",
            at = @At("HEAD"),
            cancellable = true
    )
    private void muteAmbientSound(CallbackInfoReturnable<class_3414> cir) {
        // The cast through Object is how a mixin refers to its target instance, since the mixin
        // class is not a class_1606 at compile time.
        class_1606 shulker = (class_1606) (Object) this;

        // Проверяем, наш ли это шалкер
        if (horizontalportals.isPortalShulker(shulker.method_5667())) {
            // setReturnValue also cancels, so the original method never runs for portal ones.
            cir.setReturnValue(null); // Возвращаем null = звук не проигрывается
        }
    }

    // 2. Звук получения урона (Hurt Sound)
    @Inject(
            method = "method_6011",
            at = @At("HEAD"),
            cancellable = true
    )
    private void muteHurtSound(class_1282 source, CallbackInfoReturnable<class_3414> cir) {
        class_1606 shulker = (class_1606) (Object) this;
        // This is the same identity check as the ambient hook; the damage source is ignored, so
        // every hurt sound from a portal one is muted.
        if (horizontalportals.isPortalShulker(shulker.method_5667())) {
            cir.setReturnValue(null);
        }
    }

    // 3. Звук смерти шалкера при его уничтожении (Death Sound)
    @Inject(
            method = "method_6002",
            at = @At("HEAD"),
            cancellable = true
    )
    private void muteDeathSound(CallbackInfoReturnable<class_3414> cir) {
        class_1606 shulker = (class_1606) (Object) this;
        // The identity check is repeated here so a portal one also dies silently.
        if (horizontalportals.isPortalShulker(shulker.method_5667())) {
            cir.setReturnValue(null);
        }
    }
}
