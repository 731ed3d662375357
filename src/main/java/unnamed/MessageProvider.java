/*
 * Declares three String name getters for implementers to supply: a display name, a name and a
 * player name.
 */
package unnamed;

public abstract interface MessageProvider {

    public abstract java.lang.String getDisplayName();

    public abstract java.lang.String getName();

    public abstract java.lang.String getPlayerName();
}
