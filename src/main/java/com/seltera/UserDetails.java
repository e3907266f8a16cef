package com.seltera;

/**
 * The name and password that AccountActivity sends to the server.
 */
public class UserDetails {
    private final String name;
    private final String password;

    public UserDetails(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
