// Part of the AMap stand-in (AMap's map, location and search SDKs need AMap's servers, and the served
// 3dmap lacks the privacy calls the app makes). Not an AMap class: the small place table from which the
// stand-in answers input tips, reverse geocoding and location addresses. Data: amap-places.tsv at the
// root of the class path (stubs/android-res), one place a line, tab-separated:
// kind, name, province, city, district, township, address, lat, lng.
package com.amap.api.standin;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

    public static final String RESOURCE = "amap-places.tsv";
    /** A point farther than this from every place is outside the table's cover: its address is empty. */
    private static final double COVER_METERS = 100000;

    public static final class Place {
        public final String kind;
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String address;
        public final double lat;
        public final double lng;

        Place(String[] f) {
            kind = f[0];
            name = f[1];
            province = f[2];
            city = f[3];
            district = f[4];
            township = f[5];
            address = f[6];
            lat = Double.parseDouble(f[7]);
            lng = Double.parseDouble(f[8]);
        }

        /** Area centres (city, district) name no place of their own in an address. */
        boolean isArea() {
            return "city".equals(kind) || "district".equals(kind);
        }
    }

    /** The administrative parts of a point's address and its full formatted address. */
    public static final class Address {
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String formatAddress;

        Address(String province, String city, String district, String township, String formatAddress) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.township = township;
            this.formatAddress = formatAddress;
        }
    }

    private static List<Place> places;

    private PlaceTable() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        InputStream in = PlaceTable.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            Log.e("PlaceTable", RESOURCE + " is not on the class path");
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                if (fields.length == 9) {
                    list.add(new Place(fields));
                }
            }
        } catch (Exception e) {
            Log.e("PlaceTable", "reading " + RESOURCE, e);
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * The address of a point: province, city, district and township of the nearest place, and as
     * formatted address those parts followed by the name of the nearest street/POI/station/airport
     * within radius metres. Outside the table's cover every part is empty.
     */
    public static Address addressOf(double lat, double lng, double radius) {
        Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        Place named = null;
        double namedDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d < nearestDistance) {
                nearest = place;
                nearestDistance = d;
            }
            if (!place.isArea() && d <= radius && d < namedDistance) {
                named = place;
                namedDistance = d;
            }
        }
        if (nearest == null || nearestDistance > COVER_METERS) {
            return new Address("", "", "", "", "");
        }
        StringBuilder format = new StringBuilder(nearest.province);
        if (!nearest.city.equals(nearest.province)) {
            format.append(nearest.city);
        }
        format.append(nearest.district).append(nearest.township);
        if (named != null) {
            format.append(named.name);
        }
        return new Address(nearest.province, nearest.city, nearest.district, nearest.township, format.toString());
    }

    /**
     * Places whose name or address contains the keyword. With a city, only (cityLimit) or first
     * (otherwise) the places in that city ("深圳" and "深圳市" are the same city). Names starting with the
     * keyword come first; at most limit places.
     */
    public static List<Place> search(String keyword, String city, boolean cityLimit, int limit) {
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        String key = keyword.trim().toLowerCase();
        boolean hasCity = city != null && !city.trim().isEmpty();
        for (Place place : all()) {
            if (!place.name.toLowerCase().contains(key) && !place.address.toLowerCase().contains(key)) {
                continue;
            }
            if (!hasCity || sameCity(place.city, city)) {
                inCity.add(place);
            } else if (!cityLimit) {
                elsewhere.add(place);
            }
        }
        List<Place> result = new ArrayList<>();
        addByPrefix(result, inCity, key);
        addByPrefix(result, elsewhere, key);
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    private static void addByPrefix(List<Place> result, List<Place> places, String key) {
        for (Place place : places) {
            if (place.name.toLowerCase().startsWith(key)) {
                result.add(place);
            }
        }
        for (Place place : places) {
            if (!place.name.toLowerCase().startsWith(key)) {
                result.add(place);
            }
        }
    }

    public static boolean sameCity(String a, String b) {
        return stripCity(a).equals(stripCity(b));
    }

    private static String stripCity(String name) {
        String s = name == null ? "" : name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
