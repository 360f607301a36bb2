/*
 * Loads a region table (id, name, adcode, citycode, level, parent) from a JSON asset into a
 * database helper, and reads it back either one row at a time or as a full list cached in a static
 * field. insert2DB drives the load: getFromAssets reads the text, getCityBean(String) parses its
 * RECORDS array, and each entry is mapped by getCityBean(JSONObject) before being inserted into
 * the cleared table. getAllCities fills the shared cachedCities. getProvinces, getCities,
 * getDistrict and getInitCities load that cache on first use and then filter it in memory. Parent
 * links work by matching a row's int parent against another row's adcode.
 */
package com.quaralix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.quaralix.czddsj.database.CityDbHelper;
import com.quaralix.czddsj.bean.AMapCityBean;
import com.quaralix.czddsj.bean.AMapCityData;
import com.google.common.primitives.Ints;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataManager {

	/**
	 * Both constructors open the same database, "dbcity" at version 1.
	 */
	CityDbHelper dbHelper;
	Context context;
	/**
	 * Shared by every instance. It stays null until getAllCities runs, either directly or through
	 * one of the getters, and each getAllCities call replaces it.
	 */
	static  AMapCityData cachedCities;

	public CityDataManager(Context context) {
		this.context = context;
		dbHelper = new CityDbHelper(context, "dbcity", null, 1);
	}
	/**
	 * Uses the application singleton, so MyApp.onCreate must already have run. context stays null
	 * here, so getFromAssets and insert2DB need the constructor that takes a Context.
	 */
	public CityDataManager() {
		dbHelper = new CityDbHelper(MyApp.getInstance(), "dbcity", null, 1);
	}

	/**
	 * Queries through queryCityName with the given adcode. Each row overwrites cityBean, so with
	 * several matches the last one wins, and the result is null when none match.
	 */
	public AMapCityBean getByAdcode(String adcode){
		AMapCityBean cityBean = null;
		dbHelper.beginTransaction();
		Cursor cursor = dbHelper.queryCityName(adcode);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String code = cursor.getString(cursor.getColumnIndex("adcode"));
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			String level = cursor.getString(cursor.getColumnIndex("level"));
			int parent = cursor.getInt(cursor.getColumnIndex("parent"));
			cityBean = new AMapCityBean(id, name, code, citycode, level, parent);
			Log.i("BAIDUMAPFORTEST", "getByAdcode: " + cityBean.toString());
		}
		cursor.close();
		dbHelper.endTransaction();
		return cityBean;
	}

	/**
	 * Same row mapping as getByAdcode, but the name is looked up through queryAdcode.
	 */
	public AMapCityBean getByCityName(String cityName){
		AMapCityBean cityBean = null;
		dbHelper.beginTransaction();
		Cursor cursor = dbHelper.queryAdcode(cityName);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String code = cursor.getString(cursor.getColumnIndex("adcode"));
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			String level = cursor.getString(cursor.getColumnIndex("level"));
			int parent = cursor.getInt(cursor.getColumnIndex("parent"));
			cityBean = new AMapCityBean(id, name, code, citycode, level, parent);
			Log.i("BAIDUMAPFORTEST", "getByCityName: " + cityBean.toString());
		}
		cursor.close();
		dbHelper.endTransaction();
		return cityBean;
	}

	/**
	 * Returns the static cache as it stands, which is null if no getter or getAllCities call has
	 * filled it yet.
	 */
	public static AMapCityData getCityData(){
		return cachedCities;
	}

	/**
	 * Returns the asset's whole text, decoded with InputStreamReader's default charset, or "" if
	 * opening or reading throws.
	 */
	public String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int lenght = in.available();
			// available() only sets the chunk size; the loop keeps reading until read returns -1,
			// so the text is complete even if more bytes arrive than that first estimate.
			char[] buffer = new char[lenght];
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			int len;
			StringBuilder stringBuilder = new StringBuilder();
			while ((len = inputStreamReader.read(buffer)) != -1) {
				stringBuilder.append(buffer, 0, len);
			}
			return stringBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Expects a top-level object holding a "RECORDS" array. If parsing fails, for example because
	 * RECORDS is missing, it returns null rather than empty data, which insert2DB checks for.
	 */
	public AMapCityData getCityBean(String cityBeansStr){
		AMapCityData cityData = new AMapCityData();
		List<AMapCityBean> cityBeanList = new ArrayList<AMapCityBean>();
		try {
			JSONObject cityBeansJsonStr = new JSONObject(cityBeansStr);
			JSONArray jsonObjectCityArray = cityBeansJsonStr.getJSONArray("RECORDS");
			for(int i = 0; i< jsonObjectCityArray.length(); i++){
				AMapCityBean cityBean = getCityBean(jsonObjectCityArray.getJSONObject(i));
				cityBeanList.add(cityBean);
			}
			cityData.setCityBeanList(cityBeanList);
		} catch (JSONException e) {
			e.printStackTrace();
			cityData = null;
		}
		return cityData;
	}

	public void insert2DB(){
		// The table is cleared before the asset is parsed, so a parse failure leaves it empty.
		dbHelper.clear();
		SharedPreferences sharedPreferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String cityBeansStr = getFromAssets("dele_area.json");
		final AMapCityData cityData = getCityBean(cityBeansStr);
		if(cityData != null){
			final List<AMapCityBean> cityBeanList = cityData.getCityBeanList();
			try {
				dbHelper.beginTransaction();
				for(int i = 0; i<cityBeanList.size(); i++){
					final AMapCityBean cityBean = cityBeanList.get(i);
					dbHelper.insert(cityBean);
				}
				dbHelper.endTransaction();
				Log.i("BAIDUMAPFORTEST", "insert2DB: done");
				// Reached only when every insert and endTransaction complete without throwing;
				// commit() writes the "initDB" flag to the "user" preferences synchronously.
				sharedPreferences.edit().putBoolean("initDB", false).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Re-reads every row through dbHelper.query() on each call, stores the new list in the static
	 * cache and returns that same object.
	 */
	public AMapCityData getAllCities() {
		 cachedCities = new AMapCityData();
		List<AMapCityBean> cityBeanList = new ArrayList<AMapCityBean>();
		Cursor cursor = dbHelper.query();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String code = cursor.getString(cursor.getColumnIndex("adcode"));
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			String level = cursor.getString(cursor.getColumnIndex("level"));
			int parent = cursor.getInt(cursor.getColumnIndex("parent"));
			AMapCityBean cityBean = new AMapCityBean(id, name, code, citycode, level, parent);
			cityBeanList.add(cityBean);

		}

		cachedCities.setCityBeanList(cityBeanList);
		if (!cursor.isClosed()) {
			cursor.close();
		}

		return cachedCities;
	}

	/**
	 * Keeps rows whose level is exactly "province". It returns null instead of empty data when the
	 * cached list is null.
	 */
	public AMapCityData getProvinces(){
		AMapCityData cityData = new AMapCityData();
		List<AMapCityBean> provinces = new ArrayList<AMapCityBean>();
		if(null == cachedCities){
			cachedCities = getAllCities();
		}
		List<AMapCityBean> cityBeanList = cachedCities.getCityBeanList();
		if(null == cityBeanList){
			cityData = null;
		}else{
			for(int i = 0; i<cityBeanList.size(); i++){
				AMapCityBean cityBean = cityBeanList.get(i);
				if(cityBean.getLevel().equals("province")){
					provinces.add(cityBean);
				}
			}
			cityData.setCityBeanList(provinces);
		}

		return cityData;
	}

	/**
	 * Keeps rows whose parent equals n. For example, n = 500 returns every row with parent 500.
	 * getDistrict applies the identical filter.
	 */
	public AMapCityData getCities(int n){
		AMapCityData cityData = new AMapCityData();
		List<AMapCityBean> cities = new ArrayList<AMapCityBean>();
		if(null == cachedCities){
			cachedCities = getAllCities();
		}
		List<AMapCityBean> cityBeanList = cachedCities.getCityBeanList();
		for(int i = 0; i<cityBeanList.size(); i++){
			AMapCityBean cityBean = cityBeanList.get(i);
			if(cityBean.getParent() == n){
				cities.add(cityBean);
			}
		}
		cityData.setCityBeanList(cities);
		return cityData;
	}

	public AMapCityData getDistrict(int n){
		AMapCityData districtData = new AMapCityData();
		List<AMapCityBean> districts = new ArrayList<AMapCityBean>();
		if(null == cachedCities){
			cachedCities = getAllCities();
		}
		List<AMapCityBean> cityBeanList = cachedCities.getCityBeanList();
		for(int i = 0; i<cityBeanList.size(); i++){
			AMapCityBean cityBean = cityBeanList.get(i);
			if(cityBean.getParent() == n){
				districts.add(cityBean);
			}
		}
		districtData.setCityBeanList(districts);
		return districtData;
	}

	/**
	 * Resolves an adcode into the list [district, its parent, that parent's parent].
	 */
	public AMapCityData getInitCities(String adcode){
		AMapCityData resultCityData = new AMapCityData();
		List<AMapCityBean> resultInitCities = new ArrayList<AMapCityBean>();
		AMapCityBean district = null;
		AMapCityBean city = null;
		AMapCityBean province = null;
		if(null == cachedCities){
			cachedCities = getAllCities();
		}
		List<AMapCityBean> cityBeanList = cachedCities.getCityBeanList();
		// The label lets a match in the innermost loop end all three loops once the first full
		// chain is found.
		loop1:
			for(int i = 0; i<cityBeanList.size(); i++){
				AMapCityBean cityBean = cityBeanList.get(i);
				// The row is added before its parents are known, so the list can hold a partial
				// chain; it is published only under the province check below.
				if(cityBean.getAdcode().equals(adcode)){
					district = cityBean;
					resultInitCities.add(district);
						for(int j = 0; j<cityBeanList.size(); j++){
							AMapCityBean parentBean = cityBeanList.get(j);
							// tryParse returns null for a non-numeric or empty adcode, which then
							// matches no parent.
							if(Integer.valueOf(district.getParent()).equals(Ints.tryParse(parentBean.getAdcode()))){
								city = parentBean;
								resultInitCities.add(city);
									for(int k = 0; k<cityBeanList.size(); k++){
										AMapCityBean grandparentBean = cityBeanList.get(k);
										// For example, a district with parent 500 matches a row
										// whose adcode is "500". That row's parent 50 then matches
										// a row with adcode "50", giving [district, city,
										// province].
										if(Integer.valueOf(city.getParent()).equals(Ints.tryParse(grandparentBean.getAdcode()))){
											province = grandparentBean;
											resultInitCities.add(province);
											break loop1;
										}
									}

							}
						}
				}
			}

		// 只有找到完整的区、市、省时才设置结果列表
		if(province != null){
			resultCityData.setCityBeanList(resultInitCities);
		}
		return resultCityData;
	}
	/**
	 * Maps one record. Missing string fields become "". id falls back to 3540 and parent falls
	 * back to 0 when missing. Returns null on JSONException.
	 */
	public AMapCityBean getCityBean(JSONObject jsonObject){
		try {
			int id;
			String name;
			String adcode;
			String citycode;
			String level;
			int parent;
			// getString turns a JSON null into the text "null", so each field is compared with
			// that string and treated as missing.
			if(jsonObject.has("id")&&!jsonObject.getString("id").equals("null")){
				id = Ints.tryParse(jsonObject.getString("id")).intValue();
			}else{
				id =3540;
			}
			if(jsonObject.has("name")){
				if(!jsonObject.getString("name").equals("null")){
					name = jsonObject.getString("name");
				}else{
					name = "";
				}
			}else {
				name = "";
			}

			if(jsonObject.has("adcode")){
				if(!jsonObject.getString("adcode").equals("null")){
					adcode = jsonObject.getString("adcode");
				}else{
					adcode = "";
				}
			}else{
				adcode = "";
			}
			if(jsonObject.has("citycode")){
				if(!jsonObject.getString("citycode").equals("null")){
					citycode= jsonObject.getString("citycode");
				}else{
					citycode= "";
				}
			}else{
				citycode= "";
			}
			if(jsonObject.has("level")){
				if(!jsonObject.getString("level").equals("null")){
					level = jsonObject.getString("level");
				}else{
					level = "";
				}
			}else{
				level = "";
			}
			if(jsonObject.has("parent")&&!jsonObject.getString("parent").equals("null")){
				parent = Ints.tryParse(jsonObject.getString("parent")).intValue();
			}else{
				// A row with parent 0 is picked up only by getCities(0) or getDistrict(0).
				parent = 0;
			}
			AMapCityBean cityBean = new AMapCityBean(id, name, adcode, citycode, level, parent);
			return cityBean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
