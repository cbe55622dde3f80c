/*
 * Maps each list the app can show to the RSS feed it loads from. MainActivity picks a constant
 * from the drawer item, and SubjectListFragment passes that constant's url() to its row adapter.
 */
package com.velderia.mostwanted.enums;

public enum MyListType {
    TOP_TEN             ("https://www.fbi.gov/wanted/topten/rss.xml"),
    TERRORISTS          ("https://www.fbi.gov/wanted/wanted_terrorists/rss.xml"),
    KIDNAPPED           ("https://www.fbi.gov/wanted/kidnap/rss.xml"),
    MISSINGPERSONS      ("https://www.fbi.gov/wanted/vicap/missing-persons/rss.xml"),
    PARENTAL            ("https://www.fbi.gov/wanted/parental-kidnappings/rss.xml"),
    CHILDALERT          ("https://www.fbi.gov/wanted/ecap/rss.xml"),
    UNIDENTIFIED        ("https://www.fbi.gov/wanted/vicap/unidentified-persons/rss.xml"),
    HOMICIDES           ("https://www.fbi.gov/wanted/vicap/homicides-and-sexual-assaults/rss.xml");

    /**
     * Set once by the constructor. It is read only through url().
     */
    private String url;

    MyListType(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
