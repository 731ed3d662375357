/*
 * Wraps one fixed string and returns it unchanged as the name, player name and display name, so
 * any MessageProvider caller sees the same text for all three.
 */
package unnamed;

public class SimpleMessageProvider implements MessageProvider {

    private java.lang.String name;

    public SimpleMessageProvider(java.lang.String name) {
        this.name = name;
    }

    @Override
    public java.lang.String getName() {
        return name;
    }

    @Override
    public java.lang.String getPlayerName() {
        return name;
    }

    @Override
    public java.lang.String getDisplayName() {
        return name;
    }
}
