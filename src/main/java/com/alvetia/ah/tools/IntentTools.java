/*
 * Builds explicit Intents that open a given activity class and starts them through the caller's
 * Context, using a single shared instance that holds no state. Almost every overload follows the
 * same steps: put a fixed set of named extras, add FLAG_ACTIVITY_NEW_TASK, then call
 * startActivity. The overloads differ only in which keys they write and in what types, so the
 * receiving activity must read each key with the same name and type. openActivity is the one path
 * that copies a caller-built Bundle instead and adds no flag.
 */
package com.alvetia.ah.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentTools {

    private static IntentTools instance = null;

    /**
     * The instance is created on the first call and the same object is returned on every later
     * call; it only groups the methods, since the class has no fields besides itself.
     */
    public static IntentTools getInstance() {
        if (instance == null) {
            instance = new IntentTools();
        }
        return instance;
    }

    private IntentTools() {

    }

    /**
     * Opens the target with no extras. FLAG_ACTIVITY_NEW_TASK is what lets these methods accept an
     * application or service Context, because the platform refuses a start outside an Activity
     * context without it.
     */
    public <T> void startAimActivity(Context context, Class<T> pActClassName) {
        Intent _Intent = new Intent();
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);

    }

    /**
     * Here "flag" is stored as a String, while the int overloads below store "flag" as an int; a
     * receiver reading the wrong type gets the default value instead of the data.
     */
    public <T> void startAimActivity(Class<T> pActClassName, String flag, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    public <T> void startAimActivity(Class<T> pActClassName, String flag, String distance, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("distance", distance);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * Writes the int flag together with the String under "isNews"; the next overload adds "tel"
     * and "name" to the same pair.
     */
    public <T> void startAimActivity(Class<T> pActClassName, int flag, Context context, String s) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("isNews", s);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    public <T> void startAimActivity(Class<T> pActClassName, int flag, Context context, String s, String tel, String name) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("isNews", s);
        _Intent.putExtra("tel", tel);
        _Intent.putExtra("name", name);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }
    
    /**
     * Context comes first here, so the compiler picks this overload over the Class-first ones by
     * argument order as well as by type.
     */
    public <T> void startAimActivity(Context context, Class<T> pActClassName, String id, String param,boolean isNear) {
        Intent _Intent = new Intent();
        _Intent.putExtra("id", id);
        _Intent.putExtra("param", param);
        _Intent.putExtra("isNear", isNear);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);

    }

    /**
     * The newsId extra is an int; the overload below adds an int "replayId" to the same target.
     */
    public <T> void startAimActivity(Context context, Class<T> pActClassName, int newsId) {
        Intent _Intent = new Intent();
        _Intent.putExtra("newsId", newsId);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);

    }

    public <T> void startAimActivity(Context context, Class<T> pActClassName, int newsId, int replayId) {
        Intent _Intent = new Intent();
        _Intent.putExtra("newsId", newsId);
        _Intent.putExtra("replayId", replayId);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);

    }

    /**
     * The isCategoryUpdate flag is stored under the key "isCatetoryUpdate", so the receiving side
     * must read that exact spelling; every other key matches its parameter name.
     */
    public <T> void startAimActivity(Class<T> pActClassName, int id, int status, String city, String phone, boolean isUpdate,
                                     String updated, boolean isCategoryUpdate, String categoryUpdate, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("city", city);
        _Intent.putExtra("status", status);
        _Intent.putExtra("id", id);
        _Intent.putExtra("phone", phone);
        _Intent.putExtra("isUpdate", isUpdate);
        _Intent.putExtra("isCatetoryUpdate", isCategoryUpdate);
        _Intent.putExtra("categoryUpdate", categoryUpdate);
        _Intent.putExtra("updated", updated);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * All four values are ints, written under "region_id", "category_id", "year" and "dataId".
     */
    public <T> void startAimActivity(Class<T> pActClassName, int region_id, int category_id, int year, int dataId,
                                     Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("region_id", region_id);
        _Intent.putExtra("category_id", category_id);
        _Intent.putExtra("year", year);
        _Intent.putExtra("dataId", dataId);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }



    /**
     * The city name is passed as a String next to its int id, under "city" and "cityId".
     */
    public <T> void startAimActivity(Class<T> pActClassName, int cityId, String city, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("cityId", cityId);
        _Intent.putExtra("city", city);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * Passing only an int id resolves here rather than to the String "flag" overload, because the
     * second argument's type picks the method.
     */
    public <T> void startAimActivity(Class<T> pActClassName, int id, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("id", id);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    public <T> void startAimActivity(Class<T> pActClassName, int id, boolean isBack, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("id", id);
        _Intent.putExtra("isBack", isBack);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * The coordinates go under "endlongitude" and "endlatitude".
     */
    public <T> void startAimActivity(Class<T> pActClassName, int id, String endlongitude, String endlatitude, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("id", id);
        _Intent.putExtra("endlongitude", endlongitude);
        _Intent.putExtra("endlatitude", endlatitude);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * Although the parameters are named endlongitude and endlatitude, they are written under
     * "longitude" and "latitude", unlike the overload just above, so the two targets read
     * different keys.
     */
    public <T> void startAimActivity(Class<T> pActClassName, int id, String endlongitude, String endlatitude,
                                     String distance, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("id", id);
        _Intent.putExtra("longitude", endlongitude);
        _Intent.putExtra("latitude", endlatitude);
        _Intent.putExtra("distance", distance);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * "user_name" is always an empty String here; the sibling overload below puts the caller's
     * name under "name" instead.
     */
    public <T> void startAimActivity(Class<T> pActClassName, int flag, int bid, int cid, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("bid", bid);
        _Intent.putExtra("cid", cid);
        _Intent.putExtra("user_name", "");
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    public <T> void startAimActivity(Class<T> pActClassName, int flag, int bid, int cid, String bangName, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("bid", bid);
        _Intent.putExtra("cid", cid);
        _Intent.putExtra("name", bangName);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }
    
    public <T> void startAimActivity(Class<T> pActClassName, String conditions, String brandName, int brandId,
                                     boolean isClear, Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("conditions", conditions);
        _Intent.putExtra("brandName", brandName);
        _Intent.putExtra("brandId", brandId);
        _Intent.putExtra("isClear", isClear);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * The coordinates and region ids stay as Strings, and "flag" is a String in this overload.
     */
    public <T> void startAimActivity(Class<T> pActClassName, int category_id, int brand_id, String paramid_str, String lng,
                                     String lat, String flag, String region_ids, Context context) {

        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("category_id", category_id);
        _Intent.putExtra("brand_id", brand_id);
        _Intent.putExtra("paramid_str", paramid_str);
        _Intent.putExtra("lng", lng);
        _Intent.putExtra("lat", lat);
        _Intent.putExtra("region_ids", region_ids);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);
    }

    /**
     * The int user_id and the String distance are written with the lng, lat, name and tel values,
     * all keyed by their parameter names.
     */
    public <T> void startAimActivity(Class<T> pActClassName, String lng, String lat, String flag, String name, String tel, int user_id, String distance,
                                     Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("flag", flag);
        _Intent.putExtra("lng", lng);
        _Intent.putExtra("lat", lat);
        _Intent.putExtra("name", name);
        _Intent.putExtra("tel", tel);
        _Intent.putExtra("user_id", user_id);
        _Intent.putExtra("distance", distance);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);

    }

    /**
     * Its plural name keeps it apart from the overloads, so the argument order is lat before lng,
     * the reverse of the method above.
     */
    public <T> void startAimActivitys(Class<T> pActClassName, int user_id, String lat, String lng, String distance,
                                      Context context) {
        Intent _Intent = new Intent();
        _Intent.putExtra("user_id", user_id);
        _Intent.putExtra("lat", lat);
        _Intent.putExtra("lng", lng);
        _Intent.putExtra("distance", distance);
        _Intent.setClass(context, pActClassName);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(_Intent);

    }

    /**
     * 通过Class跳转界面
     **/
    public void openActivity(Class<?> pClass, Bundle pBundle, Context context) {
        // With a null bundle the activity starts with no extras. Without FLAG_ACTIVITY_NEW_TASK
        // the new screen joins the caller's task, so the context passed should be an Activity.
        Intent intent = new Intent(context, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        context.startActivity(intent);
    }

}
