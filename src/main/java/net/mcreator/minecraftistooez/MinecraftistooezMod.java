/*
 * Declares the NeoForge entry class, which the loader finds by the MODID string.
 */
package net.mcreator.minecraftistooez;

import net.neoforged.fml.common.Mod;

@Mod(MinecraftistooezMod.MODID)
public class MinecraftistooezMod {
	public static final String MODID = "minecraftistooez";

	public MinecraftistooezMod() {
	}
}
