/*
 * Holds five price strings, currentPriceWithoutBadge, marketPrice, currentPrice, yhdPrice and
 * lockPrice, each set and returned as stored without any parsing or check.
 */
package com.garterex.tianshi.model;

public class FristShopPrice {

    /**
     * Unlike the other price holders, these fields sit at the top level with no infocode or
     * InfoBean wrapper, so callers read them directly from the instance.
     */
    private String currentPriceWithoutBadge;
    private String marketPrice;
    private String currentPrice;
    private String yhdPrice;
    private String lockPrice;

    public String getCurrentPriceWithoutBadge() {
        return currentPriceWithoutBadge;
    }

    public void setCurrentPriceWithoutBadge(String currentPriceWithoutBadge) {
        this.currentPriceWithoutBadge = currentPriceWithoutBadge;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getYhdPrice() {
        return yhdPrice;
    }

    public void setYhdPrice(String yhdPrice) {
        this.yhdPrice = yhdPrice;
    }

    public String getLockPrice() {
        return lockPrice;
    }

    public void setLockPrice(String lockPrice) {
        this.lockPrice = lockPrice;
    }
}
