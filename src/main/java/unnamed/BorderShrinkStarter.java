/*
 * Schedules the border shrink task once a game is running. The delay runs until the next midnight
 * in the configured time zone, after which the task repeats every 24 hours. The shrink start is
 * the configured start date plus a configured number of days, and both times go to
 * WorldBorderShrinkTask as an asynchronous timer.
 */
package unnamed;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class BorderShrinkStarter {
    biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;

    public void start() {
        if(GameManager.getState() == GameState.RUNNING){
            ZoneId timeZone = ZoneId.of(plugin.getConfig().getString("TimeZone"));
            ZonedDateTime now = ZonedDateTime.now(timeZone);
            ZonedDateTime tomorrowMidnight = now.toLocalDate().plusDays(1).atStartOfDay(timeZone);

            long millisUntilMidnight = Duration.between(now, tomorrowMidnight).toMillis();
            //Task will be executed tomorrow at midnight.
            long secondsUntilMidnight = millisUntilMidnight / 1000;
            // Converts the delay to server ticks at 20 per second; for example, 90 minutes left
            // gives 5400 seconds and 108000 ticks.
            long ticksUntilMidnight = secondsUntilMidnight * 20;

            // Time.startdate is read as day-month-year split on hyphens, so index 2 is the year
            // and index 0 the day.
            String startdate[] = plugin.getConfig().getString("Time.startdate").split("-");
            ZonedDateTime parsedStartDate = ZonedDateTime.of(Integer.valueOf(startdate[2]),Integer.valueOf(startdate[1]),Integer.valueOf(startdate[0]),0,0,0,0,timeZone);
            ZonedDateTime startShrink = parsedStartDate.plusDays(plugin.getConfig().getInt("Border.shrinkAfterDay"));
            long ticksDaily = 20*60*60*24; //Every 24 hours.
            plugin.getLogger().info("Border is starting to shrink on: "+ startShrink);
            WorldBorderShrinkTask worldBorderShrinkTask = new WorldBorderShrinkTask(this,now,startShrink);
            worldBorderShrinkTask.runTaskTimerAsynchronously(plugin,ticksUntilMidnight,ticksDaily);
        }
    }
}
