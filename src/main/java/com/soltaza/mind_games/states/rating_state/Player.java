/*
 * A rating table entry: a player's id, editable display name, number of opened levels and summed
 * best time. Equality and hashing use only the id, so a cached entry and a freshly built entry for
 * the same player are interchangeable in lists. The natural order ranks more opened levels first,
 * and on a tie the lower time first.
 */
package com.soltaza.mind_games.states.rating_state;

public class Player implements Comparable {
	private final String id;
	/**
	 * Used as the primary ranking key in compareTo.
	 */
	private int quantityOpenedLevels;
	/**
	 * Used as the tie-breaker in compareTo, where lower sorts earlier.
	 */
	private float bestTime;
	private String name;// May be edited by player

	public Player(String id, String name, int quantityOpenedLevels, float bestTime) {
		this.id = id;
		this.quantityOpenedLevels = quantityOpenedLevels;
		this.bestTime = bestTime;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public float getBestTime() {
		return bestTime;
	}

	public int getQuantityOpenedLevels() {
		return quantityOpenedLevels;
	}

	public String getId() {
		return id;
	}

	@Override
	public int compareTo(Object o) {
		// A non-Player argument falls through to -1.
		int result = -1;
		if (o instanceof Player) {
			Player other = (Player) o;
			if (this.quantityOpenedLevels != other.quantityOpenedLevels) {
				// The subtraction is reversed so more levels sort first. For example, A with 5
				// levels against B with 3 gives 3 - 5 = -2, placing A before B.
				result = other.quantityOpenedLevels - this.quantityOpenedLevels;
			} else {
				// On equal level counts, the smaller time sorts first.
				result = Float.compare(bestTime, other.bestTime);
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (this == o) {
			isEqual = true;
		} else if (o != null && getClass() == o.getClass()) {
			Player player = (Player) o;
			// Only the id is compared, so two entries with different names or scores but the same
			// id are equal. A null id equals only another null id.
			if (id != null ? id.equals(player.id) : player.id == null) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: hashed on the id alone, and 0 for a null id.
		return id != null ? id.hashCode() : 0;
	}

	public void setName(String name) {
		this.name = name;
	}
}
