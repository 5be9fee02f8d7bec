/*
 * Stores and reads string settings in a private SharedPreferences file named oldCfg; PASSWORD and
 * USER_NAME are the keys meant for it.
 */
package com.mireren.hkplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveReadAppCfg {

    private Context context;
    private SharedPreferences sharedPreferences;

    /* 常量 */

    public static final String PASSWORD = "password";

    public static final String USER_NAME = "userName";


    public SaveReadAppCfg(Context context){
        this.context = context;

        //构建sharedPreferences对象
        sharedPreferences = this.context.getSharedPreferences("oldCfg",
                Context.MODE_PRIVATE);

    }

    public void save(String object, String value) {
        // commit writes synchronously on the calling thread.
        sharedPreferences.edit().putString(object,value).commit();
    }


    public String read(String object) {

        // A missing key reads as an empty string.
        return sharedPreferences.getString(object, "");
    }



}
