// Stand-in for the game's action result (not the game itself): pass lets an attack go on, fail cancels it.
package net.minecraft;

public enum class_1269 { field_5811, field_5814 }
