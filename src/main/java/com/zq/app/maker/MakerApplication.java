package com.zq.app.maker;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.User;

import org.xutils.x;

/**
 * The app-wide state: the logged-in user and login flag, the current city and its name, the
 * "longitude&latitude" location string, the guide, information and font-size flags. Everything
 * is kept in SharedPreferences (objects as Gson JSON), so it survives restarts.
 */
public class MakerApplication extends Application {

    private static final String PREFS = "maker_app";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_JWD = "jwd";
    private static final String KEY_SPLASH = "splash";
    private static final String KEY_INFOMATION = "infomation";
    private static final String KEY_STATE = "state";

    private static MakerApplication instance;

    private final Gson gson = new Gson();
    private SharedPreferences preferences;

    private User user;
    private City city;

    public static MakerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
        user = gson.fromJson(preferences.getString(KEY_USER, null), User.class);
        city = gson.fromJson(preferences.getString(KEY_CITY, null), City.class);
        // x.image() is used by the adapters and needs xUtils initialised first.
        x.Ext.init(this);
    }

    /**
     * The logged-in user, or null while none has been saved.
     */
    public User getCurrentUser() {
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        preferences.edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).commit();
    }

    /**
     * Forgets the stored user on log-out.
     */
    public void falseLogin() {
        user = null;
        preferences.edit().remove(KEY_USER).commit();
    }

    public boolean isLogin() {
        return preferences.getBoolean(KEY_LOGIN, false);
    }

    public void setlogin(boolean login) {
        preferences.edit().putBoolean(KEY_LOGIN, login).commit();
    }

    /**
     * The city last resolved by the server, or null while none has been saved.
     */
    public City getCity() {
        return city;
    }

    public void saveCity(City city) {
        this.city = city;
        preferences.edit().putString(KEY_CITY, city == null ? null : gson.toJson(city)).commit();
    }

    /**
     * The chosen or located city name, or null while none has been saved.
     */
    public String getCityName() {
        return preferences.getString(KEY_CITY_NAME, null);
    }

    public void saveCityName(String cityName) {
        preferences.edit().putString(KEY_CITY_NAME, cityName).commit();
    }

    /**
     * The location as "longitude&latitude"; a bare "&" while no location is known.
     */
    public String getJWD() {
        return preferences.getString(KEY_JWD, "&");
    }

    public void saveJWD(String longitude, String latitude) {
        preferences.edit().putString(KEY_JWD, longitude + "&" + latitude).commit();
    }

    /**
     * False until the first-run guide has reached its last page.
     */
    public boolean getsplash() {
        return preferences.getBoolean(KEY_SPLASH, false);
    }

    public void setsplash(boolean splash) {
        preferences.edit().putBoolean(KEY_SPLASH, splash).commit();
    }

    /**
     * Set when the app is left through the exit dialog; the next home page clears its menu cache
     * once and resets it.
     */
    public boolean getinfomation() {
        return preferences.getBoolean(KEY_INFOMATION, false);
    }

    public void setinfomation(boolean infomation) {
        preferences.edit().putBoolean(KEY_INFOMATION, infomation).commit();
    }

    /**
     * Font size code: 1 small, 2 middle, 3 big; 0 while none has been chosen.
     */
    public int getState() {
        return preferences.getInt(KEY_STATE, 0);
    }

    public void setState(int state) {
        preferences.edit().putInt(KEY_STATE, state).commit();
    }
}
