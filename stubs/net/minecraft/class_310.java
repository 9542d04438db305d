// Stand-in for the game's client (class_310): its one instance and the state of the session that
// the mod reads. The game, here the example or a test, sets that state.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_634 networkHandler;
    public boolean singleplayer;
    public int currentFps;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_1041 window;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public boolean method_1542() {
        return singleplayer;
    }

    public int method_47599() {
        return currentFps;
    }

    public class_1041 method_22683() {
        return window;
    }
}
