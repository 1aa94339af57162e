/*
 * Plain data holder for one search-history entry: an id, a display name, two address strings and a
 * flag for whether the search was exact; Gson reads and writes the private fields directly.
 */
package io.dcloud.glzhtc.findcarport.entity;

public class SearchHistoryItemBean {
    private String id;
    private String name;
    private String address;
    /**
     * Kept apart from address; in JSON its key is the field name exactly as spelled, realAdress.
     */
    private String realAdress;
    private boolean accurateSearch;

    public String getRealAdress() {
        return realAdress;
    }

    public void setRealAdress(String realAdress) {
        this.realAdress = realAdress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isAccurateSearch() {
        return accurateSearch;
    }

    public void setAccurateSearch(boolean accurateSearch) {
        this.accurateSearch = accurateSearch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
