package com.qr.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All methods use the private file share_data_ralbetra, which is separate from the DataStore used
 * by SpDataStoreUtils.
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME="share_data_ralbetra";


	/**
	 * 存储
	 */
	public static void setParamString(Context context,String key,String value) {

		//实例化SharedPreferences对象（参数1：存储文件名字，参数2：模式为：私有，只能被应用本身访问）
		SharedPreferences mySharePreferences =
				context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		//实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharePreferences.edit();
		//用putString的方法保存数据
		editor.putString(key, value);
		//提交当前数据
		editor.commit();

	}
	/**
	 * 读取(如果有意外，返回defalutValue)
	 */
	public static String getParamString(Context context, String key,String defaultValue) {

		//实例化SharedPreferences对象
		SharedPreferences mySharePreferences =
				context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		//用getString获取值
		// defaultValue comes back only when the key is missing. A non-String value stored under
		// the key throws ClassCastException.
		return mySharePreferences.getString(key, defaultValue);
	}

	/**
	 * 在SP中删除指定的数据
	 *
	 * @param key 与SP中存储的数据对应的键
	 */
	public static void removeKey(Context context, String key) {

		SharedPreferences mySharePreferences =
				context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharePreferences.edit();
		editor.remove(key);
		// commit writes synchronously on the calling thread and its result is ignored. Removing an
		// absent key changes nothing.
		editor.commit();
	}

}
