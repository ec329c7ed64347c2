/*
 * Keeps one shared instance that RSA-encrypts a string with a private key read from assets and
 * RSA-decrypts bytes with a public key read from assets, both with PKCS#1 v1.5 padding. with must
 * be called before either method, because both read the static context it stores; the most recent
 * call to with applies to every user of the shared instance. Key files are read whole, trimmed and
 * decoded with the sun.misc Base64 codec; encryption works in 117-byte chunks and decryption in
 * 128-byte chunks. Checked failures are printed and give a null result.
 */
package com.zenreno.store.utils.rsatest;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Test {

    private static Test instance = new Test();
    private static Context context;

    /**
     * Stores the context in a static field and returns the single shared instance, so a later call
     * replaces the context for every earlier caller too.
     */
    public static Test with(Context context) {
        Test.context = context;
        return instance;
    }

    /**
     * The asset named public_key.pem is read and parsed as a PKCS#8 private key, and the Base64
     * result is also logged under the tag str.
     */
    public String encryByprivate(String SOURCE) {
        InputStream inputStream = null;
        String privatekey = "";
        String str = null;
        try {
            inputStream = context.getAssets().open("public_key.pem");
            inputStream.available();
            String test = "";
            byte[] bytes = new byte[1024];
            for (; ; ) {
                // A short read is cut to len with substring, which keeps exactly the bytes read
                // only while the key text is ASCII, one char per byte. The buffer is then replaced
                // by that shorter copy, so later reads fill at most len bytes.
                int len = inputStream.read(bytes);
                if (-1 != len) {
                    if (len != bytes.length) {
                        test = new String(bytes).substring(0, len);
                        bytes = test.getBytes();
                        privatekey = privatekey + new String(bytes);
                    } else {
                        privatekey = privatekey + new String(bytes);
                    }
                } else {
                    break;
                }
            }
            inputStream.close();

            // The whole file text is trimmed and decoded; unlike readKey in RSAUtilsTest, no lines
            // are filtered out before decoding.
            privatekey = privatekey.trim();
            //Base64转为byte
            byte[] byteprivate = base64decode(privatekey);
            //字节流解析
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(byteprivate);
            //私钥解析
            RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(keySpec);

            // An explicit transformation, so the output does not depend on the provider's default
            // padding.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);

            // getBytes uses the default charset. The 117-byte chunks fit a 1024-bit key: for
            // example, 200 bytes become chunks of 117 and 83 and produce two 128-byte blocks, 256
            // bytes in all.
            byte[] data = SOURCE.getBytes();
            int inputLen = data.length;
            //实例输出流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            //对数据分段加密
            int offSet = 0;
            byte[] cache;
            int i =0;
            while (inputLen - offSet > 0 )
            {
                if(inputLen - offSet>117)
                {
                    cache = cipher.doFinal(data, offSet, 117);
                }
                else
                {
                    cache =cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i*117;
            }
            byte[] result=out.toByteArray();

            out.close();
            str = base64encode(result);
            Log.e("str",str);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * sun.misc.BASE64Encoder breaks long output into lines, so every CR and LF is removed to leave
     * one continuous Base64 string.
     */
    private String base64encode(byte[] bstr) {
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(bstr).replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
    }

    /**
     * Decoding errors are printed and null is returned; a null then reaches the key spec
     * constructor in the callers, which throws NullPointerException, and no catch clause there
     * names that type.
     */
    public byte[] base64decode(String str) {
        byte[] bt = null;
        try {
            BASE64Decoder decoder = new BASE64Decoder();
            bt = decoder.decodeBuffer(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bt;
    }

    /**
     * Reads the X.509 public key from the asset java_public.pem and decrypts in 128-byte blocks.
     * For example, 256 input bytes take two doFinal calls, at offsets 0 and 128.
     */
    public byte[] decryptByPublicKey(byte[] encryptedData) {
        String publickey = "";
        int MAX_DECRYPT_BLOCK = 128;
        //公钥项
        InputStream inputStream = null;
        byte[] bs;
        try {
            inputStream = context.getAssets().open("java_public.pem");
            inputStream.available();
            String test = "";
            byte[] bytes = new byte[1024];
            for (; ; ) {
                int len = inputStream.read(bytes);
                if (-1 != len) {
                    if (len != bytes.length) {
                        test = new String(bytes).substring(0, len);
                        bytes = test.getBytes();
                        publickey = publickey + new String(bytes);
                    } else {
                        publickey = publickey + new String(bytes);
                    }
                } else {
                    break;
                }
            }
            inputStream.close();

            //公钥流
            publickey = publickey.trim();
            byte[] pubbyte = base64decode(publickey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(pubbyte);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Key publicKey = keyFactory.generatePublic(x509KeySpec);
            //对数据解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            //实例输出流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The null check runs only after the key is loaded, so a null input still opens and
            // parses the asset before null is returned.
            if (encryptedData == null) {
                return null;
            } else {
                //解密
                int inputLen = encryptedData.length;
                int offSet = 0;
                byte[] cache;
                int i = 0;
                while (inputLen - offSet > 0) {
                    if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                        cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
                    } else {
                        cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                    }
                    out.write(cache, 0, cache.length);
                    i++;
                    offSet = i * MAX_DECRYPT_BLOCK;
                }
                bs = out.toByteArray();
                out.close();
                return bs;
            }
        } catch (IOException e) {
            // Each checked failure is logged under the tag main with its type name, printed, and
            // mapped to null, the same result a null input gives.
            printException("IOException  " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            printException("NoSuchAlgorithmException  " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (InvalidKeyException e) {
            printException("InvalidKeyException   " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (NoSuchPaddingException e) {
            printException("NoSuchPaddingException   " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (InvalidKeySpecException e) {
            printException("InvalidKeySpecException    " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (BadPaddingException e) {
            printException("BadPaddingException    " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            printException("IllegalBlockSizeException    " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes one error-level log line under the fixed tag main, used by every catch clause in
     * decryptByPublicKey.
     */
    private void printException(String message) {
        Log.e("main", message);
    }
}
