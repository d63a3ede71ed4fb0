package com.galrifen.prayertimes.auto.silent;

/**
 * One row of the date table, as DatabaseHandler.readAllDate reads it. Every value is text: times
 * are milliseconds after midnight and enable is Constant.TRUE or Constant.FALSE.
 */
public class prayerData {

    private String prayerName;
    private String to;
    private String from;
    private String enable;

    public void setPrayerName(String prayerName) {
        this.prayerName = prayerName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
