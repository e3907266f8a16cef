/*
 * Holds user settings; sound starts on and can be turned off.
 */
package com.seltera.model;

public class Settings {
    public boolean sound;

    public Settings() {
        sound = true;
    }
}
