// Stand-in for the game's network handler (class_634): the server's player list and the
// connection to it.
package net.minecraft;

import java.util.Collection;

public class class_634 {
    private final class_2535 connection;
    private final Collection<class_640> playerList;

    public class_634(class_2535 connection, Collection<class_640> playerList) {
        this.connection = connection;
        this.playerList = playerList;
    }

    public Collection<class_640> method_2880() {
        return playerList;
    }

    public class_2535 method_48296() {
        return connection;
    }
}
