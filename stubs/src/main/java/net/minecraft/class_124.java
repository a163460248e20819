// Stand-in for the game's text colours (not the game itself): only the ones the mod uses.
package net.minecraft;

public enum class_124 { field_1060, field_1061, field_1065, field_1068, field_1075, field_1077, field_1079 }
