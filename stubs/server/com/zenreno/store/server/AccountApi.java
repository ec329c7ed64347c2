package com.zenreno.store.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Accounts: verification codes, register, log in with phone and password, third-party log in with
 * phone binding, password reset and push tokens.
 * Tables written and read:
 * - "users": id, phone, pwd (sha-256 hex of salt + password), salt, nickname, logo, sex, point, and
 *   qq_openid / wx_openid once a QQ or WeChat account is bound to the phone. Login replies with
 *   {uid, phone, logo, sex}, thirdPartyLogin with {id, phone, logo, sex}.
 * - "codes": phone, code (6 digits), time (ms); one row a phone, taken when it is used. The code
 *   that would be texted is printed to the log.
 * - "devices": device_token, uid, type, version (PushMessage; uid is empty until a login posts it).
 */
public class AccountApi extends Api {

    static final String BOUND = "第三方登陆已存在可直接跳转首页";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(ShopServer s) {
        store = s.store;
        s.route("getVerificationCode", this::sendCode);
        s.route("register", this::registerUser);
        s.route("login", this::login);
        s.route("thirdPartyLogin", this::thirdPartyLogin);
        s.route("myInfo/editPwd", this::editPwd);
        s.route("PushMessage", this::pushMessage);
    }

    private String sendCode(Request req) {
        String phone = req.get("phone");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return Reply.v3("10001", "手机号不合法");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (store) {
            store.table("codes").removeAll(store.find("codes", "phone", phone));
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("code", code);
            row.addProperty("time", System.currentTimeMillis());
            store.table("codes").add(row);
        }
        System.out.println("[shop]   verification code for " + phone + ": " + code);
        return Reply.v3("00000", "验证码已发送");
    }

    /** True if the code is the phone's latest and still fresh; a matching code is used up. */
    private boolean takeCode(String phone, String code) {
        synchronized (store) {
            JsonObject row = store.first("codes", "phone", phone == null ? "" : phone);
            if (row == null || !row.get("code").getAsString().equals(code)
                    || System.currentTimeMillis() - row.get("time").getAsLong() > CODE_LIFE) {
                return false;
            }
            store.table("codes").remove(row);
            return true;
        }
    }

    private String registerUser(Request req) {
        String phone = req.get("phone");
        String pwd = req.get("pwd");
        if (pwd == null || pwd.isEmpty() || !pwd.equals(req.get("pwd1"))) {
            return Reply.v3("10002", "密码输入不一致");
        }
        synchronized (store) {
            if (phone != null && store.first("users", "phone", phone) != null) {
                return Reply.v3("10003", "该手机号已注册");
            }
            if (!takeCode(phone, req.get("checkcode"))) {
                return Reply.v3("10004", "验证码错误");
            }
            addUser(phone, pwd);
        }
        return Reply.v3("00000", "注册成功");
    }

    /** Adds an account as register does (for tests, as a back office would); pwd may be null (none). */
    public JsonObject addUser(String phone, String pwd) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("nickname", phone);
        user.addProperty("logo", "");
        user.addProperty("sex", "");
        user.addProperty("point", "0");
        if (pwd != null) {
            setPassword(user, pwd);
        }
        return store.insert("users", user);
    }

    private void setPassword(JsonObject user, String pwd) {
        String salt = Long.toHexString(random.nextLong());
        user.addProperty("salt", salt);
        user.addProperty("pwd", sha256(salt + pwd));
    }

    private static boolean passwordIs(JsonObject user, String pwd) {
        return user.has("pwd") && pwd != null
                && user.get("pwd").getAsString().equals(sha256(user.get("salt").getAsString() + pwd));
    }

    private String login(Request req) {
        JsonObject user = store.first("users", "phone", String.valueOf(req.get("phone")));
        if (user == null) {
            return Reply.v3("10005", "该用户不存在");
        }
        if (!passwordIs(user, req.get("pwd"))) {
            return Reply.v3("10006", "密码错误");
        }
        JsonObject data = bean(user, "uid");
        return Reply.v3("0000", "登录成功", data);
    }

    private String thirdPartyLogin(Request req) {
        String type = req.get("thirdtype");
        String openid = req.get("openid");
        if (!"qq".equals(type) && !"wx".equals(type) || openid == null || openid.isEmpty()) {
            return Reply.v3("10007", "授权信息不全");
        }
        String key = type + "_openid";
        synchronized (store) {
            JsonObject user = store.first("users", key, openid);
            if (user != null) {
                return Reply.v3("00000", BOUND, bean(user, "id"));
            }
            String phone = req.get("phone");
            if (phone == null) {
                return Reply.v3("10008", "请绑定手机号");
            }
            if (!takeCode(phone, req.get("checkcode"))) {
                return Reply.v3("10004", "验证码错误");
            }
            user = store.first("users", "phone", phone);
            if (user == null) {
                user = addUser(phone, null);
                user.addProperty("nickname", orEmpty(req.get("name")));
                user.addProperty("logo", orEmpty(req.get("iconurl")));
                user.addProperty("sex", orEmpty(req.get("gender")));
            }
            user.addProperty(key, openid);
            return Reply.v3("00000", "绑定成功", bean(user, "id"));
        }
    }

    private String editPwd(Request req) {
        String phone = req.get("phone");
        String pwd = req.get("pwd");
        if (pwd == null || pwd.isEmpty() || !pwd.equals(req.get("pwd1"))) {
            return Reply.v3("10002", "密码输入不一致");
        }
        synchronized (store) {
            JsonObject user = store.first("users", "phone", String.valueOf(phone));
            if (user == null) {
                return Reply.v3("10005", "该用户不存在");
            }
            if (!takeCode(phone, req.get("code"))) {
                return Reply.v3("10004", "验证码错误");
            }
            setPassword(user, pwd);
        }
        return Reply.v3("00000", "密码修改成功");
    }

    /** Login posts uid, token, device_type; register and home post uid, device_token, type. */
    private String pushMessage(Request req) {
        String token = req.get("device_token") != null ? req.get("device_token") : req.get("token");
        if (token == null || token.isEmpty()) {
            return Reply.v3("10009", "设备号为空");
        }
        synchronized (store) {
            JsonObject row = store.first("devices", "device_token", token);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("device_token", token);
                row.addProperty("uid", "");
                store.table("devices").add(row);
            }
            String uid = req.get("uid");
            if (uid != null && !uid.isEmpty()) {
                row.addProperty("uid", uid);
            }
            String type = req.get("type") != null ? req.get("type") : req.get("device_type");
            row.addProperty("type", orEmpty(type));
            row.addProperty("version", orEmpty(req.get("version")));
        }
        return Reply.v3("00000", "推送设备已登记");
    }

    /** The user in the shape the app's login beans read: idKey ("uid" or "id"), phone, logo, sex. */
    private static JsonObject bean(JsonObject user, String idKey) {
        JsonObject data = new JsonObject();
        data.addProperty(idKey, user.get("id").getAsString());
        data.addProperty("phone", user.get("phone").getAsString());
        data.addProperty("logo", user.get("logo").getAsString());
        data.addProperty("sex", user.get("sex").getAsString());
        return data;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
