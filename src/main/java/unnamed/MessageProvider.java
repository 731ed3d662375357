package unnamed;

public abstract interface MessageProvider {

    public abstract java.lang.String getDisplayName();

    public abstract java.lang.String getTeamName();

    public abstract java.lang.String getPlayerName();
}
