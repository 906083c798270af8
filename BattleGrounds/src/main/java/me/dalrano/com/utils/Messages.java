/*
 * Reads message strings from one configuration, prefixing the key with its section;
 * getCTFMessage("win") reads "CTF.win". Absent keys give null.
 */
package me.dalrano.com.utils;

import org.bukkit.configuration.file.FileConfiguration;

public class Messages {

	private FileConfiguration fC;

	public Messages(FileConfiguration fc) {
		fC = fc;
	}
	
	public String getTimeMessage(String key) {
		 return fC.getString("time." + key);
	}

	public String getCTFMessage(String key) {
		return fC.getString("CTF." + key);
	}

	public String getKTLMessage(String key) {
		return fC.getString("KTL." + key);
	}

	public String getCTPMessage(String key) {
		return fC.getString("CTP." + key);
	}
}
