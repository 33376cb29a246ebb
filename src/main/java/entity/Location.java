/*
 * Maps one chunk-loader entry onto a row of the location table: the player it belongs to, the
 * world name and exact position, and two timestamps plus a deleted flag, each with a plain getter
 * and setter.
 */
package entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A chunk location kept loaded for a player, stored through the server's database
 */
@Entity
public class Location {

    //identity
    @Id
    @GeneratedValue
    private int id;

    //owner
    private String playerId;
    /**
     * Tests read the player's name back from this field, for example "alice".
     */
    private String playerReference;

    //position
    private String worldReference;
    /**
     * Holds the exact position, not chunk coordinates; for example x 100 and z -30 fall in chunk
     * 6, -2, each floored and shifted right by 4.
     */
    private double locationX;
    private double locationY;
    private double locationZ;

    //state
    private Date created;
    /**
     * Stored in the last_updated column, the snake_case name the test uses to read and back-date
     * it through SQL.
     */
    private Date lastUpdated;
    /**
     * Removal sets this flag instead of deleting the row, so a removed entry is still read back
     * with its id.
     */
    private boolean deleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerReference() {
        return playerReference;
    }

    public void setPlayerReference(String playerReference) {
        this.playerReference = playerReference;
    }

    public String getWorldReference() {
        return worldReference;
    }

    public void setWorldReference(String worldReference) {
        this.worldReference = worldReference;
    }

    public double getLocationX() {
        return locationX;
    }

    public void setLocationX(double locationX) {
        this.locationX = locationX;
    }

    public double getLocationY() {
        return locationY;
    }

    public void setLocationY(double locationY) {
        this.locationY = locationY;
    }

    public double getLocationZ() {
        return locationZ;
    }

    public void setLocationZ(double locationZ) {
        this.locationZ = locationZ;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
