/*
 * Covers log in, register and forgot password on Login_RegisterActivity against ShopServer. The
 * tests read the captcha and SMS codes the server issued, so they can type them as a user would.
 * Replies arrive asynchronously, so each tap is followed by a poll such as waitUntil, waitToast or
 * waitFinished. Success is judged by what SpUtil stored and by the member record on the server.
 */
package com.garterex.tianshi.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgot password: all on Login_RegisterActivity. */
public class LoginJobTest extends JobTest {

    /** Waits until the SMS code button counts down (and takes no tap meanwhile). */
    private static void waitCountdown(final Login_RegisterActivity screen) {
        // The button stays disabled while its countdown runs, so a disabled button is the sign
        // that the SMS request was accepted.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.findViewById(R.id.tv_verifysms).isEnabled();
            }
        });
    }

    /** Waits until the server has made a picture code. */
    private static void waitCaptcha() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because a captcha exists only after the screen has asked for one.
                return ShopServer.lastCaptcha() != null;
            }
        });
    }

    @Test
    public void loginStoresAccountFromCookies() {
        Login_RegisterActivity screen = start(Login_RegisterActivity.class);
        type(screen, R.id.et_username, BUYER_PHONE);
        type(screen, R.id.et_password, "abc99999");
        // A wrong password keeps the screen open and stores no isLogin flag.
        click(screen, R.id.bt_confirm);
        waitToast("用户名或密码错误");
        assertFalse(screen.isFinishing());
        assertFalse(SpUtil.getBoolean(screen, "isLogin", false));

        // a short number is not sent: the number of the try before is not kept
        type(screen, R.id.et_username, "1380013");
        type(screen, R.id.et_password, BUYER_PASS);
        click(screen, R.id.bt_confirm);
        waitReplies();
        assertFalse(screen.isFinishing());

        // Only the phone is retyped here; the password field still holds BUYER_PASS from the
        // attempt before.
        type(screen, R.id.et_username, BUYER_PHONE);
        click(screen, R.id.bt_confirm);
        waitFinished(screen);
        assertEquals(BUYER_PHONE, SpUtil.getString(screen, "USERNAME", ""));
        assertEquals(BUYER_PASS, SpUtil.getString(screen, "PASSWORD", ""));
        assertTrue(SpUtil.getBoolean(screen, "isLogin", false));
        // After a successful login, the member's id, nickname and head picture path are stored as
        // well, all belonging to BUYER_PHONE's member.
        assertEquals("425161", SpUtil.getString(screen, "mid", ""));
        assertEquals("买家小王", SpUtil.getString(screen, "nickName", ""));
        assertEquals("head/wang 1.png", SpUtil.getString(screen, "headPic", ""));
    }

    @Test
    public void registerWithCaptchaAndSmsCode() {
        final Login_RegisterActivity screen = start(Login_RegisterActivity.class);
        click(screen, R.id.tv_register);
        // Waits for the captcha image to be drawn, so that lastCaptcha below has a value to type.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) screen.findViewById(R.id.iv_verifycode)).getDrawable() != null;
            }
        });
        // leaving the phone field asks whether the number is taken
        type(screen, R.id.et_phone, BUYER_PHONE);
        leave(screen, R.id.et_phone);
        waitToast("该手机号已注册");

        String phone = "13712345678";
        type(screen, R.id.et_phone, phone);
        // The captcha, and later the SMS code, are read from ShopServer, which records what it
        // issued.
        type(screen, R.id.et_verify_code, ShopServer.lastCaptcha());
        click(screen, R.id.tv_verifysms);
        waitCountdown(screen);
        assertEquals("30秒后重新发送", text(screen, R.id.tv_verifysms));

        type(screen, R.id.et_verify_sms, ShopServer.lastSmsCode(phone));
        click(screen, R.id.bt_confirm);
        // Registering sets the default password 123456 and switches to the login form with the
        // phone and password filled in. The server record confirms the same password.
        waitToast("默认密码为:123456.请及时修改密码.");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_login).getVisibility());
        assertEquals(phone, text(screen, R.id.et_username));
        assertEquals("123456", text(screen, R.id.et_password));
        JsonObject member = ShopServer.shop().memberByPhone(phone);
        assertEquals("123456", Shop.str(member, "password"));

        // Confirming now logs in with the prefilled values. The stored id and nickname must match
        // the new member.
        click(screen, R.id.bt_confirm);
        waitFinished(screen);
        assertEquals(Shop.str(member, "memberId"), SpUtil.getString(screen, "mid", ""));
        assertEquals(Shop.str(member, "nickname"), SpUtil.getString(screen, "nickName", ""));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        final Login_RegisterActivity screen = start(Login_RegisterActivity.class);
        click(screen, R.id.tv_forgrtpass);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_forgrtpass_top).getVisibility());
        // The forgot-password mode also needs the captcha before an SMS code can be requested.
        waitCaptcha();
        type(screen, R.id.et_phone, BUYER_PHONE);
        type(screen, R.id.et_verify_code, ShopServer.lastCaptcha());
        click(screen, R.id.tv_verifysms);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopServer.lastSmsCode(BUYER_PHONE) != null;
            }
        });
        String code = ShopServer.lastSmsCode(BUYER_PHONE);
        // Picks a code that is sure to differ from the real one: 222222 if the real code is
        // 111111, otherwise 111111. This makes the wrong-code toast certain.
        type(screen, R.id.et_verify_sms, code.equals("111111") ? "222222" : "111111");
        click(screen, R.id.bt_confirm);
        waitToast("短信验证码错误");

        type(screen, R.id.et_verify_sms, code);
        click(screen, R.id.bt_confirm);
        // The right code opens the new-password step, which shows as ll_password becoming visible
        // and the heading changing.
        waitVisibility(screen, R.id.ll_password, View.VISIBLE);
        assertEquals("填写新密码", text(screen, R.id.tv_forgrtpass_top));
        type(screen, R.id.et_new_password, "newpass88");
        type(screen, R.id.et_new_password_again, "newpass88");
        click(screen, R.id.bt_confirm);
        waitVisibility(screen, R.id.bt_returnlogin, View.VISIBLE);
        assertEquals("newpass88", Shop.str(ShopServer.shop().memberByPhone(BUYER_PHONE), "password"));
        // three seconds later the screen is back at the login form
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_login).getVisibility());

        // Logging in with the new password shows that the server took it, and that it is then
        // stored locally.
        type(screen, R.id.et_username, BUYER_PHONE);
        type(screen, R.id.et_password, "newpass88");
        click(screen, R.id.bt_confirm);
        waitFinished(screen);
        assertEquals("newpass88", SpUtil.getString(screen, "PASSWORD", ""));
    }

    @Test
    public void smsCodeNeedsTheCaptchaAndIsNotResentWithinAMinute() {
        Login_RegisterActivity screen = start(Login_RegisterActivity.class);
        click(screen, R.id.tv_register);
        waitCaptcha();
        String captcha = ShopServer.lastCaptcha();
        // A 7-digit number is refused with the wrong-number toast.
        type(screen, R.id.et_phone, "1371234");
        type(screen, R.id.et_verify_code, captcha);
        click(screen, R.id.tv_verifysms);
        waitToast("请输入正确的手机号码");

        String phone = "13712345678";
        type(screen, R.id.et_phone, phone);
        // Uses the same trick as above: 4321 if the captcha is 1234, otherwise 1234, so the
        // captcha is always wrong. The button then stays enabled and no countdown starts.
        type(screen, R.id.et_verify_code, captcha.equals("1234") ? "4321" : "1234");
        click(screen, R.id.tv_verifysms);
        waitToast("图片验证码错误");
        assertTrue(screen.findViewById(R.id.tv_verifysms).isEnabled());

        type(screen, R.id.et_verify_code, captcha);
        click(screen, R.id.tv_verifysms);
        waitCountdown(screen);
        String code = ShopServer.lastSmsCode(phone);
        // after the 30 s countdown the button asks again: the code sent is still valid, so the
        // server answers 4 and the screen counts down again without a new code
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(screen, R.id.tv_verifysms));
        click(screen, R.id.tv_verifysms);
        waitCountdown(screen);
        // No second code was made. The first code is unchanged, and it is then accepted for
        // registration.
        assertEquals(code, ShopServer.lastSmsCode(phone));

        type(screen, R.id.et_verify_sms, code);
        click(screen, R.id.bt_confirm);
        waitToast("默认密码为:123456.请及时修改密码.");
    }

    /** Moves the focus from the field to the next one, as a user leaving it. */
    static void leave(Activity activity, int id) {
        // The field takes focus first so that moving away fires its focus change. focusSearch
        // needs a focusable view below the field, and the assert proves that the focus really
        // left.
        View field = activity.findViewById(id);
        field.requestFocus();
        field.focusSearch(View.FOCUS_DOWN).requestFocus();
        assertFalse(field.hasFocus());
    }
}
