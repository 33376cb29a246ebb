/*
 * When a player quits, stamps the current time as last-updated on each of their locations in the
 * shared list, matched by UUID string.
 */
package listeners;

import entity.Location;

import java.util.Date;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Listener for when a player leaves the server.
 *
 */
public class PlayerQuitListener implements Listener {

	private List<Location> locations;

	public PlayerQuitListener(List<Location> locations) {
		this.locations = locations;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer(); // player that left the game

		// The instanceof check only rules out a null player; an empty list skips the loop.
		if(player instanceof Player && !locations.isEmpty()) {
			for (Location location : locations) {
				if(location.getPlayerId().equals(player.getUniqueId().toString())) {
					location.setLastUpdated(new Date());
				}
			}
		}

	}
}
