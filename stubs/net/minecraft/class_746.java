// Stand-in for the game's own player (class_746): its profile and position.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 {
    private final GameProfile profile;
    private final double x;
    private final double y;
    private final double z;

    /**
     * The position is fixed at construction, unlike the game's player, whose position changes as
     * it moves.
     */
    public class_746(GameProfile profile, double x, double y, double z) {
        this.profile = profile;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
