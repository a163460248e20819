// Stand-in for the game's world (not the game itself): only a parameter type of the attack callback.
package net.minecraft;

public class class_1937 {}
