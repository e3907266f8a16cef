/*
 * Extends the basic user descriptor with the account's point balance, counts of owned purchasable
 * items and an ad-free flag. The counters change either through direct setters or through the
 * delta methods, which add to the current value.
 */
package com.seltera;

public class UserInfo extends UserInfoDescriptor {

    /**
     * Defaults to false when built through the constructors that do not take the flag.
     */
    private boolean noAds = false;

	private int points;
	private int timeUnits;
	private int swapTilesUnits;
    private int reduceLevelUnits;

	public UserInfo() {
	}

    public UserInfo(String email, String name) {
        super(email, name, null);
    }

    public UserInfo(String email, String name, String facebookId, int points,
                    int timeUnits, int swapTilesUnits, int reduceLevelUnits, boolean noAds) {
        super(email, name, facebookId);
        this.points = points;
        this.timeUnits = timeUnits;
        this.swapTilesUnits = swapTilesUnits;
        this.reduceLevelUnits = reduceLevelUnits;
        this.noAds = noAds;
    }

    public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getTimeUnits() {
		return timeUnits;
	}

	public void setTimeUnits(int timeUnits) {
		this.timeUnits = timeUnits;
	}

	public int getSwapTilesUnits() {
		return swapTilesUnits;
	}

	public void setSwapTilesUnits(int swapTilesUnits) {
		this.swapTilesUnits = swapTilesUnits;
	}

    public int getReduceLevelUnits() {
        return reduceLevelUnits;
    }

    public void setReduceLevelUnits(int reduceLevelUnits) {
        this.reduceLevelUnits = reduceLevelUnits;
    }

    public boolean isNoAds() {
        return noAds;
    }

    public void setNoAds(boolean noAds) {
        this.noAds = noAds;
    }

    /**
     * Adds a delta to the balance, so a negative argument subtracts. For example, 50 plus -20
     * gives 30. Overflow wraps as int arithmetic does.
     */
    public void updatePoints(int points) {
        this.points += points;
    }

    /**
     * Adds units to the counter chosen by type. For example, SWAP_TILES with 3 raises
     * swapTilesUnits from 1 to 4. A null type throws NullPointerException in the switch, and the
     * default branch is not reached by any current constant.
     */
    public void updatePurchaseAmount(PurchaseType type, int units) {
        switch(type) {
            case TIME:
                this.timeUnits += units;
                break;
            case SWAP_TILES:
                this.swapTilesUnits += units;
                break;
            case REDUCE_LEVEL:
                this.reduceLevelUnits += units;
                break;
            default:
                break;
        }
    }
}
