/*
 * Makes class_4970.class_4971's method_26170 return false when
 * horizontalportals.isPortalFloorBlock reports the position as a portal floor in a server world.
 * The entity type argument is not consulted, so the rule covers every type.
 */
package com.solvelix.mixin;

import com.solvelix.horizontalportals;

import net.minecraft.class_1299;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class_4971.class)
public class Spawnpreventiomixin {
    // Запрещаем спавн мобов на полу порталов
    @Inject(method = "method_26170", at = @At("HEAD"), cancellable = true)
    private void stopPortalFloorSpawning(class_1922 world, class_2338 pos, class_1299<?> type, CallbackInfoReturnable<Boolean> cir) {
        // Only server worlds are checked; other worlds keep vanilla spawning.
        if (world instanceof class_3218 serverWorld) {
            if (horizontalportals.isPortalFloorBlock(serverWorld, pos)) {
                // Returning false here also cancels the original; positions off a portal floor
                // fall through and get the normal answer.
                cir.setReturnValue(false);
            }
        }
    }
}
