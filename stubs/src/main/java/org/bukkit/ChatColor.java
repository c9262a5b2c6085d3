// Stand-in for Bukkit's ChatColor (see README.md): only the colour code translation that the plug-ins call.
package org.bukkit;

public final class ChatColor {
	private static final String CODES = "0123456789abcdefklmnor";

	private ChatColor() {
	}

	// Turns altColorChar followed by a colour or format code into the '§' code that Minecraft reads
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < text.length; i++) {
			char code = Character.toLowerCase(text[i + 1]);
			if (text[i] == altColorChar && CODES.indexOf(code) >= 0) {
				text[i] = '§';
				text[i + 1] = code;
			}
		}
		return new String(text);
	}
}
