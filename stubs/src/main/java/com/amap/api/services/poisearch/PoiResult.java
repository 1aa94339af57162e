// Stand-in for AMap's PoiResult (the AMap services SDK is not served): the places found for a query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<String> suggestionKeywords;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<String> suggestionKeywords) {
        this.query = query;
        this.pois = pois;
        this.suggestionKeywords = suggestionKeywords;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public List<String> getSearchSuggestionKeywords() {
        return suggestionKeywords;
    }
}
