/*
 * Wraps one private SharedPreferences file for app-wide key-value storage, plus two object slots
 * held only in memory. Every accessor lazily opens the shared static preference handle from the
 * first Context it is given and then reuses it. Writes go through commit(), which writes
 * synchronously on the calling thread. The map search history and the MainInfoBean are turned into
 * JSON with Gson and stored as strings, so they pass through putString and getString. The static
 * mainInfoBean and carportBookBean fields are never written to the file, so they are lost when the
 * process ends.
 */
package io.dcloud.glzhtc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.SearchHistoryBean;
import io.dcloud.glzhtc.findcarport.entity.SearchHistoryItemBean;

import java.util.ArrayList;

public class ShareUtil {

    /**
     * Shared by every method; it stays null until the first call that passes a Context, and that
     * same handle is then reused for the life of the process.
     */
    private static SharedPreferences sp;
    /**
     * Public key names for the typed getters and setters; they are not final, so reassigning one
     * changes where later reads and writes go.
     */
    public static  String USERID = "user_id";
    public static String PHONE = "phone";
    public static String TOKEN = "token";
    public static String CURRENT_LAT = "lat";
    public static String CURRENT_LON = "lon";
    public static String CITY_CODE = "city_code";
    public static String USER_INFO_BEAN = "Userinfobean";
    public static String PUSH_VOICE = "voice";
    public static String PUSH_SHOCK = "shock";
    public static String PRO_STATE = "pro_state";
    public static String IS_DOWNLOAD = "is_down_load";
    public static String WE_CHAT_APP_ID = "wechatpayid";
    public static String WE_CHAT_PAY_ORDER_NO = "wechatpayno";
    public static String WE_CHAT_PAY_BACK = "NO";
    public static String WE_CHAT_PAY_BACK_DETAIL = "YES";
    public static String WE_CHAT_PAY_BACK_DETAIL_PERSONAL = "YES_PERSONAL";
    public static String WE_CHAT_PAY_HN_BACK_DETAIL = "HNPAY";
    public static String WE_CHAT_PAY_DEPOSIT = "deposit";
    public static String CAR_NO = "car_no";
    public static String CAR_NO_TYPE = "car_no_type";
    public static String CAR_NO_ID = "car_no_id";
    public static String TEM_PLATE_NO = "plate_no";
    public static String TEM_PLATE_NO_ID = "plate_no_";
    public static String LOG_NAME = "log_name";
    public static String LOG_DATE = "log_date";
    public static String ALL_MONEY = "allMoney";
    public static String WE_CHAT_BUYCARD_BACK = "weichatcard";
    public static String IS_SHOW_MSG = "is_show_msg";
    public static String IS_RESET = "is_reset";
    public static String agreeYs = "agreeYs";
    public static String MOBILE = "mobile";
    public static String deniedLocation = "deniedLocation";
    public static String LOGIN_STATE = "login_state";

    private static MainInfoBean mainInfoBean;

    /**
     * Name of the preference file, opened in private mode so only this app can read it.
     */
    private final static String NAME = "huaching";
    private static CarportBookBean carportBookBean;

    /**
     * commit() blocks until the write reaches disk, and the boolean it returns is not passed back
     * to the caller.
     */
    public static void putBoolean(String key, boolean value, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }


    /**
     * Returns defValue when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }


    public static void putString(String key, String value, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }


    public static void putLong(String key, long value, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }


    /**
     * Behaves exactly like putString and writes into the same key space, so a value written here
     * can be read with getString, and the reverse also works.
     */
    public static void putType(String key, String value, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getType(String key, String defValue, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }


    public static void putInt(String key, int value, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /**
     * Takes a boxed Float, so a null value throws NullPointerException when it is unboxed for
     * putFloat.
     */
    public static void putFloat(String key, Float value, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * The default is unboxed as well, so passing a null default throws NullPointerException.
     */
    public static Float getFloat(String key, Float defValue, Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    public static String SEARCH_MAP_HISTORY = "smh";

    /**
     * Moves an entry to the front of the history. It loads the stored list, removes the first
     * entry with the same name, inserts the new bean at index 0 and saves the whole list back as
     * one string. Example: history [A, B, C] plus a new B becomes [B, A, C]. No cap is applied, so
     * the list grows with each new name.
     */
    public static void putMapSearchHistory(SearchHistoryItemBean bean, Context context) {
        SearchHistoryBean mapSearchHistory = getMapSearchHistory(context);

        ArrayList<SearchHistoryItemBean> item = mapSearchHistory.getItem();
        if (item.size() != 0) {
            for (SearchHistoryItemBean bean1 : item) {
                // Entries match on name alone, so a newer bean replaces an older one with the same
                // name even if its other fields differ.
                if (bean1.getName().equals(bean.getName())) {
                    // 将重复的item删掉
                    item.remove(bean1);
                    // Leaving the loop right after the removal stops the for-each iterator from
                    // advancing over a list that was changed under it. It also means only the
                    // first duplicate is removed.
                    break;
                }
            }
        }

        item.add(0, bean);
        mapSearchHistory.setItem(item);
        String s = SearchHistoryBean.entityToString(mapSearchHistory);
        putString(SEARCH_MAP_HISTORY, s, context);

    }

    /**
     * Returns a fresh SearchHistoryBean when nothing has been saved yet; otherwise it parses the
     * JSON written by putMapSearchHistory.
     */
    public static SearchHistoryBean getMapSearchHistory(Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String tempS = sp.getString(SEARCH_MAP_HISTORY, "");
        if (tempS.equals("")) {
            return new SearchHistoryBean();
        }
        // If the stored text is not valid JSON, Gson throws JsonSyntaxException here.
        SearchHistoryBean searchHistoryBean = new Gson().fromJson(tempS, SearchHistoryBean.class);
        return searchHistoryBean;
    }


    /**
     * After removal, the getters return their defaults for this key; removing a key that is absent
     * changes nothing.
     */
    public static void removeValue(Context context, String key) {
        if (sp == null)
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).commit();
    }


    /**
     * Saves the bean as JSON under USER_INFO_BEAN and leaves the in-memory slot set by
     * setMainInfoBean untouched.
     */
    public static void putMainInfoBean(Context context, MainInfoBean bean) {
        Gson gson = new Gson();
        String beanS = gson.toJson(bean) ;
        putString(USER_INFO_BEAN,beanS,context);
    }


    /**
     * Reads the saved JSON back. When nothing is stored, the default is an empty string, for which
     * Gson returns null, so callers get null rather than an empty bean.
     */
    public static MainInfoBean getMainInfoBean(Context context) {
        String beanS = getString(USER_INFO_BEAN,"",context);
        Gson gson = new Gson();
        return gson.fromJson(beanS,MainInfoBean.class);
    }

    /**
     * Sets the in-memory slot only, which is separate from the saved copy; after a process restart
     * it reads null until it is set again.
     */
    public static void setMainInfoBean(MainInfoBean mainInfoBean) {
        ShareUtil.mainInfoBean = mainInfoBean;
    }

    public static MainInfoBean getMainInfoBean(){
        return mainInfoBean ;
    }

    /**
     * Holds the bean in a static field shared across callers; nothing here saves it to the file.
     */
    public static void setCarportBookBean(CarportBookBean carportBookBean) {
        ShareUtil.carportBookBean = carportBookBean;
    }

    public static CarportBookBean getCarportBookBean(){
        return carportBookBean;
    }
}
