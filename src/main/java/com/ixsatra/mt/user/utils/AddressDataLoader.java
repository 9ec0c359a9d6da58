/*
 * Loads the province.json asset into static lookup tables for address pickers. readAssetFile
 * returns the asset as one string, parseProvinces turns it into JsonBean provinces with Gson, and
 * loadAddressData flattens those into name lists indexed by province and then city. The three
 * static fields are shared by every caller and stay empty until loadAddressData has run.
 */
package com.ixsatra.mt.user.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.ixsatra.mt.common.model.entity.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddressDataLoader {
    public static List<JsonBean> provinces = new ArrayList<>();
    /**
     * The outer index matches provinces, so cityNames.get(i).get(c) is the name of city c in
     * province i.
     */
    public static ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * This is the third level of the same indexing: areaNames.get(i).get(c) holds the area names
     * of city c in province i.
     */
    private static ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    public static void loadAddressData(Context context) {
        String JsonData = readAssetFile(context, "province.json");
        ArrayList<JsonBean> citydatajs = parseProvinces(JsonData);
        // provinces is replaced, and cityNames and areaNames are cleared and rebuilt, so a further
        // call leaves a single copy that matches provinces.
        provinces = citydatajs;
        cityNames.clear();
        areaNames.clear();
        for (int i = 0; i < citydatajs.size(); i++) {
            ArrayList<String> city_no = new ArrayList<>();
            ArrayList<ArrayList<String>> province_no_no = new ArrayList<>();
            // A province with two cities adds a two-name list to cityNames and a two-entry list of
            // area lists to areaNames, which keeps both aligned by index.
            for (int c = 0; c < citydatajs.get(i).getCityList().size(); c++) {
                city_no.add(citydatajs.get(i).getCityList().get(c).getName());
                ArrayList<String> city_no_no = new ArrayList<>();
                city_no_no.addAll(citydatajs.get(i).getCityList().get(c).getArea());
                province_no_no.add(city_no_no);
            }
            cityNames.add(city_no);
            areaNames.add(province_no_no);
        }
    }

    public static ArrayList<JsonBean> parseProvinces(String result) {
        ArrayList<JsonBean> data = new ArrayList<>();
        try {
            JSONArray res = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < res.length(); i++) {
                // If an element is not an object, optJSONObject returns null and the resulting
                // exception ends the loop. The list then keeps only the provinces parsed before
                // that element.
                JsonBean entity = gson.fromJson(res.optJSONObject(i).toString(), JsonBean.class);
                data.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String readAssetFile(Context context, String path) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(manager.open(path)))) {
                String line;
                // Lines are joined without separators, which the JSON parser accepts. If opening
                // or reading fails, whatever text was read so far is returned, possibly empty.
                while ((line = in.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

}
