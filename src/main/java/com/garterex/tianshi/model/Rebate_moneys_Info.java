/*
 * Holds the total and pending rebate amounts as text, so callers must parse them before any
 * arithmetic and must handle null or non-numeric values.
 */
package com.garterex.tianshi.model;

public class Rebate_moneys_Info {
    private String totalRebate;
    private String pendingRebate;

    public String getPendingRebate() {
        return pendingRebate;
    }

    public void setPendingRebate(String pendingRebate) {
        this.pendingRebate = pendingRebate;
    }

    public String getTotalRebate() {
        return totalRebate;
    }

    public void setTotalRebate(String totalRebate) {
        this.totalRebate = totalRebate;
    }
}
