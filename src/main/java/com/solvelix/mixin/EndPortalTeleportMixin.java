/*
 * Cancels class_2334's method_9548, which receives a block state, world, position and entity,
 * before its body runs. This happens only when horizontalportals.isTrackedPortalBlock reports the
 * position as tracked in a server world; every other call runs unchanged.
 */
package com.solvelix.mixin;

import com.solvelix.horizontalportals;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2334;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2334.class)
public class EndPortalTeleportMixin {

    // Отменяем обработку сущности порталом, если блок принадлежит отслеживаемому порталу
    @Inject(
            method = "method_9548",
            at = @At("HEAD"),
            cancellable = true
    )
    private void interceptTeleport(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity, class_10774 handler, boolean bl, CallbackInfo ci) {
        // The tracked-block lookup takes a class_3218, so other world types are never checked and
        // keep the original handling.
        if (world instanceof class_3218 serverWorld) {
            if (horizontalportals.isTrackedPortalBlock(serverWorld, pos)) {
                ci.cancel();
            }
        }
    }
}
