package mapper;

import entity.Location;

import java.util.Date;

import org.bukkit.entity.Player;

public class LocationMapper {

	/**
	 * Map a player and location into a {@link Location}.
	 * @param player the player whose current position is mapped
	 * @return {@link Location}
	 */
	public static Location mapLocation(Player player) {
		
		Location location = new Location();
		
		// Two separate Date objects, so created and lastUpdated can differ by a millisecond.
		location.setCreated(new Date());
		location.setLastUpdated(new Date());
		// Exact double coordinates of the player, not block or chunk coordinates.
		location.setLocationX(player.getLocation().getX());
		location.setLocationY(player.getLocation().getY());
		location.setLocationZ(player.getLocation().getZ());
		// The UUID identifies the owner; the display name below is only a label and may change.
		location.setPlayerId(player.getUniqueId().toString());
		location.setPlayerReference(player.getDisplayName());
		location.setWorldReference(player.getWorld().getName());
		location.setDeleted(false);
		
		return location;
		
	}
	
}
