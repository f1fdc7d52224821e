// Part of the stand-in shop server (test side): the account area (log in, register
// with captcha and SMS code, forgot / change password, member centre, log out, nickname, avatar).
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.JsonObject;

import java.util.Random;

import static com.garterex.tianshi.server.Shop.str;
import static com.garterex.tianshi.server.ShopServer.answer;
import static com.garterex.tianshi.server.ShopServer.loginFirst;

public class AccountApi {

    /** The password a new member gets; Login_RegisterActivity announces it ("默认密码为:123456."). */
    static final String DEFAULT_PASSWORD = "123456";
    /** A valid SMS code is not sent again within this time; SENDSMSCODE answers 4 instead. */
    static final long SMS_RESEND_MS = 60 * 1000;
    private static final String RESET_PHONE = "resetPhone";

    private final Random random = new Random();
    private ShopServer server;

    public void register(ShopServer server) {
        this.server = server;
        server.on(TotalURLs.LOGINURL, this::login);
        server.on(TotalURLs.ISREGISTED, this::isRegisted);
        server.on(TotalURLs.VERIFYCODE_IMG, this::captcha);
        server.on(TotalURLs.SENDSMSCODE, this::sendSmsCode);
        server.on(TotalURLs.BINDMODILE, this::bindMobile);
        server.on(TotalURLs.GETHBACKPASS_SMSURL, this::checkSmsForNewPass);
        server.on(TotalURLs.GETBAKPASS_SETPASSURL, this::setNewPass);
        server.on(TotalURLs.RESETPASSURL, answer("3", "登录超时"), this::updatePass);
        server.on(TotalURLs.INDENTALL, loginFirst("2"), this::memberCentre); // also ISLOGIN (same address)
        server.on(TotalURLs.QUIT, this::logout);
        server.on(TotalURLs.UPDATENAME, loginFirst("2"), (req, member) -> updateField(member, "nickname",
                req.param("nickname"), "请输入昵称", "昵称修改成功"));
        server.on(TotalURLs.UPDATEHEADPIC, loginFirst("2"), (req, member) -> updateField(member, "headPic",
                req.param("headPic"), "请选择头像", "头像修改成功"));
    }

    private Shop shop() {
        return ShopServer.shop();
    }

    // ---------------------------------------------------------------- log in / out (Result, int codes)

    /** loginName + pass: 0 and the session and member cookies; 1 missing, 2 unknown phone, 3 wrong password. */
    private String login(Req req) {
        String phone = req.param("loginName");
        String pass = req.param("pass");
        if (phone == null || phone.isEmpty() || pass == null || pass.isEmpty()) {
            return answer(1, "请输入用户名和密码");
        }
        JsonObject member = shop().memberByPhone(phone);
        if (member == null) {
            return answer(2, "该用户不存在");
        }
        if (!pass.equals(str(member, "password"))) {
            return answer(3, "用户名或密码错误");
        }
        server.session(req).memberId = str(member, "memberId");
        server.setCookie(req, "member_memberId", str(member, "memberId"), false);
        server.setCookie(req, "member_nickname", str(member, "nickname"), false);
        server.setCookie(req, "member_headPic", str(member, "headPic"), false);
        return answer(0, "登录成功");
    }

    /** QUIT (AccountActivity, ResultString_info): ends the session, clears the cookies, always "0". */
    private String logout(Req req) {
        Shop.Session session = server.sessionOf(req);
        if (session != null) {
            shop().sessions.remove(session.id);
        }
        for (String name : new String[]{ShopServer.SESSION_COOKIE, "member_memberId", "member_nickname", "member_headPic"}) {
            server.setCookie(req, name, null, true);
        }
        return answer("0", "退出成功");
    }

    // ---------------------------------------------------------------- register (Result, int codes)

    /** mobile: 0 free, 1 already registered, 2 not a phone number (the screen shows info when not 0). */
    private String isRegisted(Req req) {
        String phone = req.param("mobile");
        if (!isPhone(phone)) {
            return answer(2, "请输入正确的手机号码");
        }
        return shop().memberByPhone(phone) != null ? answer(1, "该手机号已注册") : answer(0, "该手机号可以注册");
    }

    /** A PNG of a new 4-digit captcha, kept in the (new) session. */
    private String captcha(Req req) throws Exception {
        String text = Captcha.text();
        server.session(req).captcha = text;
        shop().lastCaptcha = text;
        req.binary(Captcha.png(text), "image/png");
        return null;
    }

