package com.seldezo.utils;

/**
 * Active and muted are separate flags, each with its own setter.
 */
public interface Status {
    public void setActive(boolean value);
    public boolean isActive();
    public void setMuted(boolean value);
	public boolean isOnline();
	public int getLevel();
	public String getName();
}
