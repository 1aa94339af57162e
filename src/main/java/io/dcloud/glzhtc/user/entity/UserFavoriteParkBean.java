/*
 * Holds one page of favourite parks: a success flag, a total, a type code and the list under
 * favorites. Each FavoritesParkBean gives a park's id, name, price text, free-space count,
 * coordinates and picture. Values pass through the getters and setters untouched.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * One page of favourite parks. result tells success; on a failed result, type 2 shows the list
 * footer.
 */
public class UserFavoriteParkBean {

    private boolean result;
    private int total;
    private int type;
    /**
     * Named favorites rather than rows or data as in the other list beans, so the list is filled
     * only from a reply member of that name.
     */
    private List<FavoritesParkBean> favorites;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FavoritesParkBean> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoritesParkBean> favorites) {
        this.favorites = favorites;
    }

    public static class FavoritesParkBean {

        /**
         * Passed to ParkInfoActivity under "id", read with getIntExtra.
         */
        private int id;
        private String name;
        /**
         * The price is kept as text, so it is shown as sent and no arithmetic is done on it.
         */
        private String price;
        /**
         * A count of free spaces that stays 0 when absent, which cannot be told apart from a full
         * park.
         */
        private int empty;
        /**
         * Latitude and longitude are doubles that both stay 0.0 if absent, so a missing pair looks
         * like a real 0,0 point.
         */
        private double latitude;
        private double longitude;
        private String picture;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getEmpty() {
            return empty;
        }

        public void setEmpty(int empty) {
            this.empty = empty;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