    /**
     * verifyCode (the captcha) + phone: 0 sent, 4 a valid code went out less than a minute ago
     * (the screen counts down on both), 1 wrong captcha, 2 not a phone number.
     */
    private String sendSmsCode(Req req) {
        Shop.Session session = server.sessionOf(req);
        String captcha = req.param("verifyCode");
        String phone = req.param("phone");
        if (session == null || session.captcha == null || !session.captcha.equalsIgnoreCase(captcha)) {
            return answer(1, "图片验证码错误");
        }
        if (!isPhone(phone)) {
            return answer(2, "请输入正确的手机号码");
        }
        Long sentAt = shop().smsTimes.get(phone);
        if (shop().smsCodes.containsKey(phone) && sentAt != null
                && System.currentTimeMillis() - sentAt < SMS_RESEND_MS) {
            return answer(4, "验证码已发送,请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        shop().smsCodes.put(phone, code);
        shop().smsTimes.put(phone, System.currentTimeMillis());
        shop().smsSent.put(phone, code);
        return answer(0, "验证码已发送");
    }

    /** mobile + verifyCode (the SMS code): 0 member made with the default password, 1 registered, 2 wrong code. */
    private String bindMobile(Req req) {
        String phone = req.param("mobile");
        if (shop().memberByPhone(phone) != null) {
            return answer(1, "该手机号已注册");
        }
        if (!useSmsCode(phone, req.param("verifyCode"))) {
            return answer(2, "短信验证码错误");
        }
        JsonObject member = new JsonObject();
        member.addProperty("memberId", shop().nextId("members", "memberId"));
        member.addProperty("phone", phone);
        member.addProperty("password", DEFAULT_PASSWORD);
        member.addProperty("payPass", "");
        member.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        member.addProperty("headPic", "");
        member.addProperty("memberTypeId", "1");
        member.addProperty("balance", "0.00");
        member.addProperty("virtualMoneyBalance", "0");
        member.addProperty("redBalance", "0.00");
        shop().list("members").add(member);
        return answer(0, "注册成功");
    }

    // ---------------------------------------------------------------- forgot password (Result, int codes)

    /** phone + smsCode: 0 and the phone is kept in the session for the new password; 1 unknown phone, 2 wrong code. */
    private String checkSmsForNewPass(Req req) {
        String phone = req.param("phone");
        if (shop().memberByPhone(phone) == null) {
            return answer(1, "该手机号未注册");
        }
        if (!useSmsCode(phone, req.param("smsCode"))) {
            return answer(2, "短信验证码错误");
        }
        server.session(req).values.put(RESET_PHONE, phone);
        return answer(0, "验证成功");
    }

    /** newPass: 0 set for the phone checked before; 1 no phone checked in this session, 2 empty. */
    private String setNewPass(Req req) {
        Shop.Session session = server.sessionOf(req);
        JsonObject member = session == null ? null : shop().memberByPhone(session.values.get(RESET_PHONE));
        if (member == null) {
            return answer(1, "请先验证手机号");
        }
        String newPass = req.param("newPass");
        if (newPass == null || newPass.isEmpty()) {
            return answer(2, "请输入新密码");
        }
        member.addProperty("password", newPass);
        session.values.remove(RESET_PHONE);
        return answer(0, "密码设置成功");
    }

    // ---------------------------------------------------------------- logged-in calls (String codes)

    /** RESETPASSURL (ChangePasswordActivity): oldPass + newPass: "0" done, "2" missing, "3" not logged in, "4" wrong old one. */
    private String updatePass(Req req, JsonObject member) {
        String oldPass = req.param("oldPass");
        String newPass = req.param("newPass");
        if (oldPass == null || oldPass.isEmpty() || newPass == null || newPass.isEmpty()) {
            return answer("2", "原始密码或新密码缺失");
        }
        if (!oldPass.equals(str(member, "password"))) {
            return answer("4", "原始密码错误");
        }
        member.addProperty("password", newPass);
        return answer("0", "密码修改成功");
    }

    /**
     * INDENTALL / ISLOGIN: "0" with MineData's info; "2" not logged in (AccountActivity and
     * MainActivity_shop then open the login screen, MineFragment's entries do; ChanelActivity
     * asks to log in on anything but "0").
     */
    private String memberCentre(Req req, JsonObject member) {
        JsonObject info = new JsonObject();
        info.addProperty("nickName", str(member, "nickname"));
        info.addProperty("memberPicture", str(member, "headPic"));
        info.addProperty("balance", str(member, "balance"));
        info.addProperty("virtualMoneyBalance", str(member, "virtualMoneyBalance"));
        info.addProperty("redBalance", str(member, "redBalance"));
        info.addProperty("memberTypeId", str(member, "memberTypeId"));
        info.addProperty("waitPayOrderNum", "0");
        info.addProperty("waitGetOrderNum", "0");
        info.addProperty("finishOrderNum", "0");
        info.addProperty("waitCommentOrderNum", "0");
        for (ShopServer.Figures figures : server.mineFigures()) {
            figures.fill(member, info);
        }
        return answer("0", info);
    }

    /**
     * UPDATENAME nickname (AlterNameActivity) / UPDATEHEADPIC headPic (a path UPLOADIMG answered):
     * "0" changed, "1" empty, "2" not logged in (the screens show info).
     */
    private static String updateField(JsonObject member, String field, String value, String emptyText, String doneText) {
        if (value == null || value.trim().isEmpty()) {
            return answer("1", emptyText);
        }
        member.addProperty(field, value.trim());
        return answer("0", doneText);
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** True (and the code is used up) when code is the valid SMS code of the phone. */
    private boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(shop().smsCodes.get(phone))) {
            return false;
        }
        shop().smsCodes.remove(phone);
        shop().smsTimes.remove(phone);
        return true;
    }
}
