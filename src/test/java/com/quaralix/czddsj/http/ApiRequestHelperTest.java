/*
 * Unit tests of ApiRequestHelper's reply parsers, plus one of HttpUtils2's, fed JSON strings or
 * org.json objects with no network involved. Each parser returns its result or null. On a NOAUTH
 * reply it calls toLogin on the ApiCallback, and on some refusals it calls onError with either a
 * message or a response object. The calls list records those callbacks in order, so a test can
 * assert exactly which were made, or that none were.
 */
package com.quaralix.czddsj.http;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaralix.czddsj.bean.AsyHttpResponse;
import com.quaralix.czddsj.bean.BankInfo;
import com.quaralix.czddsj.bean.Driver;
import com.quaralix.czddsj.bean.MyOrderAmount;
import com.quaralix.czddsj.bean.OrderInfo;
import com.quaralix.czddsj.listener.ApiCallback;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reply rules the old screens (order, withdraw, recharge, wallet) read the server through. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestHelperTest {
    /**
     * Built on the Robolectric application context; a new helper and a new calls list exist for
     * each test, because JUnit creates a new instance per test.
     */
    private final ApiRequestHelper helper = new ApiRequestHelper(RuntimeEnvironment.getApplication());
    private final List<Object> calls = new ArrayList<>();
    /**
     * Records toLogin as the word toLogin and each onError argument as it was given, keeping their
     * order.
     */
    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void toLogin() {
            calls.add("toLogin");
        }

        @Override
        public void onError(Object o) {
            calls.add(o);
        }
    };

    /**
     * The list holds the status, then msg (empty when absent), then values chosen by the data
     * keys: token and secret for a login, serviceTime followed by 1, deposit_amount1 followed by 0
     * and 0. An ERROR reply gives only status and msg and calls no callback. The pay parser keeps
     * data as a JSON string.
     */
    @Test
    public void resultListCarriesStatusMsgAndTheExtrasTheDataKeysSelect() {
        assertEquals(asList("OK", "登录成功", "t1", "s1"),
                helper.resultByJson("{\"status\":\"OK\",\"msg\":\"登录成功\",\"data\":{\"token\":\"t1\",\"secret\":\"s1\"}}", callback));
        assertEquals(asList("OK", "", "90", "1"), helper.resultByJson("{\"status\":\"OK\",\"data\":{\"serviceTime\":\"90\"}}", callback));
        assertEquals(asList("OK", "", "50", "0", "0"),
                helper.resultByJson("{\"status\":\"OK\",\"data\":{\"deposit_amount1\":\"50\"}}", callback));
        assertEquals(asList("ERROR", "密码错误"), helper.resultByJson("{\"status\":\"ERROR\",\"msg\":\"密码错误\",\"data\":null}", callback));
        assertEquals(asList("OK", "充值", "{\"sign\":\"x\"}"),
                helper.wxPayInforesultByJson("{\"status\":\"OK\",\"msg\":\"充值\",\"data\":{\"sign\":\"x\"}}", callback));
        assertTrue(calls.isEmpty());
    }

    /**
     * NOAUTH makes each of the three parsers return null and call toLogin once, even though data
     * is present.
     */
    @Test
    public void loggedOutRepliesAskForLoginAndGiveNull() {
        String loggedOut = "{\"status\":\"NOAUTH\",\"msg\":\"未登陆\",\"data\":[{\"id\":\"1\"}]}";
        assertNull(helper.resultByJson(loggedOut, callback));
        assertNull(helper.getNoticesByJson(loggedOut, callback));
        assertNull(helper.getDriverYeAmountByJson(loggedOut, callback));
        assertEquals(asList("toLogin", "toLogin", "toLogin"), calls);
    }

    /**
     * Numeric id and status are read as ints and serviceType 2 becomes the label 代驾. waitTime 2.9
     * gives 2 minutes, so it is truncated rather than rounded, and a null destination becomes an
     * empty string. With no fields and a null trip, status defaults to 1, the label to 专车 and the
     * coordinates to 0.
     */
    @Test
    public void orderJsonBecomesOrderInfoWithLabelsTripAndDefaults() throws Exception {
        OrderInfo order = helper.orderInfoByJson(new JSONObject("{\"id\":12,\"status\":3,\"type\":44,\"serviceType\":2,"
                + "\"setOutFlag\":true,\"distance\":5.5,\"realDistance\":6.25,\"waitTime\":2.9,\"reservationAddress\":\"A\","
                + "\"destination\":null,\"trip\":{\"startLatitude\":31.8,\"startLongitude\":117.2,\"endLatitude\":31.9,\"endLongitude\":117.3}}"));
        assertEquals(12, order.getId());
        assertEquals(3, order.getStatus());
        assertEquals("代驾", order.getServiceType());
        assertTrue(order.isSet_out_flag());
        assertEquals(2, order.getWaitMinutes());
        assertEquals(6.25, order.getRealDistance(), 0);
        assertEquals(31.9, order.getEndLatitude(), 0);
        assertEquals("A", order.getReservationAddress());
        assertEquals("", order.getDestination());

        OrderInfo bare = helper.orderInfoByJson(new JSONObject("{\"trip\":null}"));
        assertEquals(1, bare.getStatus());
        assertEquals("专车", bare.getServiceType());
        assertEquals(0, bare.getStartLatitude(), 0);
    }

    /**
     * HttpUtils2 unwraps the data array itself and must accept a null distance and a null trip;
     * the distance then reads as 0.
     */
    @Test
    public void olderParserTakesAnOrderWhoseDistanceAndTripAreNull() {
        List<OrderInfo> orders = new HttpUtils2(RuntimeEnvironment.getApplication())
                .getOrderInfosByJson("{\"status\":\"OK\",\"msg\":\"\",\"data\":[{\"id\":7,\"distance\":null,\"trip\":null,\"reservationAddress\":\"A\"}]}");
        assertEquals(1, orders.size());
        assertEquals(7, orders.get(0).getId());
        assertEquals(0, orders.get(0).getDistance(), 0);
        assertEquals("A", orders.get(0).getReservationAddress());
    }

    /**
     * This refusal reaches onError as an AsyHttpResponse that carries msg. A null waitAmount reads
     * as 0, and typeId is 1 although the reply has none.
     */
    @Test
    public void fareRefusalGoesToOnErrorAndMissingFarePartsAreZero() {
        assertNull(helper.getOrderAmountByJson("{\"status\":\"ERROR\",\"msg\":\"订单不存在\"}", callback));
        assertEquals("订单不存在", ((AsyHttpResponse) calls.get(0)).getMsg());

        MyOrderAmount amount = helper.getOrderAmountByJson(
                "{\"status\":\"OK\",\"msg\":\"\",\"data\":{\"totalAmount\":23.5,\"baseAmount\":10,\"waitAmount\":null}}", callback);
        assertEquals(23.5, amount.getTotalAmount(), 0);
        assertEquals(10, amount.getBaseAmount(), 0);
        assertEquals(0, amount.getWaitAmount(), 0);
        assertEquals("1", amount.getTypeId());
    }

    /**
     * A numeric id is kept as the string 7. An empty data array gives null just as a refusal does,
     * but only the refusal calls onError, and here it passes the bare msg string rather than a
     * response object.
     */
    @Test
    public void bankSearchGivesBanksAndNullWhenNoneOrRefused() {
        List<BankInfo> banks = helper.getBankInfos("{\"status\":\"OK\",\"msg\":\"\",\"data\":[{\"bankName\":\"中国银行\",\"id\":7}]}", callback);
        assertEquals("中国银行", banks.get(0).getBankName());
        assertEquals("7", banks.get(0).getId());
        assertNull(helper.getBankInfos("{\"status\":\"OK\",\"msg\":\"\",\"data\":[]}", callback));
        assertNull(helper.getBankInfos("{\"status\":\"ERROR\",\"msg\":\"卡号有误\"}", callback));
        assertEquals(asList("卡号有误"), calls);
    }

    /**
     * Phone and real name are encrypted with the same AesCipher instance the helper decrypts with,
     * so the round trip must return the plain text. Type 1;2 is split on the semicolon into types,
     * leaving type empty; a missing company reads as the text null, and gender 2 is parsed to an
     * int.
     */
    @Test
    public void driverProfileIsDecryptedAndItsTypesSplit() throws Exception {
        AesCipher aes = AesCipher.getInstance();
        Driver driver = helper.driverByJson(new JSONObject("{\"phone\":\"" + aes.encrypt("13800000000") + "\",\"real_name\":\""
                + aes.encrypt("张三") + "\",\"type\":\"1;2\",\"gender\":\"2\"}"), null);
        assertEquals("13800000000", driver.getPhone());
        assertEquals("张三", driver.getReal_name());
        assertEquals(asList("1", "2"), driver.getTypes());
        assertEquals("", driver.getType());
        assertEquals("null", driver.getCompany());
        assertEquals(2, driver.getGender());
    }
}
