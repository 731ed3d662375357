/*
 * Decides whether a player may play now, combining a daily hour window and an episodes-per-day
 * quota, both read once from the "Time" config section when the object is built. canPlay is the
 * gate; getTimeUntilAllowed reports how long until the next window opens.
 */
package unnamed;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class TimeRestriction {

    private biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;

    /**
     * Config values are copied at construction, so later config changes take effect only in a new
     * instance.
     */
    private boolean disableAnyTimeLimit = plugin.getConfig().getBoolean("Time.disableAnyTimeLimit");
    private boolean restrictionEnabled = plugin.getConfig().getBoolean("Time.enableRestriction");
    private int allowedFromHour = plugin.getConfig().getInt("Time.allowedToPlayFrom");
    private int playToHour = plugin.getConfig().getInt("Time.allowedToPlayTo");

    private boolean perDayEnabled = plugin.getConfig().getBoolean("Time.enablePerDay");
    private int episodesPerDay = plugin.getConfig().getInt("Time.episodesPerDay");

    private String startDate = plugin.getConfig().getString("Time.startdate");



    /**
     * Admins, unregistered players and a finished or stopped game are exempt; everyone else needs
     * both the hour window and the daily quota to pass.
     */
    public boolean canPlay(PlayerData player) {

        if (disableAnyTimeLimit) {
            return true;
        }

        if ((player instanceof AdminPlayer) || (player instanceof UnregisteredPlayer))
            return true;
        if (GameManager.getState() == GameState.FINISHED || GameManager.getState() == GameState.STOPPED)
            return true;

        if (!isOutsideAllowedHours() && !isDailyLimitReached(player)) {
            return true;
        }

        return false;
    }

    /**
     * When disableAnyTimeLimit is set, canPlay returns before reaching this check.
     */
    public boolean isOutsideAllowedHours () {
        if (disableAnyTimeLimit) {
            return true;
        }

        LocalDateTime localDateTime = LocalDateTime.now(ZoneId.of(plugin.getConfig().getString("TimeZone")));

        if (restrictionEnabled) {
            // Both bounds are inclusive on the hour: with 14 to 18, 18:59 is allowed and 19:00 is
            // not; a window crossing midnight, such as 22 to 2, matches no hour.
            if (localDateTime.getHour() >= allowedFromHour
                    && localDateTime.getHour() <= playToHour) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isDailyLimitReached (PlayerData player) {

        if (disableAnyTimeLimit) {
            return true;
        }

        if (player instanceof VaroPlayer) {
            if (perDayEnabled) {
                // start date is configured as day-month-year
                String[] datesplit = startDate.split("-");


                // The start day counts as day 1 and each later calendar day adds one, so two days
                // after the start gives 3.
                int currentDay = (int) ChronoUnit.DAYS.between(LocalDate.of(Integer.valueOf(datesplit[2]), Integer.valueOf(datesplit[1]), Integer.valueOf(datesplit[0])), LocalDate.now()) + 1;

                // The quota grows with the day: with 2 episodes per day, on day 3 a player may be
                // on episodes up to 6.
                if (((VaroPlayer) player).getEpisode() <= currentDay * episodesPerDay) {
                    return false;
                } else {
                    return true;
                }

            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Target time is allowedFromHour on the hour today, moved to tomorrow if that moment has
     * already passed.
     */
    public String getTimeUntilAllowed (PlayerData player) {
        LocalDateTime localDateTime = LocalDateTime.now(ZoneId.of(plugin.getConfig().getString("TimeZone")));

        if (isOutsideAllowedHours() || isDailyLimitReached(player)) {

            // next time the allowed play window opens
            LocalDateTime end = LocalDateTime.of(localDateTime.getYear(), localDateTime.getMonth(), localDateTime.getDayOfMonth(), allowedFromHour, 0);

            // Example: at 20:00 with allowedFromHour 14, today's 14:00 is past, so the target
            // becomes 14:00 tomorrow, 18 hours away.
            if (end.isBefore(localDateTime)) {
                end = end.plusDays(1);
            }

            String c = GameUtil.formatTime((int) Duration.between(localDateTime, end).getSeconds());

            // Takes the text before the first colon of the formatted duration and formats that
            // number again.
            int i = Integer.valueOf(c.split(":")[0]);
            return GameUtil.formatTime(i);

        }

        // Reached when the player is currently inside the window and within the quota.
        return "ERROR";
    }
}
