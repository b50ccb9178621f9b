package com.solvelix.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prints one line per block-action packet from the player this handler serves, before vanilla
 * processing, so dropped or rejected actions are still logged.
 */
@Mixin(class_3244.class)
public class BlockBreakDebugMixin {
    @Shadow public class_3222 field_14140;

    // Логируем каждый пакет действия игрока с блоком
    @Inject(method = "method_12066", at = @At("HEAD"))
    private void onPlayerActionHead(class_2846 packet, CallbackInfo ci) {
        class_2338 pos = packet.method_12362();
        class_2846.class_2847 action = packet.method_12363();

        // Считаем квадрат дистанции до центра блока (3D)
        double dx = pos.method_10263() + 0.5 - field_14140.method_23317();
        double dy = pos.method_10264() + 0.5 - field_14140.method_23318();
        double dz = pos.method_10260() + 0.5 - field_14140.method_23321();
        // Squared distance to the block centre; e.g. player at 0,64,0 and block 2,64,0 gives 2.5²
        // + 0.5² + 0.5² = 6.75. The log prints it against a 64.0 reference.
        double distSq = (dx * dx) + (dy * dy) + (dz * dz);

        System.out.println("[VOIDFLOOR] >>> PACKET | " +
            "action=" + action + " | " +
            "playerPos=" + String.format("%.3f", field_14140.method_23317()) + "," +
                            String.format("%.3f", field_14140.method_23318()) + "," +
                            String.format("%.3f", field_14140.method_23321()) + " | " +
            "targetPos=" + pos + " | " +
            "distSq=" + String.format("%.3f", distSq) + "/64.0 | " +
            "onGround=" + field_14140.method_24828()
        );
    }
}
