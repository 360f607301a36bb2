/*
 * Builds the loopj RequestParams that the driver app sends to its server, and turns the server's
 * JSON replies into beans or plain string lists. Nearly every parser follows the same path. A null
 * reply returns null, and the callback is stored in the shared listener field. If "msg" contains
 * the not-logged-in marker, the parser calls listener.toLogin() and returns null. Otherwise it
 * reads "data", substituting a default for any key that is absent or holds the text "null". Some
 * fields pass through the AesCipher singleton: outgoing values are encrypted, and incoming phone,
 * email, ID and download URL values are decrypted. The helper also uploads a file with a
 * hand-built multipart body, downloads a Bitmap while blocking on a worker thread, and saves a
 * Bitmap as a JPEG.
 */
package com.quaralix.czddsj.http;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.bean.ADBean;
import com.quaralix.czddsj.bean.AsyHttpResponse;
import com.quaralix.czddsj.bean.BankInfo;
import com.quaralix.czddsj.bean.Client;
import com.quaralix.czddsj.bean.Driver;
import com.quaralix.czddsj.bean.DriverAmount;
import com.quaralix.czddsj.bean.DriverCarBean;
import com.quaralix.czddsj.bean.DriverInfo;
import com.quaralix.czddsj.bean.MyAccountInfo;
import com.quaralix.czddsj.bean.MyCompanyInfo;
import com.quaralix.czddsj.bean.MyFanLiInfo;
import com.quaralix.czddsj.bean.MyHistoryOrderInfo;
import com.quaralix.czddsj.bean.MyNoticeInfo;
import com.quaralix.czddsj.bean.MyOrderAmount;
import com.quaralix.czddsj.bean.MyTiXianInfo;
import com.quaralix.czddsj.bean.MyTuiJianInfo;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.listener.ApiCallback;
import com.quaralix.czddsj.main.bean.OrderBean;
import com.quaralix.czddsj.update.AppInfo;
import com.quaralix.app.utils.ContactUtils;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.NetworkUtils;
import com.quaralix.czddsj.utils.crypto.AesCipher;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;
import com.loopj.android.http.RequestParams;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestHelper {
	/**
	 * Used to open LoginActivity, to read the push registration ID and to look up network and
	 * telephony identifiers for the login request.
	 */
	Context context;
	/**
	 * Overwritten by every parser call with the callback passed in; the parsers themselves call
	 * their parameter, not this field.
	 */
	ApiCallback listener;
	/**
	 * Starts false and is turned true by the first toLogin call; nothing shown resets it, so one
	 * helper instance opens the login screen at most once.
	 */
	boolean loginRedirected;

	public ApiRequestHelper(Context context) {
		this.context = context;
	}

	/**
	 * The guard only lets the body run while the flag is false, so the toggle after startActivity
	 * always leaves it true and every later call does nothing.
	 */
	public void toLogin() {
		if (!loginRedirected) {
			context.startActivity(new Intent(context, LoginActivity.class));
			loginRedirected = !loginRedirected;
		}
	}

	/**
	 * Makes sure the push service runs so a registration ID can be read, then packs the
	 * credentials with the device's IP, MAC address, port, IMEI and IMSI. The password is put as
	 * given; only some other builders pass fields through AesCipher.
	 */
	public RequestParams geLoginParams(String key, String pwd) {
		JPushInterface.init(MyApp.getInstance());
		// Only a stopped push service is resumed. The 1500 ms sleep then blocks the calling
		// thread, giving the service time to come back before the registration ID is read.
		if (JPushInterface.isPushStopped(MyApp.getInstance())) {
			JPushInterface.resumePush(MyApp.getInstance());
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				// An interrupt only cuts the wait short; the method still goes on and reads
				// whatever registration ID is available.
				e.printStackTrace();
			}
		}
		String registrationID = JPushInterface.getRegistrationID(context);
		RequestParams params = new RequestParams();
		params.put("username", key);
		params.put("registrationId", registrationID);
		params.put("password", pwd);
		params.put("landingIp", NetworkUtils.getIpAddress(context));
		params.put("macAddress", NetworkUtils.getMacAddress());
		params.put("port", NetworkUtils.getIpPort());
		params.put("landingIMEI", ContactUtils.getIMEI(context));
		params.put("landingIMSI", ContactUtils.getIMSI(context));
		return params;
	}

	/**
	 * The ad type is sent as an int next to the city code; the reply is read by getADInfoByJson.
	 */
	public RequestParams getADBeanParams(String cityCode, int type) {
		RequestParams params = new RequestParams();
		params.put("cityCode", cityCode);
		params.put("type", type);
		return params;
	}

	public RequestParams getCarInfosParams(double latitude, double longitude,
			String cityCode, String serviceType) {
		// The cityCode argument goes out under the key "type", not "cityCode". serviceType must be
		// non-null because equalsIgnoreCase is called on it.
		RequestParams params = new RequestParams();
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("type", cityCode);
		// serviceType为0或1时按44上传
		if (serviceType.equalsIgnoreCase("0")
				|| serviceType.equalsIgnoreCase("1")) {
			serviceType = "44";
		}
		// Example: "2" is sent unchanged, while "1" is sent as "44", the code that type2String
		// labels as the express service.
		params.put("serviceType", serviceType);
		return params;
	}

	public RequestParams getAdcodeParams(String cityCode) {
		RequestParams params = new RequestParams();
		params.put("cityCode", cityCode);
		return params;
	}

	public RequestParams getTakeOrderParams(long orderId) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		return params;
	}

	public RequestParams getTakeTraverOrderParams(int id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		return params;
	}

	/**
	 * The boolean becomes the text "1" or "0"; the time window is sent in both cases.
	 */
	public RequestParams getDJOnLineParams(boolean isDJ, long start, long end) {
		String status = "";
		if (isDJ) {
			status = "1";
		} else {
			status = "0";
		}
		RequestParams params = new RequestParams();
		params.put("status", status);
		params.put("startTime", start);
		params.put("endTime", end);
		return params;
	}

	public RequestParams getOnLineParams(int carID, boolean isOnline,
			long start, long end) {
		RequestParams params = new RequestParams();
		// Going online sends only the car id. Going offline sends carId 0 together with the start
		// and end of the shift window.
		if (isOnline) {
			params.put("carId", carID);
		} else {
			params.put("carId", 0);
			params.put("startTime", start);
			params.put("endTime", end);
		}
		return params;
	}

	/**
	 * Unlike upDateLocationParams, this variant also sends accuracy and a timestamp.
	 */
	public RequestParams getupDateLocationParams(LocationInfo localInfo) {
		RequestParams params = new RequestParams();
		params.put("longitude", localInfo.getLongitude());
		params.put("latitude", localInfo.getLatitude());
		params.put("speed", localInfo.getSpeed());
		params.put("orientation", localInfo.getOrientation());
		// The timestamp is the device clock at the moment the params are built, not the time of
		// the location fix.
		params.put("timestamp", System.currentTimeMillis());
		params.put("type", localInfo.getType());
		params.put("accuracy", localInfo.getAccuracy());
		return params;
	}

	/**
	 * The order number from getNo() is sent under the key "time"; the start and end addresses go
	 * under "start" and "end".
	 */
	public RequestParams getCreateOrderParams(OrderInfo orderInfo) {
		RequestParams params = new RequestParams();
		params.put("distance", orderInfo.getDistance());
		params.put("time", orderInfo.getNo());
		params.put("phone", orderInfo.getPhone());
		params.put("startLongitude", orderInfo.getStartLongitude());
		params.put("startLatitude", orderInfo.getStartLatitude());
		params.put("endLongitude", orderInfo.getEndLongitude());
		params.put("endLatitude", orderInfo.getEndLatitude());
		params.put("start", orderInfo.getReservationAddress());
		params.put("end", orderInfo.getDestination());
		return params;
	}

	/**
	 * The order id goes under "id" and the wait time under "waitMinutes"; the reply is parsed by
	 * getOrderAmountByJson.
	 */
	public RequestParams getCalAmountParams(long orderId, double distance,
			int waitTime) {
		RequestParams params = new RequestParams();
		params.put("distance", distance);
		params.put("id", orderId);
		params.put("waitMinutes", waitTime);
		return params;
	}

	public RequestParams getOrderStartedParams(long orderId) {
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		return params;
	}

	/**
	 * A shorter location payload: no timestamp and no accuracy.
	 */
	public RequestParams upDateLocationParams(LocationInfo localInfo) {
		RequestParams params = new RequestParams();
		params.put("longitude", localInfo.getLongitude());
		params.put("latitude", localInfo.getLatitude());
		params.put("speed", localInfo.getSpeed());
		params.put("orientation", localInfo.getOrientation());
		params.put("type", localInfo.getType());
		return params;
	}

	/**
	 * Distance and wait minutes are taken from the order bean's measured values, while the three
	 * extra fees and the pay type come from the arguments.
	 */
	public RequestParams getorderArrivedAmountParams(OrderBean currentOrder,
			double roadToll, double remoteFee, double otherCharges,
			int payType) {
		RequestParams params = new RequestParams();
		params.put("id", currentOrder.getId());
		params.put("distance", currentOrder.getRealDistance());
		params.put("waitMinutes", currentOrder.getWaitTime());
		params.put("roadToll", roadToll);
		params.put("remoteFee", remoteFee);
		params.put("otherCharges", otherCharges);
		params.put("payType", payType);
		return params;
	}

	public RequestParams getHistoryOrderParams(int type, int serviceType) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("serviceType", serviceType);
		return params;
	}

	/**
	 * The measured wait is sent under "waitTime", whereas getCalAmountParams uses "waitMinutes"
	 * for the same kind of value.
	 */
	public RequestParams getUpDateDistanceAndWaitTimeParams(long orderid,
			double realDistance, int realWaitMinute) {
		RequestParams params = new RequestParams();
		params.put("id", orderid);
		params.put("realDistance", realDistance);
		params.put("waitTime", realWaitMinute);
		return params;
	}

	/**
	 * Maps the snake-case Driver getters onto the camelCase keys the update endpoint expects.
	 */
	public RequestParams getUpDateDriverParams(Driver d) {
		RequestParams params = new RequestParams();
		params.put("postCode", d.getPost_code());
		params.put("nickName", d.getNick_name());
		params.put("county", d.getCounty());
		params.put("province", d.getProvince());
		params.put("city", d.getCity());
		params.put("address", d.getAddress());
		params.put("email", d.getEmail());
		params.put("gender", d.getGender());
		params.put("certificateNo", d.getCertificate_no());
		params.put("realName", d.getReal_name());
		return params;
	}

	public RequestParams getUpdateMessageParams(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		return params;
	}

	public RequestParams getCheckAppParams(int version) {
		RequestParams params = new RequestParams();
		params.put("version", version);
		return params;
	}

	/**
	 * The new end point goes out as "lat", "lon" and "title", and the measured distance as
	 * "distance".
	 */
	public RequestParams getUpdateEndPointParams(long id, double endLat,
			double endLong, String destination, double realDistance,
			int realWaitMinute) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("lat", endLat);
		params.put("lon", endLong);
		params.put("title", destination);
		params.put("distance", realDistance);
		return params;
	}

	public RequestParams getReservationOrderParams(int orderId) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		return params;
	}

	/**
	 * Only the ID card number goes through AesCipher; both password fields are put as given.
	 */
	public RequestParams getModifyPayPwdParams(String idCard, String payPwd,
			String payPwd2) {
		RequestParams params = new RequestParams();
		params.put("idCard", AesCipher.getInstance().encrypt(idCard));
		params.put("password", payPwd);
		params.put("repassword", payPwd2);
		return params;
	}

	/**
	 * The bankBin argument is sent under the key "bankName".
	 */
	public RequestParams getChooseBankParams(int pageIndex, int pageSize,
			String bankBin) {
		RequestParams params = new RequestParams();
		params.put("bankName", bankBin);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * Here the name and the bank number go under separate keys, "bankName" and "bankBin".
	 */
	public RequestParams getBankParams(int pageIndex, int pageSize,
			String bankName, String no) {
		RequestParams params = new RequestParams();
		params.put("bankName", bankName);
		params.put("bankBin", no);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		return params;
	}

	public RequestParams getTiXianHistoryParams(int pageIndex, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		return params;
	}

	public RequestParams getMyAccountInfoParams(int pageIndex, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * The keys do not match the argument names, so keep this mapping when changing it. bankId is
	 * encrypted as "bankNo" and bankName is encrypted as "bankName". bankNo is sent as "khBack"
	 * and bankFullName as "bankId", both unencrypted.
	 */
	public RequestParams getTiXianParams(String bankId, String bankName,
			String bankNo, String bankFullName, String amount) {
		RequestParams params = new RequestParams();
		params.put("bankNo", AesCipher.getInstance().encrypt(bankId));
		params.put("bankName", AesCipher.getInstance().encrypt(bankName));
		params.put("khBack", bankNo);
		params.put("bankId", bankFullName);
		params.put("amount", amount);
		return params;
	}

	public RequestParams getTiXianPwdParams(String psd) {
		RequestParams params = new RequestParams();
		params.put("password", psd);
		return params;
	}

	public RequestParams getCustomerLocationParams(BigDecimal id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		return params;
	}

	public RequestParams getRechargeParams(String amount) {
		RequestParams params = new RequestParams();
		params.put("amount", amount);
		return params;
	}

	/**
	 * RequestParams.put with a File throws FileNotFoundException when the file is missing. In that
	 * case the exception is only printed, and the returned params carry no "profile_picture".
	 */
	public RequestParams getUpdateFileParams(String filePath) {
		File file = new File(filePath);
		RequestParams params = new RequestParams();
		try {
			params.put("profile_picture", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}

	public RequestParams getUpdateFileParams(File file) {
		RequestParams params = new RequestParams();
		try {
			params.put("profile_picture", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * versionCode is put after the file, so when the file is missing the exception skips it too
	 * and the params are returned empty.
	 */
	public RequestParams getUpdateCrashFileParams(File file, int versionCode) {
		RequestParams params = new RequestParams();
		try {
			params.put("profile_picture", file);
			params.put("versionCode", versionCode);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * The returned list always starts with status and msg. What follows depends on the first key
	 * found in "data": token gives token and secret, and path gives path, name and type. plate_no
	 * adds nothing, serviceTime adds serviceTime and type, and deposit_amount1 adds three amounts.
	 * For example, data {"serviceTime":"30"} gives [status, msg, "30", "1"].
	 */
	public List<String> resultByJson(String json, ApiCallback listener) {
		List<String> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;

		try {
			data = new ArrayList<String>();
			JSONObject jsonObject = new JSONObject(json);
			// A missing "status" throws JSONException, which the catch turns into a null result.
			String status = jsonObject.getString("status");
			String msg = "";
			if (jsonObject.has("msg")) {
				msg = jsonObject.getString("msg");
			}
			data.add(status);
			data.add(msg);
			// status and msg are already in the list, but the not-logged-in case still returns
			// null, so callers must treat null as "redirected or unparsable".
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			// getString reads a JSON null as the text "null". A data member that is absent, null
			// or empty therefore yields just [status, msg].
			if (!jsonObject.has("data")
					|| jsonObject.getString("data").equalsIgnoreCase("null")
					|| jsonObject.getString("data").equalsIgnoreCase("")) {
				return data;
			}
			// If "data" is an array or a plain value rather than an object, getJSONObject throws
			// and the method returns null.
			JSONObject jo = jsonObject.getJSONObject("data");
			String token = "", secret = "";
			String name = "", type = "", plate_no = "";
			String deposit_amount1 = "", deposit_amount2 = "", deposit_amount3 = "";
			if (jo != null) {
				if (jo.has("token")) {
					token = (String) jo.get("token");
					// When "token" is present, "secret" must be present too; otherwise get throws
					// JSONException and the whole result becomes null.
					secret = (String) jo.get("secret");
					data.add(token);
					data.add(secret);
					return data;
				} else if (jo.has("path")) {
					token = (String) jo.get("path");
					name = (String) jo.get("name");
					type = (String) jo.get("type");
					data.add(token);
					data.add(name);
					data.add(type);
					return data;
				} else if (jo.has("plate_no")) {
					// 车辆信息不追加数据
				} else if (jo.has("serviceTime")) {
					String serviceTime = "0";
					// This branch is entered only when serviceTime exists. The defaults therefore
					// matter only for "type", which becomes "1" when absent.
					String upShangBan = "1";
					if (jo.has("serviceTime")) {
						serviceTime = jo.getString("serviceTime");
					}
					if (jo.has("type")) {
						upShangBan = jo.getString("type");
					}
					data.add(serviceTime);
					data.add(upShangBan);
				} else if (jo.has("deposit_amount1")) {
					// Any of the three deposit amounts missing from the reply is reported as "0".
					deposit_amount1 = "0";
					deposit_amount2 = "0";
					deposit_amount3 = "0";
					if (jo.has("deposit_amount1")) {
						deposit_amount1 = jo.getString("deposit_amount1");
					}
					if (jo.has("deposit_amount2")) {
						deposit_amount2 = jo.getString("deposit_amount2");
					}
					if (jo.has("deposit_amount3")) {
						deposit_amount3 = jo.getString("deposit_amount3");
					}
					data.add(deposit_amount1);
					data.add(deposit_amount2);
					data.add(deposit_amount3);
				}
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Keeps "data" as raw text in the third slot, so the caller parses the payment payload itself.
	 * The result is [status, msg, data], with "" for a missing msg or data.
	 */
	public List<String> wxPayInforesultByJson(String json,
			ApiCallback listener) {
		List<String> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = "";
			if (jsonObject.has("msg")) {
				msg = jsonObject.getString("msg");
			}
			String body = "";
			if (jsonObject.has("data")) {
				body = jsonObject.getString("data");
			}
			// On the not-logged-in marker nothing is returned but null, after the listener is
			// told. Any exception, not just JSONException, also leads to null.
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
			} else {
				data.add(status);
				data.add(msg);
				data.add(body);
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * "data" must be an array; if it is absent or not an array, getJSONArray throws and null is
	 * returned. Numeric fields that are absent or "null" become 0, and id is read as a double.
	 */
	public List<DriverInfo> driverInfoByJson(String json, ApiCallback listener) {
		List<DriverInfo> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new ArrayList<DriverInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = "";
			if (jsonObject.has("msg")) {
				msg = jsonObject.getString("msg");
			}
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			JSONArray jA = jsonObject.getJSONArray("data");
			if (jA == null) {
				return data;
			} else {
				for (int i = 0; i < jA.length(); i++) {
					JSONObject item = jA.getJSONObject(i);
					String phone = item.has("phone") ? item
							.getString("phone") : "";
					String nickName = item.has("nick_name") ? item
							.getString("nick_name") : "";
					// The "null" text check comes before getDouble because getDouble throws on
					// that text. A JSON null therefore becomes 0 instead of failing the whole
					// list.
					double orientation = item.has("orientation") ? (item
							.getString("orientation").equalsIgnoreCase("null") ? 0
							: item.getDouble("orientation")) : 0;
					double id = item.has("id") ? (item.getString(
							"id").equalsIgnoreCase("null") ? 0 : item
							.getDouble("id")) : 0;
					double latitude = item.has("latitude") ? (item
							.getString("latitude").equalsIgnoreCase("null") ? 0
							: item.getDouble("latitude")) : 0;
					double longitude = item.has("longitude") ? (item
							.getString("longitude").equalsIgnoreCase("null") ? 0
							: item.getDouble("longitude"))
							: 0;
					DriverInfo driverInfo = new DriverInfo(phone, nickName,
							orientation, id, latitude, longitude);
					data.add(driverInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	/**
	 * A "null" data member returns null, not an empty bean. An array becomes a DriverCarBean whose
	 * car list may be empty.
	 */
	public DriverCarBean DriverCarsByJson(String json, ApiCallback listener) {
		DriverCarBean data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new DriverCarBean();
		List<DriverCarBean.DriverCar> carList = new ArrayList<DriverCarBean.DriverCar>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = "";
			if (jsonObject.has("msg")) {
				msg = jsonObject.getString("msg");
			}
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (jsonObject.getString("data").equalsIgnoreCase("null")) {
				return null;
			}
			JSONArray jA = jsonObject.getJSONArray("data");
			if (jA == null) {
				return data;
			} else {
				for (int i = 0; i < jA.length(); i++) {
					JSONObject item = jA.getJSONObject(i);
					// Ints.tryParse gives null for text that is not an integer. The result is
					// unboxed into an int here.
					int id = item.has("id") ? (item.getString(
							"id").equalsIgnoreCase("null") ? 0
							: Ints.tryParse(item.getString("id")))
							: 0;
					String plate_no = item.has("plate_no") ? item
							.getString("plate_no") : "";
					String color = item.has("color") ? item
							.getString("color") : "";
					String brand = item.has("brand") ? item
							.getString("brand") : "";
					String model = item.has("model") ? item
							.getString("model") : "";
					String type = item.has("type") ? item
							.getString("type") : "";
					// DriverCar is an inner class, so each one is created through the outer bean
					// instance.
					DriverCarBean.DriverCar driverCar = data.new DriverCar(id, plate_no,
							color, brand, model, type);
					carList.add(driverCar);
				}
				data.setDriverCars(carList);
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The only parser that checks status before the login marker. Any status other than "OK" is
	 * reported through onError with an AsyHttpResponse and returns null.
	 */
	public MyOrderAmount getOrderAmountByJson(String json, ApiCallback listener) {
		MyOrderAmount data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;

		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// Falls back to "message" when "msg" is absent. If neither key exists, getString
			// throws and the method returns null.
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (!status.equalsIgnoreCase("OK")) {
				if (listener != null) {
					listener.onError(new AsyHttpResponse(status, msg));
				}
				return null;
			}
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			JSONObject jo = jsonObject.getJSONObject("data");
			if (jo != null) {
				double baseAmount = jo.has("baseAmount") ? (jo.getString(
						"baseAmount").equalsIgnoreCase("null") ? 0 : jo
						.getDouble("baseAmount")) : 0;
				double distanceAmount = jo.has("distanceAmount") ? (jo
						.getString("distanceAmount").equalsIgnoreCase("null") ? 0
						: jo.getDouble("distanceAmount"))
						: 0;
				double totalAmount = jo.has("totalAmount") ? (jo.getString(
						"totalAmount").equalsIgnoreCase("null") ? 0 : jo
						.getDouble("totalAmount")) : 0;
				double timeAmount = jo.has("timeAmount") ? (jo.getString(
						"timeAmount").equalsIgnoreCase("null") ? 0 : jo
						.getDouble("timeAmount")) : 0;
				double waitAmount = jo.has("waitAmount") ? (jo.getString(
						"waitAmount").equalsIgnoreCase("null") ? 0 : jo
						.getDouble("waitAmount")) : 0;
				// typeId defaults to 1 and is handed to MyOrderAmount as text. waitAmount is set
				// separately because the constructor takes no wait fee.
				int typeId = jo.has("typeId") ? (jo.getString("typeId")
						.equalsIgnoreCase("null") ? 1 : jo.getInt("typeId")) : 1;
				data = new MyOrderAmount(typeId + "", totalAmount, baseAmount, distanceAmount,
						timeAmount);
				data.setWaitAmount(waitAmount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	/**
	 * Reads the balance, today's, yesterday's and this month's totals, each 0 when absent or
	 * "null". A missing or non-object "data" throws inside the try and ends in null.
	 */
	public DriverAmount getDriverYeAmountByJson(String json,
			ApiCallback listener) {
		DriverAmount da = null;
		if (json == null) {
			return da;
		}
		this.listener = listener;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			// 获取返回信息
			JSONObject jo = jsonObject.getJSONObject("data");
			if (jo != null) {
				double ye = jo.has("ye") ? (jo.getString("ye").equalsIgnoreCase(
						"null") ? 0 : jo.getDouble("ye")) : 0;
				double today = jo.has("today") ? (jo.getString("today")
						.equalsIgnoreCase("null") ? 0 : jo
						.getDouble("today")) : 0;
				double yesterday = jo.has("yesterday") ? (jo
						.getString("yesterday").equalsIgnoreCase("null") ? 0
						: jo.getDouble("yesterday")) : 0;
				double month = jo.has("month") ? (jo.getString("month")
						.equalsIgnoreCase("null") ? 0 : jo.getDouble("month"))
						: 0;
				da = new DriverAmount(ye, today, yesterday, month);
				return da;
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each array element is turned into an OrderInfo by orderInfoByJson. A "null" data member
	 * returns null, while an empty array returns an empty list.
	 */
	public List<OrderInfo> getOrderInfosByJson(String json,
			ApiCallback listener) {
		List<OrderInfo> orderList = null;
		if (json == null) {
			return orderList;
		}
		this.listener = listener;
		orderList = new ArrayList<OrderInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: "";
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (jsonObject.getString("data").equalsIgnoreCase("null")) {
				return null;
			} else {
				JSONArray jA = jsonObject.getJSONArray("data");
				if (jA == null) {
					return orderList;
				} else {
					for (int i = 0; i < jA.length(); i++) {
						JSONObject item = jA.getJSONObject(i);
						orderList.add(orderInfoByJson(item));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return orderList;
	}

	/**
	 * Parses a single order object. Any JSONException, including one from orderInfoByJson, is
	 * caught and the still-null info is returned.
	 */
	public OrderInfo getCreatedOrderInfosByJson(String json,
			ApiCallback listener) {
		OrderInfo info = null;
		if (json == null) {
			return info;
		}
		this.listener = listener;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: "";
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (jsonObject.getString("data").equalsIgnoreCase("null")) {
				return null;
			} else {
				JSONObject jo = null;
				if (jsonObject.has("data")) {
					jo = jsonObject.getJSONObject("data");
				}
				if (jo != null) {
					info = orderInfoByJson(jo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Text fields that are absent become "". The money and distance fields distance, remote_fee,
	 * road_toll and other_charges default to "0" so they can be shown or summed as numbers.
	 */
	@SuppressWarnings("null")
	public List<MyHistoryOrderInfo> getHistoryOrderInfoByJson(String json,
			ApiCallback listener) {
		List<MyHistoryOrderInfo> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new ArrayList<MyHistoryOrderInfo>();
		List<String> dataList = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			dataList.add(status);
			dataList.add(msg);
			// Uses case-sensitive equals, unlike most sibling checks, so only the exact lowercase
			// "null" returns null here.
			if (jsonObject.getString("data").equals("null")) {
				return null;
			}
			JSONArray jA = jsonObject.getJSONArray("data");
			if (jA == null) {
				return data;
			} else {
				for (int i = 0; i < jA.length(); i++) {
					JSONObject item = jA.getJSONObject(i);
					int id = item.has("id") ? (item.getString(
							"id").equalsIgnoreCase("null") ? 0
							: Ints.tryParse(item.getString("id")))
							: 0;
					String no = item.has("no") ? item
							.getString("no") : "";
					String create_time = item.has("create_time") ? item
							.getString("create_time") : "";
					String setouttime = item.has("setouttime") ? item
							.getString("setouttime") : "";
					String status2 = item.has("status") ? item
							.getString("status") : "";
					String phone = item.has("phone") ? item
							.getString("phone") : "";
					// The customer's real name is shortened by formatTitle before it is stored.
					String real_name = formatTitle(item.has("real_name") ? item
							.getString("real_name") : "");
					String pay_status = item.has("pay_status") ? item
							.getString("pay_status") : "";
					String real_pay = item.has("real_pay") ? item
							.getString("real_pay") : "";
					String reservation_address = item
							.has("reservation_address") ? item
							.getString("reservation_address") : "";
					String destination = item.has("destination") ? item
							.getString("destination") : "";
					String distance = item.has("distance") ? item
							.getString("distance") : "0";
					String remote_fee = item.has("remote_fee") ? item
							.getString("remote_fee") : "0";
					String road_toll = item.has("road_toll") ? item
							.getString("road_toll") : "0";
					String other_charges = item.has("other_charges") ? item
							.getString("other_charges") : "0";
					MyHistoryOrderInfo info = new MyHistoryOrderInfo(id, no,
							create_time, status2, pay_status, real_pay,
							reservation_address, destination);
					info.setPhone(phone);
					info.setReal_name(real_name);
					info.setSetouttime(setouttime);
					info.setDistance(distance);
					info.setRemote_fee(remote_fee);
					info.setRoad_toll(road_toll);
					info.setOther_charges(other_charges);
					data.add(info);
				}
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 取姓氏，拼成"X先生/女士"
	private String formatTitle(String name) {
		if (name.length() == 3 || name.length() == 2) {
			name = name.substring(0, 1);
		} else if (name.length() > 3) {
			name = name.substring(0, 2);
		}
		name += "先生/女士";
		Log.i("BAIDUMAPFORTEST", "getMyOrderDriver: " + name);
		return name;
	}

	/**
	 * Needs status "OK"; otherwise msg goes to onError and null is returned. An empty array also
	 * returns null rather than an empty list, so callers cannot tell "no banks" apart from a
	 * failure by the result alone.
	 */
	public List<BankInfo> getBankInfos(String json, ApiCallback listener) {
		List<BankInfo> bankInfos = null;
		if (json == null) {
			return null;
		}
		this.listener = listener;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (status.equalsIgnoreCase("OK")) {
				if (!jsonObject.has("data")
						|| jsonObject.getString("data") == null) {
					return bankInfos;
				}
				JSONArray jA = jsonObject.getJSONArray("data");
				if (jA == null || jA.length() <= 0) {
					bankInfos = null;
				} else {
					bankInfos = new ArrayList<BankInfo>();
					for (int i = 0; i < jA.length(); i++) {
						JSONObject item = jA.getJSONObject(i);
						String bankName = item.has("bankName") ? (item
								.getString("bankName").equalsIgnoreCase("null") ? ""
								: item.getString("bankName"))
								: "";
						String id = item.has("id") ? (item
								.getString("id").equalsIgnoreCase("null") ? ""
								: item.getString("id")) : "";
						BankInfo info = new BankInfo(bankName, id);
						if (info != null) {
							bankInfos.add(info);
						}
					}
				}
			} else {
				if (listener != null) {
					listener.onError(msg);
				}
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return bankInfos;
	}

	/**
	 * Same flow as getBankInfos. Each record's amount defaults to "0", id and createTime to "",
	 * and status to "0".
	 */
	public List<MyTiXianInfo> getTiXianHistoryInfos(String json,
			ApiCallback listener) {
		List<MyTiXianInfo> tiXianInfos = null;
		if (json == null) {
			return null;
		}
		this.listener = listener;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (status.equalsIgnoreCase("OK")) {
				if (!jsonObject.has("data")
						|| jsonObject.getString("data") == null) {
					return tiXianInfos;
				}

				JSONArray jA = jsonObject.getJSONArray("data");
				if (jA == null || jA.length() <= 0) {
					tiXianInfos = null;
				} else {
					tiXianInfos = new ArrayList<MyTiXianInfo>();
					for (int i = 0; i < jA.length(); i++) {
						JSONObject item = jA.getJSONObject(i);
						String amount = item.has("amount") ? (item
								.getString("amount").equalsIgnoreCase("null") ? "0"
								: item.getString("amount"))
								: "0";
						String id = item.has("id") ? (item
								.getString("id").equalsIgnoreCase("null") ? ""
								: item.getString("id")) : "";
						String status2 = item.has("status") ? (item
								.getString("status").equalsIgnoreCase("null") ? "0"
								: item.getString("status"))
								: "0";
						// Status codes 0, 1 and 2 become the pending, approved and failed review
						// labels. Any other value is kept as the raw text, and an absent status
						// counts as "0" and so shows as pending.
						switch (status2) {
						case "0":
							status2 = "待审核";
							break;
						case "1":
							status2 = "审核通过";
							break;
						case "2":
							status2 = "审核失败";
							break;

						default:
							break;
						}
						String createTime = item.has("createTime") ? (item
								.getString("createTime")
								.equalsIgnoreCase("null") ? "" : item
								.getString("createTime"))
								: "";
						MyTiXianInfo info = new MyTiXianInfo(amount, id,
								status2, createTime);
						if (info != null) {
							tiXianInfos.add(info);
						}
					}
				}
			} else {
				if (listener != null) {
					listener.onError(msg);
				}
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return tiXianInfos;
	}

	/**
	 * Same OK check and empty-array-to-null rule as getBankInfos. Note that MyAccountInfo takes id
	 * before amount, the reverse of MyTiXianInfo.
	 */
	public List<MyAccountInfo> getMyAccountInfos(String json,
			ApiCallback listener) {
		List<MyAccountInfo> accountInfos = null;
		if (json == null) {
			return null;
		}
		this.listener = listener;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (status.equalsIgnoreCase("OK")) {
				if (!jsonObject.has("data")
						|| jsonObject.getString("data") == null) {
					return accountInfos;
				}

				JSONArray jA = jsonObject.getJSONArray("data");
				if (jA == null || jA.length() <= 0) {
					accountInfos = null;
				} else {
					accountInfos = new ArrayList<MyAccountInfo>();
					for (int i = 0; i < jA.length(); i++) {
						JSONObject item = jA.getJSONObject(i);
						String amount = item.has("amount") ? (item
								.getString("amount").equalsIgnoreCase("null") ? "0"
								: item.getString("amount"))
								: "0";
						String id = item.has("id") ? (item
								.getString("id").equalsIgnoreCase("null") ? ""
								: item.getString("id")) : "";
						String remark = item.has("remark") ? (item
								.getString("remark").equalsIgnoreCase("null") ? ""
								: item.getString("remark")) : "";
						String no = item.has("no") ? (item
								.getString("no").equalsIgnoreCase("null") ? ""
								: item.getString("no")) : "";
						String createTime = item.has("create_time") ? (item
								.getString("create_time")
								.equalsIgnoreCase("null") ? "" : item
								.getString("create_time")) : "";
						MyAccountInfo info = new MyAccountInfo(id, amount,
								remark, no, createTime);
						if (info != null) {
							accountInfos.add(info);
						}
					}
				}
			} else {
				if (listener != null) {
					listener.onError(msg);
				}
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return accountInfos;
	}

	/**
	 * Returns null when "data" is absent or "null". An empty array returns an empty list, and
	 * otherwise one MyFanLiInfo per element is built from amount (parsed with Doubles.tryParse)
	 * and create_time.
	 */
	public List<MyFanLiInfo> getFanLiInfoByJson(String json,
			ApiCallback listener) {
		List<MyFanLiInfo> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new ArrayList<MyFanLiInfo>();
		List<String> dataList = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			dataList.add(status);
			dataList.add(msg);
			if (jsonObject == null) {
				return null;
			}
			if (jsonObject.has("data")
					&& !jsonObject.getString("data").equals("null")) {
				JSONArray jA = jsonObject.getJSONArray("data");
				data = new ArrayList<MyFanLiInfo>();
				if (jA == null || jA.length() == 0) {
					return data;
				} else {
					for (int i = 0; i < jA.length(); i++) {
						JSONObject item = jA.getJSONObject(i);
						double amount = item.has("amount") ? (item
								.getString("amount").equalsIgnoreCase("null") ? 0
								: Doubles.tryParse(item
										.getString("amount")))
								: 0;
						String createTime = item.has("create_time") ? (item
								.getString("create_time")
								.equalsIgnoreCase("null") ? "" : item
								.getString("create_time")) : "";
						MyFanLiInfo info = new MyFanLiInfo(amount, createTime);
						data.add(info);
					}
					return data;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Maps a service name to its numeric code and is the inverse of serviceType2String. Any
	 * unrecognized name falls back to 4, the code for the express service.
	 */
	public int getIntServiceType(String serviceName) {
		int serviceType = 4;
		switch (serviceName) {
		case "快车":
			serviceType = 4;
			break;
		case "代驾":
			serviceType = 2;
			break;
		case "专车":
			serviceType = 1;
			break;
		case "出租车":
			serviceType = 3;
			break;

		default:
			break;
		}
		return serviceType;
	}

	/**
	 * A data object without an "email" key is treated as no profile and returns null. Any
	 * exception, including one from unboxing a failed parse, is logged and leaves the result null.
	 */
	public Client getClientInfoByJson(String json, ApiCallback listener) {
		Client cl = null;
		if (json == null) {
			return cl;
		}
		this.listener = listener;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: "";
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			JSONObject jO = jsonObject.getJSONObject("data");
			if (jO == null || !jO.has("email")) {
				return null;
			}
			// No client object or status list is passed, so the Client built by getClientByJson
			// gets a null status list.
			cl = getClientByJson(null, jO, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "getClientInfoByJson: " + e);
		}

		return cl;
	}

	/**
	 * Same checks as getClientInfoByJson, but a "null" data member returns early and the object is
	 * built by driverByJson, which decrypts the personal fields.
	 */
	public Driver getDriverByJson(String json, ApiCallback listener) {
		Driver cl = null;
		if (json == null) {
			return cl;
		}
		this.listener = listener;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: "";
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (jsonObject.getString("data").equalsIgnoreCase("null")) {
				return null;
			}
			JSONObject jO = jsonObject.getJSONObject("data");
			if (jO == null || !jO.has("email")) {
				return null;
			}
			cl = driverByJson(jO, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "getClientInfoByJson: " + e);
		}

		return cl;
	}

	/**
	 * A non-empty array fills the ADBean through ADBeanByJson. An empty array returns the bean
	 * with no ads set, not null, and any exception returns null.
	 */
	public ADBean getADInfoByJson(String json, ApiCallback listener) {
		ADBean data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new ADBean();
		List<ADBean.ADInfo> adList = new ArrayList<ADBean.ADInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = "";
			if (jsonObject.has("msg")) {
				msg = jsonObject.getString("msg");
			}
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			JSONArray jA = jsonObject.getJSONArray("data");
			if (jA != null & jA.length() != 0) {
				data = ADBeanByJson(jA, data, adList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "getClientInfoByJson: " + e);
			data = null;
		}

		return data;
	}

	/**
	 * id, version and force default to 0 and version_no to "1.1.0". The file path is decrypted
	 * with AesCipher before it is stored as the download URL. Any failure, including a missing
	 * "data", is logged and returns null.
	 */
	public AppInfo getAPPInfoByJson(String json, ApiCallback listener) {
		AppInfo data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// 返回信息
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: "";
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (jsonObject.get("data") == null) {
				return null;
			}
			JSONObject jO = jsonObject.getJSONObject("data");
			if (jO == null) {
				return null;
			}
			int version = 0;
			int id = jO.has("id") ? jO.getString("id").equalsIgnoreCase("null") ? 0
					: Ints.tryParse(jO.getString("id")) : 0;
			version = jO.has("version") ? (jO.getString("version")
					.equalsIgnoreCase("null") ? 0 : Ints.tryParse(jO
					.getString("version"))) : 0;
			int force = jO.has("force") ? (jO.getString("force")
					.equalsIgnoreCase("null") ? 0 : Ints.tryParse(jO
					.getString("force"))) : 0;
			String versionNo = jO.has("version_no") ? jO
					.getString("version_no") : "1.1.0";
			String description = jO.has("description") ? jO
					.getString("description") : "";
			String downloadUrl = jO.has("file_path") ? jO
					.getString("file_path") : "";
			data = new AppInfo(version, versionNo, description);
			data.setDownloadUrl(AesCipher.getInstance().decrypt(downloadUrl));
			data.setForce(force);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "getClientInfoByJson: " + e);
		}

		return data;
	}

	/**
	 * Referral entries are built from head_portrait, phone, nick_name and real_name, each "" when
	 * absent or "null". A missing "data" returns null, and an empty array returns an empty list.
	 */
	public List<MyTuiJianInfo> getTuiJianInfoByJson(String json,
			ApiCallback listener) {
		List<MyTuiJianInfo> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		data = new ArrayList<MyTuiJianInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			if (!jsonObject.has("data")
					|| jsonObject.getString("data") == null) {
				return null;
			} else {
				JSONArray jA = jsonObject.getJSONArray("data");
				if (jA == null) {
					return data;
				} else {
					for (int i = 0; i < jA.length(); i++) {
						JSONObject item = jA.getJSONObject(i);
						String headPortrait = item.has("head_portrait") ? (item
								.getString("head_portrait")
								.equalsIgnoreCase("null") ? "" : item
								.getString("head_portrait"))
								: "";
						String phone = item.has("phone") ? (item
								.getString("phone").equalsIgnoreCase("null") ? ""
								: item.getString("phone")) : "";
						String nickName = item.has("nick_name") ? (item
								.getString("nick_name").equalsIgnoreCase(
										"null") ? "" : item
								.getString("nick_name")) : "";
						String realName = item.has("real_name") ? (item
								.getString("real_name")
								.equalsIgnoreCase("null") ? "" : item
								.getString("real_name")) : "";
						MyTuiJianInfo info = new MyTuiJianInfo(headPortrait,
								phone, nickName, realName);
						if (info != null) {
							data.add(info);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return data;
	}

	/**
	 * A JSONException, for example from a missing or non-object "data", is printed, and the method
	 * returns the null data rather than failing.
	 */
	public MyCompanyInfo getCompanyInfoByJson(String json, ApiCallback listener) {
		MyCompanyInfo data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			JSONObject jo = jsonObject.getJSONObject("data");
			if (jo == null) {
				return data;
			} else {
				String id = jo.has("id") ? (jo.getString("id")
						.equalsIgnoreCase("null") ? "" : jo.getString("id"))
						: "";
				String phone = jo.has("phone") ? (jo.getString("phone")
						.equalsIgnoreCase("null") ? "" : jo.getString("phone"))
						: "";
				String name = jo.has("name") ? (jo.getString("name")
						.equalsIgnoreCase("null") ? "" : jo.getString("name"))
						: "";
				data = new MyCompanyInfo(id, phone, name);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * An empty array leaves the result null, so "no notices" and "not parsed" look the same.
	 * read_flag is set after construction because MyNoticeInfo's constructor does not take it.
	 */
	public List<MyNoticeInfo> getNoticesByJson(String json, ApiCallback listener) {
		List<MyNoticeInfo> data = null;
		if (json == null) {
			return data;
		}
		this.listener = listener;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.has("msg") ? jsonObject.getString("msg")
					: jsonObject.getString("message");
			if (msg.contains("未登陆")) {
				if (listener != null) {
					listener.toLogin();
				}
				return null;
			}
			JSONArray ja = jsonObject.getJSONArray("data");
			if (ja != null && ja.length() > 0) {
				data = new ArrayList<MyNoticeInfo>();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					String id = jo.has("id") ? (jo.getString("id")
							.equalsIgnoreCase("null") ? "" : jo.getString("id"))
							: "";
					String content = jo.has("content") ? (jo.getString(
							"content").equalsIgnoreCase("null") ? "" : jo
							.getString("content")) : "";
					String title = jo.has("title") ? (jo.getString("title")
							.equalsIgnoreCase("null") ? "" : jo
							.getString("title")) : "";
					String url = jo.has("url") ? (jo.getString("url")
							.equalsIgnoreCase("null") ? "" : jo
							.getString("url")) : "";
					String create_time = jo.has("create_time") ? (jo.getString(
							"create_time").equalsIgnoreCase("null") ? "" : jo
							.getString("create_time")) : "";
					String screate_time = jo.has("screate_time") ? (jo
							.getString("screate_time").equalsIgnoreCase("null") ? ""
							: jo.getString("screate_time"))
							: "";
					String read_flag = jo.has("read_flag") ? (jo.getString(
							"read_flag").equalsIgnoreCase("null") ? "" : jo
							.getString("read_flag")) : "";
					MyNoticeInfo info = new MyNoticeInfo(id, content, title,
							url, create_time, screate_time);
					info.setRead_flag(read_flag);
					data.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return data;
	}

	// 上传文件
	public String httpUpDateFile(String urlPath, String filePath,
			ApiCallback listener) {
		try {
			URL url = new URL(urlPath);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			String BOUNDARY = "*****";
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(
					con.getOutputStream());
			// The part header, a blank line, the raw file bytes, then CRLF and the closing
			// boundary with trailing "--". That order is what the multipart format requires for
			// the server to find where the file ends.
			dos.writeBytes("--" + BOUNDARY + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"file1\";"
					+ "filename=\""
					+ new File(filePath).getName() + "\"" + "\r\n");
			dos.writeBytes("\r\n");
			FileInputStream fis = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
				dos.write(buffer, 0, length);
			}
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
			fis.close();
			dos.flush();
			// Reading the input stream is what actually sends the request and waits for the reply.
			// The file must be fully written and flushed before this point.
			InputStreamReader input = new InputStreamReader(
					con.getInputStream(), "utf-8");
			char[] buff = new char[1024];
			int end;
			StringBuilder sb = null;
			sb = new StringBuilder();
			while ((end = input.read(buff)) != -1) {
				sb.append(buff, 0, end);
			}
			if (sb != null) {
				Log.i("BAIDUMAPFORTEST",
						"httpUpDateFile: " + sb.toString());
				return sb.toString();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "httpUpDateFile: " + e);
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "httpUpDateFile: " + e);
		}
		return null;
	}

	// 下载图片
	@TargetApi(12)
	public Bitmap downloadImage(final String url) {
		final URL[] url2 = { null };
		final Bitmap[] bitmap = { null };
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					url2[0] = new URL(url);
					HttpURLConnection con = (HttpURLConnection) url2[0]
							.openConnection();
					// Only the connect phase is limited, to 8000 ms; reading the body has no
					// timeout set here.
					con.setConnectTimeout(8000);
					con.setDoInput(true); // 设置允许输入，默认是true
					con.connect();
					InputStream is = con.getInputStream();
					// decodeStream returns null when the bytes are not a decodable image, so a
					// null result can mean either a failed download or undecodable data.
					bitmap[0] = BitmapFactory.decodeStream(is);

					// 关闭资源
					if (null != is) {
						is.close();
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// An interrupted wait returns null even though the worker thread may still be running.
			bitmap[0] = null;
			return bitmap[0];
		}
		// getByteCount needs API 12, which is why the method carries @TargetApi(12).
		if (bitmap[0] != null) {
			Log.i("BAIDUMAPFORTEST",
					"downloadImage: " + bitmap[0].getByteCount());
		}
		return bitmap[0];
	}

	// 将bitmap保存为JPEG文件
	public String createImage(String fileName, String dirPath, Bitmap bitmap) {
		// 拼接文件路径
		if (dirPath != null) {
			// The strings are joined as-is, so dirPath must end with a separator: "/pics/" plus
			// "a.jpg" gives "/pics/a.jpg".
			fileName = dirPath + fileName;
		}
		// 文件流
		FileOutputStream fos = null;
		try {
			File dirF = new File(fileName);
			if (!dirF.exists()) {
				// createNewFile throws IOException when the parent directory is missing, and the
				// method then returns null.
				dirF.createNewFile();
			}
			fos = new FileOutputStream(fileName);
			// A null bitmap still leaves an empty file behind and returns null.
			if (fos != null && bitmap != null) {
				// 压缩图片
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				Log.i("BAIDUMAPFORTEST", "createImage: 保存图片"
						+ fileName);
				return fileName;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A return inside finally replaces any earlier return, so a failed close
					// yields null even after a successful compress.
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * For callers whose fileName is already a full path.
	 */
	public String createImage(String fileName, Bitmap bitmap) {
		return createImage(fileName, null, bitmap);
	}

	/**
	 * Missing or "null" integer fields default to 1 for certificate_type and gender, and to 0 for
	 * level. Missing string fields become "". certificate_type is handed to Client as text, and
	 * msgList is attached as the client's status list.
	 */
	public Client getClientByJson(Client client, JSONObject jO, List<String> msgList) {
		if (jO == null) {
			return null;
		}
		try {
			int certificate_type = jO.has("certificate_type") ? (jO
					.getString("certificate_type").equals("null") ? 1 : Ints
					.tryParse(jO.getString("certificate_type"))) : 1;
			int gender = jO.has("gender") ? (jO.getString("gender")
					.equals("null") ? 1 : Ints.tryParse(jO.getString("gender")))
					: 1;
			// The string fields are read with a cast on get. The value must therefore be a JSON
			// string, and a number such as an unquoted phone would not pass the cast.
			String phone = jO.has("phone") ? (jO.getString("phone").equals(
					"null") ? "" : (String) jO.get("phone")) : "";
			String postCode = jO.has("post_code") ? (jO.getString("post_code")
					.equals("null") ? "" : (String) jO.get("post_code")) : "";
			String city = jO.has("city") ? (jO.getString("city").equals("null") ? ""
					: (String) jO.get("city"))
					: "";
			String nickName = jO.has("nick_name") ? (jO.getString("nick_name")
					.equals("null") ? "" : (String) jO.get("nick_name")) : "";
			String headPortrait = jO.has("head_portrait") ? (jO.getString(
					"head_portrait").equals("null") ? "" : (String) jO
					.get("head_portrait")) : "";
			String urgentPhone = jO.has("urgent_phone") ? (jO.getString(
					"urgent_phone").equals("null") ? "" : (String) jO
					.get("urgent_phone")) : "";
			String urgentName = jO.has("urgent_name") ? (jO.getString(
					"urgent_name").equals("null") ? "" : (String) jO
					.get("urgent_name")) : "";
			String certificateNo = jO.has("certificate_no") ? (jO.getString(
					"certificate_no").equals("null") ? "" : (String) jO
					.get("certificate_no")) : "";
			String county = jO.has("county") ? (jO.getString("county").equals(
					"null") ? "" : (String) jO.get("county")) : "";
			String email = jO.has("email") ? (jO.getString("email").equals(
					"null") ? "" : (String) jO.get("email")) : "";
			String address = jO.has("address") ? (jO.getString("address")
					.equals("null") ? "" : (String) jO.get("address")) : "";
			String realName = jO.has("real_name") ? (jO.getString("real_name")
					.equals("null") ? "" : (String) jO.get("real_name")) : "";
			String province = jO.has("province") ? (jO.getString("province")
					.equals("null") ? "" : (String) jO.get("province")) : "";
			String type = jO.has("type") ? (jO.getString("type").equals(
					"null") ? "" : jO.getString("type")) : "";
			int level = jO.has("level") ? (jO.getString("level").equals("null") ? 0
					: Ints.tryParse(jO.getString("level"))) : 0;
			Client client2 = new Client(level, type, phone, postCode,
					urgentName, urgentPhone, nickName, certificate_type + "",
					headPortrait, county, province, city, address, email,
					gender, certificateNo, realName);
			client2.setStatusList(msgList);
			return client2;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("BAIDUMAPFORTEST", "setClientByJson: e" + e);
		}
		return null;
	}

	/**
	 * Unlike getClientByJson, this passes phone, email, certificate number and real name through
	 * AesCipher.decrypt. company defaults to the text "null" rather than "", and Allow and Allow2
	 * default to 1.
	 */
	public Driver driverByJson(JSONObject jO, Driver client) {
		if (jO == null) {
			return null;
		}
		try {
			String company = jO.has("company") ? (jO.getString("company")
					.equals("null") ? "null" : jO.getString("company")) : "null";
			int certificate_type = jO.has("certificate_type") ? (jO.getString(
					"certificate_type").equals("null") ? 1 : Ints
					.tryParse(jO.getString("certificate_type"))) : 1;
			int gender = jO.has("gender") ? (jO.getString("gender").equals(
					"null") ? 1 : Ints.tryParse(jO.getString("gender"))) : 1;
			String phone = jO.has("phone") ? (jO.getString("phone").equals(
					"null") ? "" : jO.getString("phone")) : "";
			String postCode = jO.has("post_code") ? (jO.getString("post_code")
					.equals("null") ? "" : jO.getString("post_code")) : "";
			String type = jO.has("type") ? (jO.getString("type").equals("null") ? ""
					: jO.getString("type"))
					: "";
			String nickName = jO.has("nick_name") ? (jO.getString("nick_name")
					.equals("null") ? "" : jO.getString("nick_name")) : "";
			String headPortrait = jO.has("head_portrait") ? (jO.getString(
					"head_portrait").equals("null") ? "" : jO
					.getString("head_portrait")) : "";
			String province = jO.has("province") ? (jO.getString("province")
					.equals("null") ? "" : jO.getString("province")) : "";
			String county = jO.has("county") ? (jO.getString("county").equals(
					"null") ? "" : jO.getString("county")) : "";
			String city = jO.has("city") ? (jO.getString("city").equals("null") ? ""
					: jO.getString("city"))
					: "";
			String address = jO.has("address") ? (jO.getString("address")
					.equals("null") ? "" : jO.getString("address")) : "";
			String email = jO.has("email") ? (jO.getString("email").equals(
					"null") ? "" : jO.getString("email")) : "";
			String certificateNo = jO.has("certificate_no") ? (jO.getString(
					"certificate_no").equals("null") ? "" : jO
					.getString("certificate_no")) : "";
			String realName = jO.has("real_name") ? (jO.getString("real_name")
					.equals("null") ? "" : jO.getString("real_name")) : "";
			int Allow = jO.has("Allow") ? (jO.getString("Allow").equals("null") ? 1
					: Ints.tryParse(jO.getString("Allow"))) : 1;
			int Allow2 = jO.has("Allow2") ? (jO.getString("Allow2").equals(
					"null") ? 1 : Ints.tryParse(jO.getString("Allow2"))) : 1;

			Driver driver = new Driver(Allow, Allow2, company,
					AesCipher.getInstance().decrypt(phone), postCode, type,
					nickName, certificate_type, headPortrait, province, county,
					city, address, AesCipher.getInstance().decrypt(email),
					gender, AesCipher.getInstance().decrypt(certificateNo),
					AesCipher.getInstance().decrypt(realName));
			// The semicolon-separated type text becomes a list, for example "1;4" gives ["1","4"].
			// An empty type leaves the list null.
			String[] types = null;
			if (!type.equals("")) {
				types = type.split(";");
			}
			List<String> list = null;
			if (types != null&&types.length != 0) {
				list = new ArrayList<String>();
				for (int i = 0; i < types.length; i++) {
					list.add(types[i]);
				}
			}
			driver.setTypes(list);
			// The raw type text is cleared after splitting, so callers must read the service types
			// from getTypes.
			driver.setType("");
			return driver;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Appends to the adList passed in and sets that same list on data, so data must be non-null.
	 * id defaults to 1, url to "", and pic and last_update to the text "null".
	 */
	public ADBean ADBeanByJson(JSONArray jA, ADBean data,
			List<ADBean.ADInfo> adList) throws JSONException {
		if (jA == null) {
			return null;
		}
		for (int i = 0; i < jA.length(); i++) {
			JSONObject item = jA.getJSONObject(i);
			int id = item.has("id") ? (item.getString("id")
					.equalsIgnoreCase("null") ? 1
					: Ints.tryParse(item.getString("id"))) : 1;
			String lastUpdate = item.has("last_update") ? item
					.getString("last_update") : "null";
			String url = item.has("url") ? (item.getString("url")
					.equalsIgnoreCase("null") ? "" : item
					.getString("url")) : "";
			String pic = item.has("pic") ? (item.getString("pic")
					.equalsIgnoreCase("null") ? "null" : item
					.getString("pic")) : "null";
			ADBean.ADInfo adInfo = data.new ADInfo(id, lastUpdate, url, pic);
			adList.add(adInfo);
		}
		data.setAdInfos(adList);
		return data;
	}

	/**
	 * Builds an OrderInfo from one order object. "title" is parsed as the int passed first to the
	 * constructor, and "type" and "serviceType" are turned into display labels. The start and end
	 * coordinates come from the nested "trip" object when it is present and not "null"; otherwise
	 * they stay 0.
	 */
	public OrderInfo orderInfoByJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		OrderInfo info = null;
		int statue = jsonObject.has("title") ? (jsonObject.getString("title")
				.equalsIgnoreCase("null") ? 1 : Ints.tryParse(jsonObject
				.getString("title"))) : 1;
		int order_status = jsonObject.has("status") ? (jsonObject.getString(
				"status").equalsIgnoreCase("null") ? 1 : Ints
				.tryParse(jsonObject.getString("status"))) : 1;
		// The "null" check happens before parsing, so a null car becomes "1" and parses to 1. An
		// absent key also gives 1.
		int carId = jsonObject.has("car") ? (Ints.tryParse(jsonObject
				.getString("car").equalsIgnoreCase("null") ? "1" : jsonObject
				.getString("car"))) : 1;
		String phone = jsonObject.has("phone") ? jsonObject.getString("phone")
				: "";
		String name = jsonObject.has("nick_name") ? jsonObject
				.getString("nick_name") : "";

		String imagePath = jsonObject.has("head_portrait") ? jsonObject
				.getString("head_portrait") : "";
		String no = jsonObject.has("no") ? jsonObject.getString("no") : "";
		String setOutTime = jsonObject.has("setouttime") ? jsonObject
				.getString("setouttime") : "";
		// typeId defaults to 4, which type2String does not list, so an order without a type gets
		// an empty car label.
		int typeId = jsonObject.has("type") ? (jsonObject.getString("type")
				.equalsIgnoreCase("null") ? 4 : Ints.tryParse(jsonObject
				.getString("type"))) : 4;
		int serviceType = jsonObject.has("serviceType") ? (jsonObject
				.getString("serviceType").equalsIgnoreCase("null") ? 1
				: Ints.tryParse(jsonObject.getString("serviceType"))) : 1;
		int orderType = jsonObject.has("orderType") ? (jsonObject.getString(
				"orderType").equalsIgnoreCase("null") ? 1 : Ints
				.tryParse(jsonObject.getString("orderType"))) : 1;
		// carType comes from the vehicle type code and duiCarType from the service code; both
		// become "" for unknown codes.
		String carType = type2String(typeId);
		String duiCarType = serviceType2String((int) serviceType);
		boolean setOutFlag = jsonObject.has("setOutFlag") ? (jsonObject
				.getString("setOutFlag").equalsIgnoreCase("null") ? false
				: jsonObject.getBoolean("setOutFlag")) : false;
		long id = jsonObject.has("id") ? (jsonObject.getString("id")
				.equalsIgnoreCase("null") ? 0 : Longs.tryParse(jsonObject
				.getString("id"))) : 0;
		double distance = jsonObject.has("distance") ? (jsonObject.getString(
				"distance").equalsIgnoreCase("null") ? 0 : Doubles
				.tryParse(jsonObject.getString("distance"))) : 0;
		double realDistance = jsonObject.has("realDistance") ? (jsonObject
				.getString("realDistance").equalsIgnoreCase("null") ? 0
				: Doubles.tryParse(jsonObject.getString("realDistance")))
				: 0;
		double waitTime = jsonObject.has("waitTime") ? (jsonObject.getString(
				"waitTime").equalsIgnoreCase("null") ? 0 : Doubles
				.tryParse(jsonObject.getString("waitTime"))) : 0;
		// The reply's "ygAmount" is what the OrderInfo constructor receives as the deduction.
		double deduction = jsonObject.has("ygAmount") ? (jsonObject.getString(
				"ygAmount").equalsIgnoreCase("null") ? 0 : Doubles
				.tryParse(jsonObject.getString("ygAmount"))) : 0;
		JSONObject trip = null;
		if (jsonObject.has("trip")) {
			trip = jsonObject.getString("trip").equalsIgnoreCase("null") ? null
					: jsonObject.getJSONObject("trip");
		}
		double startLatitude = 0;
		double startLongitude = 0;
		double endLatitude = 0;
		double endLongitude = 0;
		if (trip != null) {
			startLatitude = trip.has("startLatitude") ? (trip.getString(
					"startLatitude").equalsIgnoreCase("null") ? 0 : Doubles
					.tryParse(trip.getString("startLatitude"))) : 0;
			startLongitude = trip.has("startLongitude") ? (trip.getString(
					"startLongitude").equalsIgnoreCase("null") ? 0 : Doubles
					.tryParse(trip.getString("startLongitude"))) : 0;
			endLatitude = trip.has("endLatitude") ? (trip.getString(
					"endLatitude").equalsIgnoreCase("null") ? 0 : Doubles
					.tryParse(trip.getString("endLatitude"))) : 0;
			endLongitude = trip.has("endLongitude") ? (trip.getString(
					"endLongitude").equalsIgnoreCase("null") ? 0 : Doubles
					.tryParse(trip.getString("endLongitude"))) : 0;
		}
		String reservationAddress = jsonObject.has("reservationAddress") ? (jsonObject
				.getString("reservationAddress").equalsIgnoreCase("null") ? ""
				: jsonObject.getString("reservationAddress"))
				: "";
		String destination = jsonObject.has("destination") ? (jsonObject
				.getString("destination").equalsIgnoreCase("null") ? ""
				: jsonObject.getString("destination")) : "";
		String remark = jsonObject.has("remark") ? (jsonObject
				.getString("remark")) : "";
		info = new OrderInfo(statue, order_status, phone, name, imagePath, no,
				setOutTime, carType, duiCarType, setOutFlag, id, distance,
				deduction, startLatitude, startLongitude, endLatitude,
				endLongitude, reservationAddress, destination, remark);
		info.setCar_id(carId);
		// waitTime is parsed as a double but stored as whole minutes, so "3.7" becomes 3.
		info.setWaitMinutes((int) waitTime);
		info.setRealDistance(realDistance);
		info.setOrderType(orderType);
		return info;
	}

	/**
	 * The inverse of getIntServiceType for codes 1 to 4; any other code yields "".
	 */
	public String serviceType2String(int duiCarType) {
		String label = "";
		switch (duiCarType) {
		case 1:
			label = "专车";
			break;
		case 2:
			label = "代驾";
			break;
		case 3:
			label = "出租车";
			break;
		case 4:
			label = "快车";
			break;
		default:
			break;
		}
		return label;
	}

	/**
	 * Labels the vehicle type codes 37, 40, 42, 43 and 44; any other code, including the default 4
	 * used by orderInfoByJson, yields "". Code 44 is the value getCarInfosParams sends for service
	 * types "0" and "1".
	 */
	public String type2String(int typeId) {
		String label = "";
		switch (typeId) {
		case 37:
			label = "豪华型";
			break;
		case 40:
			label = "代驾";
			break;
		case 43:
			label = "舒适型";
			break;
		case 44:
			label = "快车";
			break;
		case 42:
			label = "出租车";
			break;
		default:
			break;
		}
		return label;
	}
}
