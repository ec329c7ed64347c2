/*
 * Encrypts strings. Several variants load an RSA public key from the public_key.pem asset, encrypt
 * the string's bytes and return Base64 text; they differ only in which helper encrypts and how its
 * output is encoded. jmSign and jmAES instead encrypt with Test1Aes, using a key that jmSha1Key
 * derives from a fixed string, and jmSign first builds a device description from SystemUtil and
 * GetVersionUtils. Each call reopens the asset and rebuilds the key, and failures propagate to the
 * caller as exceptions.
 */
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
        // info.getBytes() uses the platform default charset, UTF-8 on Android, so decryption must
        // read the plaintext the same way.
        byte[] encryptByte = RsaUtils.encryptData(info.getBytes(), publicKey);
        String encrypted = Base64Utils.encode(encryptByte);
        // This logs the stream object's description, not the key contents.
        Log.e("public_info", inPublic.toString());

        return encrypted;
    }

    public static String fdjmInfo(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        // fdjmInfo, fdjmInfoThree and fdjmInfoFour run identical steps, all through
        // encryptByPublicKeyForSplit.
        byte[] encryptByte = RsaUtils.encryptByPublicKeyForSplit(info.getBytes(), publicKey);
        return Base64Utils.encode(encryptByte);
    }

    public static String fdjmInfoTwo(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        // The helper already returns Base64 text, and its bytes are encoded again here, so the
        // result is Base64 applied twice and must be decoded twice.
        byte[] encryptByte = RsaUtils.encryptByPublicKeyToBase64(info, publicKey).getBytes();
        return Base64Utils.encode(encryptByte);
    }

    public static String fdjmInfoThree(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptByPublicKeyForSplit(info.getBytes(), publicKey);
        return Base64Utils.encode(encryptByte);
    }

    public static String fdjmInfoFour(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        byte[] encryptByte = RsaUtils.encryptByPublicKeyForSplit(info.getBytes(), publicKey);
        return Base64Utils.encode(encryptByte);
    }
    public static String  fdjmInfo_five(Context context, String info) throws Exception {
        InputStream inPublic = context.getResources().getAssets().open("public_key.pem");
        PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
        // RSAUtils from the rsatest package takes the key as a Base64 string, so the key's encoded
        // bytes are Base64-encoded before being passed in.
        byte[] encryptByte = RSAUtils.encryptByPublicKey(info.getBytes(),Base64Utils.encode(publicKey.getEncoded()));
        return Base64Utils.encode(encryptByte);
    }
    public static String jmSign(Context context) throws Exception {
        // The fields are joined in a fixed order as a query string, for example
        // appType=android&did=<IMEI>&mobileType=<brand>&version=2.0 when the version lookup falls
        // back. Changing the order or the names changes the encrypted sign.
        String sign = "appType=" +
                "android" + "&did=" +
                SystemUtil.getIMEI(context) + "&mobileType=" +
                SystemUtil.getDeviceBrand() + "&version=" +
                GetVersionUtils.version(context);
        // Line breaks are removed and the ends trimmed so that the ciphertext is a single line, as
        // the "sign" header built in XutilsAPP needs.
        return Test1Aes.encrypt(jmSha1Key(), sign).replace("\n", "").trim();
    }

    public static String jmAES(Context context, String info) throws Exception {
        return Test1Aes.encrypt(jmSha1Key(), info).replace("\n", "").trim();
    }

    public static String jmSha1Key() throws Exception {
        // The key is recomputed on every call from the same input, so jmSign and jmAES always
        // share one key.
        return Sha1Util.encryptToSHA(MD5.md5("YOUR_AES_SECRET"));
    }
}
