// Stand-in for Minecraft's entity collision handler.
package net.minecraft;

public class class_10774 {
}
