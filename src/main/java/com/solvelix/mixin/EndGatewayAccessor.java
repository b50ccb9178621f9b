/*
 * Generates a setter for the field field_12131 of class_2643, so other code can assign that long
 * value directly.
 */
package com.solvelix.mixin;

import net.minecraft.class_2643;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2643.class)
public interface EndGatewayAccessor {

    @Accessor("field_12131")
    void setAge(long age);

}
