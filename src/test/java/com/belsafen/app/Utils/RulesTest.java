/*
 * Checks helper rules on Robolectric's runner, because some of them touch Android (toasts,
 * Parcel): phone and password formats, how server time strings become displayed dates, the SMS
 * send limit, which failed answers raise a toast, and the pet weight label along with a FoodsBean
 * parcel round trip.
 */
package com.belsafen.app.Utils;

import com.belsafen.app.Entity.Food;
import com.belsafen.app.Entity.FoodsBean;
import com.belsafen.app.Http.HttpResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that signing in, the diaries' dates and every request's answer rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(Validator.isMobile("13800138000"));
        // A number starting with 12 is rejected while one starting with 138 passes, and ten digits
        // or null fail.
        assertFalse(Validator.isMobile("12800138000"));
        assertFalse(Validator.isMobile("1380013800"));
        assertFalse(Validator.isMobile(null));
        // The middle four of the eleven digits are masked; null gives an empty string, not null.
        assertEquals("138****8000", Validator.settingphone("13800138000"));
        assertEquals("", Validator.settingphone(null));

        // A password needs both letters and digits and, as the space case shows, nothing else.
        assertTrue(PwdCheckUtils.isLetterDigit("abc12345"));
        assertFalse(PwdCheckUtils.isLetterDigit("12345678"));
        assertFalse(PwdCheckUtils.isLetterDigit("abcdefgh"));
        assertFalse(PwdCheckUtils.isLetterDigit("abc 12345"));
    }

    @Test
    public void serverTimesBecomeTheDatesTheScreensShow() {
        // The compact yyyyMMddHHmmss form and the dashed form give the same day.
        assertEquals("2019-03-05", MyJavaTextUtils.getYMDStrFromAll("20190305121314"));
        assertEquals("2019-03-05", MyJavaTextUtils.getYMDStrFromAll("2019-03-05 12:13:14"));
        assertEquals("12:13:14", MyJavaTextUtils.getHMSStrFromAll("20190305121314"));
        assertEquals("03月05日", MyJavaTextUtils.getMDSFromStr("20190305"));
        // An unparsable string gives null rather than an exception.
        assertNull(MyJavaTextUtils.getDateFromStr("bad"));
        assertEquals("2019-03-05", MyTextUtils.formatDateToYMD("20190305"));
        assertEquals("", MyTextUtils.formatDateToYMD(""));
        assertArrayEquals(new int[]{2019, 3, 5}, MyTextUtils.getYMD("2019-03-05"));

        // The extra 500 ms keeps the gap at or above 5 minutes even though the format drops
        // milliseconds and time passes before the call; e.g. a gap of 5 min 0.5 s gives "5分钟前".
        String fiveMinutesAgo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 5 * 60 * 1000 - 500));
        assertEquals("5分钟前", MyJavaTextUtils.getTimeDistance(fiveMinutesAgo));
        // A time within the current second counts as just now.
        assertEquals("刚刚", MyJavaTextUtils.getTimeDistance(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
    }

    @Test
    public void smsCodesAreLimitedToFiveSendsAnHour() {
        // Five sends are allowed; the sixth check fails.
        for (int i = 0; i < 5; i++) {
            assertTrue(MessageCodeUtils.canSendMsg());
            MessageCodeUtils.saveSendMsg();
        }
        assertFalse(MessageCodeUtils.canSendMsg());
    }

    @Test
    public void aFailedAnswerShowsItsMessageExceptAnExpiredSession() {
        Gson gson = new Gson();
        // Code -10, the expired session, raises no toast at all, while other failure codes show
        // their message.
        ToastUtils.toastShort(gson.fromJson("{\"code\":-10,\"message\":\"请登录\"}", HttpResult.class));
        assertNull(ShadowToast.getTextOfLatestToast());
        ToastUtils.toastShort(gson.fromJson("{\"code\":100001,\"message\":\"验证码错误\"}", HttpResult.class));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void petWeightShowsItsOwnLabelAndTheFoodListSurvivesAParcel() {
        // 2500 becomes 2.500, i.e. the stored number divided by 1000 with three decimals, behind
        // the weight label.
        assertEquals("体重2.500kg", MyTextUtilsKT.Companion.getWeightStr(2500));

        android.os.Parcel parcel = android.os.Parcel.obtain();
        new FoodsBean(java.util.Collections.singletonList(new Food("狗粮", "1", 1))).writeToParcel(parcel, 0);
        // Rewinds to the start so CREATOR reads what writeToParcel just wrote; otherwise reading
        // would begin at the end.
        parcel.setDataPosition(0);
        assertEquals("狗粮", FoodsBean.CREATOR.createFromParcel(parcel).getFoods().get(0).getName());
        parcel.recycle();
    }
}
