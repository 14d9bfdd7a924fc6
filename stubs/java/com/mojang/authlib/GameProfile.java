// Stand-in for Mojang's authlib GameProfile (not served by any registry reached here).
package com.mojang.authlib;

public class GameProfile {
    private final String name;

    public GameProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
