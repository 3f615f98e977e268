/*
 * Loads a province–city–county region tree once per process from the city.json asset and answers
 * lookups on it. The constructor calls parseCities, which sorts each JSON record by level into the
 * province list or into lists keyed by parent id as a string. It then builds cityGroups and
 * countyGroups aligned by index with provinces. Lookups by id or name scan these lists linearly,
 * and getAddress joins three of them into display text.
 */
package com.norrilor.ccb.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityManager {
    private static final String TAG = CityManager.class.getSimpleName();

    private static CityManager instance;

    /**
     * Provinces in JSON order; index i here matches index i of cityGroups and countyGroups.
     */
    private List<Region> provinces;

    /**
     * Entry i is the city list of province i, or null when that province has no cities.
     */
    private List<List<Region>> cityGroups;

    /**
     * Entry i, j is the county list of city j of province i, or null when that city has no
     * counties; entry i is an empty list when the province has no cities.
     */
    private List<List<List<Region>>> countyGroups;

    /**
     * Keys are parent ids turned into strings, so province 11 is stored under "11".
     */
    private Map<String, List<Region>> citiesByProvinceId;

    private Map<String, List<Region>> countiesByCityId;

    private CityManager(Context context) {
        provinces = new ArrayList<>();
        cityGroups = new ArrayList<>();
        countyGroups = new ArrayList<>();
        citiesByProvinceId = new HashMap<>();
        countiesByCityId = new HashMap<>();
        try {
            parseCities(context);
            // Must run after parseCities has filled the maps, because the grouping reads from
            // them.
            for (Region province : provinces) {
                List<Region> cities = citiesByProvinceId.get("" + province.getId());
                List<List<Region>> counties = new ArrayList<>();
                if (null != cities) {
                    for (Region city : cities) {
                        counties.add(countiesByCityId.get("" + city.getId()));
                    }
                }
                cityGroups.add(cities);
                countyGroups.add(counties);
            }

        } catch (JSONException e) {
            // A JSON error ends parsing, and whatever was collected up to that point is kept.
            LogUtil.e(TAG, e.getMessage());
        }

    }

    /**
     * Double-checked creation under the class lock; the application context is passed on rather
     * than the caller's, so no activity is held. Later calls ignore their context.
     */
    public static CityManager getInstance(Context context) {
        if (null == instance) {
            synchronized (CityManager.class) {
                if (null == instance) {
                    context = context.getApplicationContext();
                    instance = new CityManager(context);
                }
            }
        }
        return instance;
    }

    private JSONObject readCityJson(Context context) {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream in = context.getAssets().open("city.json");//获取输入流
            // The buffer is sized by available(), and each chunk read is decoded as UTF-8 on its
            // own before being appended. Returns null when reading or parsing fails.
            byte[] buf = new byte[in.available()];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                buffer.append(new String(buf, 0, len, "utf-8"));
            }
            in.close();
            return new JSONObject(buffer.toString());
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    private void parseCities(Context context) throws JSONException {
        JSONObject jsonObject = readCityJson(context);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // Each record needs id, parent, name, sname and level, and City records also need
        // longitude and latitude; a missing key throws JSONException. Levels other than County,
        // City and Province are skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            String level = o.getString("level");
            Region region = new Region(o.getInt("id"),
                    o.getInt("parent"),
                    o.getString("name"),
                    o.getString("sname")
            );
            if ("County".equals(level)) {
                String parentId = "" + region.parentId;
                // A parent's list is created the first time one of its children is seen and is
                // reused after that.
                List<Region> counties = countiesByCityId.get(parentId);
                if (null == counties) {
                    counties = new ArrayList<>();
                    countiesByCityId.put(parentId, counties);
                }
                counties.add(region);
            } else if ("City".equals(level)) {

                String parentId = "" + region.parentId;
                List<Region> cities = citiesByProvinceId.get(parentId);
                if (null == cities) {
                    cities = new ArrayList<>();
                    citiesByProvinceId.put(parentId, cities);
                }
                double longitude = o.getDouble("longitude"),
                        latitude = o.getDouble("latitude");

                region.setLongitude(longitude);
                region.setLatitude(latitude);

                cities.add(region);
            } else if ("Province".equals(level)) {

                provinces.add(region);
            }
        }

    }

    public Region getProvinceById(int id) {
        for (Region province : provinces) {
            if (id == province.getId()) {
                return province;
            }
        }
        return null;
    }

    /**
     * Searches only the given province's cities, so a wrong provinceId returns null even when
     * cityId exists; getCityById searches every province.
     */
    public Region getCity(int provinceId, int cityId) {

        List<Region> cities = citiesByProvinceId.get("" + provinceId);
        if (null != cities) {
            for (Region city : cities) {
                if (city.getId() == cityId) {
                    return city;
                }
            }

        }
        return null;
    }

    /**
     * Joins the names that resolve, with a space after the province and city names: all three give
     * "Province City County", and a missing county leaves a trailing space. Returns "" when none
     * resolve.
     */
    public String getAddress(int provinceId, int cityId, int countyId) {
        StringBuilder builder = new StringBuilder("");
        Region region = getProvinceById(provinceId);
        if (null != region) {
            builder.append(region.getName()).append(" ");
        }
        region = getCity(provinceId, cityId);
        if (null != region) {
            builder.append(region.getName()).append(" ");
        }
        region = getCounty(cityId, countyId);
        if (null != region) {
            builder.append(region.getName());
        }
        return builder.toString();
    }

    public Region getCityById(int cityId) {
        for (List<Region> cities : citiesByProvinceId.values()) {
            for (Region city : cities) {
                if (city.getId() == cityId) {
                    return city;
                }
            }

        }
        return null;
    }

    public Region getCounty(int cityId, int countyId) {
        List<Region> counties = countiesByCityId.get("" + cityId);
        if (null != counties) {
            for (Region county : counties) {
                if (countyId == county.getId()) {
                    return county;
                }
            }

        }
        return null;
    }

    /**
     * The county of the city whose full or short name is the given name; null when none matches.
     */
    public Region getCountyByName(int cityId, String name) {
        List<Region> counties = countiesByCityId.get("" + cityId);
        if (null != counties) {
            for (Region county : counties) {
                // The match is exact and case-sensitive; getShortName falls back to the full name
                // when the short name is empty.
                if (county.getName().equals(name) || county.getShortName().equals(name)) {
                    return county;
                }
            }
        }
        return null;
    }

    public Region getCountyById(int countyId) {
        for (List<Region> counties : countiesByCityId.values()) {
            for (Region county : counties) {
                if (county.getId() == countyId) {
                    return county;
                }
            }
        }
        return null;
    }

    /**
     * Non-static inner class, so each Region keeps a reference to its CityManager. Longitude and
     * latitude are set only for City records and stay 0.0 otherwise.
     */
    public class Region {

        private int id;

        private int parentId;

        private String name;

        private String shortName;

        private double longitude;

        private double latitude;

        public Region(int id, int parentId, String name, String shortName) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.shortName = shortName;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            // An empty or null short name is replaced by the full name and stored, so later calls
            // return it directly.
            if (TextUtils.isEmpty(shortName)) {
                shortName = name;
            }
            return shortName;
        }
        @Override
        public String toString() {
            // Same fallback as getShortName, but the result is not stored.
            return TextUtils.isEmpty(shortName) ? name : shortName;
        }
    }

}
