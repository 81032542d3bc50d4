package com.zq.app.lib.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces and their cities, read once from the app's asset file city.txt (UTF-8). Each line is
 * one province: the province name, then its cities, separated by spaces, e.g.
 * "江苏 南京 苏州 无锡". Blank lines are skipped. Lists keep the file's order.
 */
public class CityDB {

    public static final String FILE_NAME = "city.txt";

    private static CityDB instance;

    private final Map<String, List<String>> provinces = new LinkedHashMap<>();

    private CityDB(Context context) {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] names = line.trim().split("\\s+");
                    if (names[0].isEmpty()) {
                        continue;
                    }
                    List<String> cities = new ArrayList<>();
                    for (int i = 1; i < names.length; i++) {
                        cities.add(names[i]);
                    }
                    provinces.put(names[0], cities);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + FILE_NAME, e);
        }
    }

    /**
     * The one instance. The data is read from the assets of context's own app; pkg, that app's
     * package name, is not needed for it.
     */
    public static synchronized CityDB getInstance(Context context, String pkg) {
        if (instance == null) {
            instance = new CityDB(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new list of all province names.
     */
    public List<String> getAllProvince() {
        return new ArrayList<>(provinces.keySet());
    }

    /**
     * A new list of the province's cities; empty for a name that is not in the file.
     */
    public List<String> getProvinceAllCity(String province) {
        List<String> cities = provinces.get(province);
        return cities == null ? new ArrayList<String>() : new ArrayList<>(cities);
    }
}
