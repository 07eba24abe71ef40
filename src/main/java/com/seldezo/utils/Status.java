package com.seldezo.utils;

/**
 * The active flag and the WiFi switch are separate, each with its own setter.
 */
public interface Status {
    public void setActive(boolean value);
    public boolean isActive();
    public void setWifiEnabled(boolean value);
	public boolean isOnline();
	public int getLevel();
	public String getName();
}
