/*
 * Holds one video's fields, written through setters and read through getters. There is no
 * constructor taking values, so callers set each field they need. Unset fields stay null, or 0 for
 * ID, and ID has a setter but no getter.
 */
package com.welbelio.myyoutubelist.model;

/**
 * One saved or found video: a row of MyDB.TABLE_VIDEO_LIST, or a search result.
 */
public class MyVideo {

    private int ID;
    private String VIDEO_ID;
    private String TITLE;
    private String DESCRIPTION;
    /**
     * Search results never set this, so it stays null for them. The tests also store null notes on
     * purpose.
     */
    private String MY_DESC;
    private String CATEGORY;

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getVIDEO_ID() {
        return VIDEO_ID;
    }

    public void setVIDEO_ID(String VIDEO_ID) {
        this.VIDEO_ID = VIDEO_ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getMY_DESC() {
        return MY_DESC;
    }

    public void setMY_DESC(String MY_DESC) {
        this.MY_DESC = MY_DESC;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }
}
