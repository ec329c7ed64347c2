package com.zenreno.store.utils;

import android.content.Context;
import android.util.Log;

import com.zenreno.store.utils.jmxg.Base64Utils;
import com.zenreno.store.utils.jmxg.RsaUtils;
import com.zenreno.store.utils.pw.Sha1Util;
import com.zenreno.store.utils.pw.Test1Aes;
import com.zenreno.store.utils.rsatest.RSAUtils;

import java.io.InputStream;
import java.security.PublicKey;

public class RsaInfoUtils {
    public static String jmInfo(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptData(info.getBytes(), publicKey);
        String afterencrypt = Base64Utils.encode(encryptByte);
        Log.e("public_info", inPublic.toString());

        return afterencrypt;
    }

    public static String fdjmInfo(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptByPublicKeyForSpilt(info.getBytes(), publicKey);
        return Base64Utils.encode(encryptByte);
    }

    public static String fdjmInfoTwo(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptByPublicKey_xx(info, publicKey).getBytes();
        return Base64Utils.encode(encryptByte);
    }

    public static String fdjmInfoThree(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptByPublicKeyForSpilt(info.getBytes(), publicKey);
        return Base64Utils.encode(encryptByte);
    }

    public static String fdjmInfoFour(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptByPublicKeyForSpilt(info.getBytes(), publicKey);
        return Base64Utils.encode(encryptByte);
    }
    public static String  fdjmInfo_five(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RSAUtils.encryptByPublicKey(info.getBytes(),Base64Utils.encode(publicKey.getEncoded()));
        return Base64Utils.encode(encryptByte);
    }
    public static String jmSign(Context context) throws Exception {
        String jm_key = Sha1Util.encryptToSHA(MD5.md5("YOUR_AES_SECRET"));
        String sign = "appType=" +
                "android" + "&did=" +
                SystemUtil.getIMEI(context) + "&mobileType=" +
                SystemUtil.getDeviceBrand() + "&version=" +
                GetVersionUtils.version(context);
        String aa = Test1Aes.encrypt(jm_key, sign).replace("\n", "").trim();
        return aa;
    }

    public static String jmAES(Context context, String info) throws Exception {
        String jm_key = Sha1Util.encryptToSHA(MD5.md5("YOUR_AES_SECRET"));
        String sign = info;
        String aa = Test1Aes.encrypt(jm_key, sign).replace("\n", "").trim();
        return aa;
    }

    public static String jmSha1Key() throws Exception {
        String jm_key = Sha1Util.encryptToSHA(MD5.md5("YOUR_AES_SECRET"));
        return jm_key;
    }
}
