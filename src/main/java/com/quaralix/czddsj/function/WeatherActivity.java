/*
 * Shows a three-day forecast for a city name passed in the intent. initData trims the name,
 * displays it and starts WeatherTask. WeatherTask fetches a text response through HttpUtils2 on a
 * background thread, then splits it in onPostExecute on the UI thread into up to three day blocks.
 * Each block goes to a per-day parser that scans prefixed fields and chooses an icon through
 * chooseWeatherIcon. A response that can't be split that far shows an alert instead.
 */
package com.quaralix.czddsj.function;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.http.HttpUtils2;
import com.quaralix.app.utils.LogUtils;

public class WeatherActivity extends BaseActivity implements View.OnClickListener {

	ImageButton backButton;
	ImageView todayIcon;
	ImageView tomorrowIcon;
	ImageView dayAfterIcon;

	TextView cityView;
	TextView todayTempView;
	TextView todayWeatherView;
	TextView tomorrowWeatherView;
	TextView dayAfterWeatherView;

	/**
	 * Created in initData before the task starts, because doInBackground uses it.
	 */
	HttpUtils2 weatherClient;
	/**
	 * May be null when the intent lacks a "city" extra; otherwise it is used both for display and
	 * in the request.
	 */
	String city;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_weather);
		initViews();
		// initViews must come first, because initData writes to cityView.
		initData();
	}

	private void initData() {
		city = this.getIntent().getStringExtra("city");
		if (city != null) {
			// When the name ends with the fixed suffix, every occurrence of that suffix is
			// removed, not only the last one.
			city = city.endsWith("\u5e02") ? city.replace("\u5e02", "") : city;
		}
		weatherClient = new HttpUtils2(WeatherActivity.this);
		cityView.setText(city);
		// The single argument is ignored by doInBackground.
		new WeatherTask().execute("");
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		todayIcon = (ImageView) findViewById(R.id.img_today);
		tomorrowIcon = (ImageView) findViewById(R.id.img_tomorrow);
		dayAfterIcon = (ImageView) findViewById(R.id.img_day_after);

		cityView = (TextView) findViewById(R.id.tv_city);
		todayTempView = (TextView) findViewById(R.id.tv_temper_today);
		todayWeatherView = (TextView) findViewById(R.id.tv_weather_today);
		tomorrowWeatherView = (TextView) findViewById(R.id.tv_weather_tomorrow);
		dayAfterWeatherView = (TextView) findViewById(R.id.tv_weather_day_after);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	/**
	 * 解析今日天气并赋值给控件
	 * 
	 * @param todayWeather
	 */
	private void parseTodayWeather(String todayWeather) {
		// Quotes are removed first, then the block is split on commas. indexOf matches a prefix
		// anywhere in a field, not only at its start.
		todayWeather = todayWeather.replace("'", "");
		String[] basicInfos = todayWeather.split(",");
		String tempStr = "";
		String mainWeatherStr = "";
		String windStr = "";
		if (basicInfos.length > 0) {
			// parser tempStr & mainWeatherStr & windStr
			for (int i = 0; i < basicInfos.length; i++) {
				if (basicInfos[i].indexOf("t1:") != -1) {
					// t1 overwrites tempStr, so a t2 field must come after t1 or its part is lost.
					// For example, "t1:25" then "t2:18" gives "25" plus the unit sign, then "~18"
					// plus the sign.
					tempStr = basicInfos[i].substring(3, basicInfos[i].length())
							+ "\u2103";
				} else if (basicInfos[i].indexOf("t2:") != -1) {
					tempStr += "~"
							+ (basicInfos[i].substring(3, basicInfos[i]
									.length()) + "\u2103");
				} else if (basicInfos[i].indexOf("d1:") != -1) {
					windStr = basicInfos[i].substring(3, basicInfos[i]
							.length());
				} else if (basicInfos[i].indexOf("s1:") != -1) {
					// substring(4) drops the three-character prefix and one more character.
					mainWeatherStr = basicInfos[i].substring(4, basicInfos[i]
							.length());
				}
			}
			// 给UI赋值
			todayTempView.setText(tempStr);
			todayWeatherView.setText(mainWeatherStr);
			todayIcon.setImageResource(chooseWeatherIcon(mainWeatherStr));
		}
	}

	/**
	 * 解析明日天气并赋值给控件
	 * 
	 * @param tomorrowWeather
	 */
	private void parseTomorrowWeather(String tomorrowWeather) {
		// Uses the same field scan as parseTodayWeather, but only the weather text and icon are
		// shown for this day.
		tomorrowWeather = tomorrowWeather.replace("'", "");
		String[] basicInfos = tomorrowWeather.split(",");
		String tempStr = "";
		String mainWeatherStr = "";
		String windStr = "";
		if (basicInfos.length > 0) {
			// parser tempStr & mainWeatherStr & windStr
			for (int i = 0; i < basicInfos.length; i++) {
				if (basicInfos[i].indexOf("t1:") != -1) {
					tempStr = basicInfos[i].substring(3, basicInfos[i].length())
							+ "\u2103";
				} else if (basicInfos[i].indexOf("t2:") != -1) {
					tempStr += "~"
							+ (basicInfos[i].substring(3, basicInfos[i]
									.length()) + "\u2103");
				} else if (basicInfos[i].indexOf("d1:") != -1) {
					windStr = basicInfos[i].substring(3, basicInfos[i]
							.length());
				} else if (basicInfos[i].indexOf("s1:") != -1) {
					mainWeatherStr = basicInfos[i].substring(4, basicInfos[i]
							.length());
				}
			}
			// 给UI赋值
			tomorrowWeatherView.setText(mainWeatherStr);
			tomorrowIcon.setImageResource(chooseWeatherIcon(mainWeatherStr));
		}
	}

	/**
	 * 解析后天天气并赋值给控件
	 * 
	 * @param dayAfterWeather
	 */
	private void parseDayAfterWeather(String dayAfterWeather) {
		// Uses the same field scan as parseTodayWeather and, like tomorrow's, displays only the
		// weather text and icon.
		dayAfterWeather = dayAfterWeather.replace("'", "");
		String[] basicInfos = dayAfterWeather.split(",");
		String tempStr = "";
		String mainWeatherStr = "";
		String windStr = "";
		if (basicInfos.length > 0) {
			// parser tempStr & mainWeatherStr & windStr
			for (int i = 0; i < basicInfos.length; i++) {
				if (basicInfos[i].indexOf("t1:") != -1) {
					tempStr = basicInfos[i].substring(3, basicInfos[i].length())
							+ "\u2103";
				} else if (basicInfos[i].indexOf("t2:") != -1) {
					tempStr += "~"
							+ (basicInfos[i].substring(3, basicInfos[i]
									.length()) + "\u2103");
				} else if (basicInfos[i].indexOf("d1:") != -1) {
					windStr = basicInfos[i].substring(3, basicInfos[i]
							.length());
				} else if (basicInfos[i].indexOf("s1:") != -1) {
					mainWeatherStr = basicInfos[i].substring(4, basicInfos[i]
							.length());
				}
			}
			// 给UI赋值
			dayAfterWeatherView.setText(mainWeatherStr);
			dayAfterIcon.setImageResource(chooseWeatherIcon(mainWeatherStr));
		}
	}

	/**
	 * Branches are tested top to bottom and the first match wins, so text matching several
	 * keywords gets the earlier icon. With no match the result is s_2.
	 */
	private int chooseWeatherIcon(String weatherStr) {
		int resId = R.drawable.s_2;
		if (weatherStr.indexOf("\u591a\u4e91") != -1 && weatherStr.indexOf("\u6674") != -1) { // 晴转多云
			resId = R.drawable.s_1;
		} else if (weatherStr.indexOf("\u591a\u4e91") != -1
				&& weatherStr.indexOf("\u9634") != -1) { // 阴转多云
			resId = R.drawable.s_2;
		} else if (weatherStr.indexOf("\u9634") != -1
				&& weatherStr.indexOf("\u96e8") != -1) { // 阴转雨
			resId = R.drawable.s_3;
		} else if (weatherStr.indexOf("\u6674") != -1
				&& weatherStr.indexOf("\u96e8") != -1) { // 晴转雨
			resId = R.drawable.s_12;
		} else if (weatherStr.indexOf("\u6674") != -1
				&& weatherStr.indexOf("\u96fe") != -1) { // 晴转雾
			resId = R.drawable.s_12;
		} else if (weatherStr.indexOf("\u6674") != -1) {
			resId = R.drawable.s_13; // 晴
		} else if (weatherStr.indexOf("\u591a\u4e91") != -1) { // 多云
			resId = R.drawable.s_2;
		} else if (weatherStr.indexOf("\u96f7\u9635\u96e8") != -1) { // 雷阵雨
			resId = R.drawable.s_7;
		} else if (weatherStr.indexOf("\u9635\u96e8") != -1) { // 阵雨
			resId = R.drawable.s_3;
		} else if (weatherStr.indexOf("\u5c0f\u96e8") != -1) { // 小雨
			resId = R.drawable.s_3;
		} else if (weatherStr.indexOf("\u4e2d\u96e8") != -1) { // 中雨
			resId = R.drawable.s_4;
		} else if (weatherStr.indexOf("\u5927\u96e8") != -1) { // 大雨
			resId = R.drawable.s_5;
		} else if (weatherStr.indexOf("\u66b4\u96e8") != -1) { // 暴雨
			resId = R.drawable.s_5;
		} else if (weatherStr.indexOf("\u51b0\u96f9") != -1) { // 冰雹
			resId = R.drawable.s_6;
		} else if (weatherStr.indexOf("\u5c0f\u96ea") != -1) { // 小雪
			resId = R.drawable.s_8;
		} else if (weatherStr.indexOf("\u4e2d\u96ea") != -1) { // 中雪
			resId = R.drawable.s_9;
		} else if (weatherStr.indexOf("\u5927\u96ea") != -1) { // 大雪
			resId = R.drawable.s_10;
		} else if (weatherStr.indexOf("\u66b4\u96ea") != -1) { // 暴雪
			resId = R.drawable.s_10;
		} else if (weatherStr.indexOf("\u626c\u6c99") != -1) { // 扬沙
			resId = R.drawable.s_11;
		} else if (weatherStr.indexOf("\u6c99\u5c18") != -1) { // 沙尘
			resId = R.drawable.s_11;
		} else if (weatherStr.indexOf("\u96fe") != -1) { // 雾
			resId = R.drawable.s_12;
		}
		return resId;
	}

	/**
	 * Uses raw AsyncTask types. doInBackground runs off the UI thread, and its return value
	 * reaches onPostExecute on the UI thread.
	 */
	private class WeatherTask extends AsyncTask {

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				String weatherInfo = (String) result;
				// The second ';' segment is split on '=' and the part after the first '=' is kept,
				// minus its first and last characters. That text is then split on '}'. For
				// example, y=[P},Q},R}] yields P, ,Q and ,R, and the leading commas only add an
				// empty first field in each parser.
				String[] weatherData = weatherInfo.split(";");
				if (weatherData.length > 1) {
					String weatherDetailInfo = weatherData[1];
					String weatherDetailInfosTemp[] = weatherDetailInfo
							.split("=");
					if (weatherDetailInfosTemp.length > 1) {
						weatherDetailInfo = weatherDetailInfosTemp[1];
						weatherDetailInfo = weatherDetailInfo.substring(1,
								weatherDetailInfo.length() - 1);
						String[] weatherInfos = weatherDetailInfo.split("\\}");
						if (weatherInfos.length > 0) {
							// Only counts of 1 to 3 are parsed. With more blocks nothing is
							// parsed, but the city text is still set.
							if (weatherInfos.length == 1) {
								parseTodayWeather(weatherInfos[0]);
							} else if (weatherInfos.length == 2) {
								parseTodayWeather(weatherInfos[0]);
								parseTomorrowWeather(weatherInfos[1]);
							} else if (weatherInfos.length == 3) {
								parseTodayWeather(weatherInfos[0]);
								parseTomorrowWeather(weatherInfos[1]);
								parseDayAfterWeather(weatherInfos[2]);
							}
							cityView.setText(city);
						}
					} else {
						// All three failure paths show the same alert through AlertUtils.
						AlertUtils.Alert(WeatherActivity.this, "\u67e5\u65e0\u5929\u6c14\u4fe1\u606f");
					}
				} else {
					AlertUtils.Alert(WeatherActivity.this, "\u67e5\u65e0\u5929\u6c14\u4fe1\u606f");
				}
			} else {
				AlertUtils.Alert(WeatherActivity.this, "\u67e5\u65e0\u5929\u6c14\u4fe1\u606f");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The city name is percent-encoded into the query string. Whatever getWeatherByGET
			// returns, including null, is logged and passed to onPostExecute.
			String url = "http://php.weather.sina.com.cn/iframe/index/w_cl.php?code=js&day=2&city="
					+ Uri.encode(city) + "&dfc=3";
			String data = weatherClient.getWeatherByGET(url);
			LogUtils.info(data);
			return data;
		}
	}
}
