/*
 * Encrypts and decrypts strings with RSA and PKCS#1 v1.5 padding, in two pairings: public-key
 * encryption with private-key decryption, and private-key encryption with public-key decryption.
 * Each public entry point takes either an asset file name, opened through the Context's
 * AssetManager, or a Base64 key string. It loads the key through loadPublicKey or loadPrivateKey
 * and hands it to a private worker that cuts the data into RSA-sized chunks and joins the results.
 * Asset keys pass through readKey before their text is decoded into an X.509 or PKCS#8 key spec.
 * Every public method catches all exceptions and returns null on failure or empty input; the only
 * shared state is the static algorithm name and block limits.
 */
package com.zenreno.store.utils.rsatest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * RSA公钥/私钥加解密工具包
 */
public class RSAUtilsTest {

    /**
     * The key algorithm for KeyFactory. The ciphers name RSA/ECB/PKCS1Padding in full, since a bare
     * "RSA" leaves the padding to the provider's default, which on Android is none.
     */
    private static String RSA = "RSA";// 获取秘钥对对象算法类型
    /**
     * RSA算法分段加密、解密
     */
    private static int MAX_ENCRYPT_BLOCK = 117;// RSA最大加密明文大小
    /**
     * These limits fit a 1024-bit key: each ciphertext block is 128 bytes, and PKCS#1 v1.5 padding
     * uses 11 of them, which leaves 117 plaintext bytes per block. Decrypting output from a key of
     * another size needs MAX_DECRYPT_BLOCK equal to that key's byte length, because the decrypt
     * loop cuts its input at this size.
     */
    private static int MAX_DECRYPT_BLOCK = 128;// RSA最大解密密文大小

    /**
     * 加密函数之一：使用公钥加密(文件加密)
     *
     * @param context        上下文
     * @param publicKeyAsset 需非空，公钥固定从assets下的public_key.pem读取
     * @param data           要加密的字符串
     * @return
     */
    public static String encryPublicData(Context context, String publicKeyAsset,
                                         String data) {
        // A null context, an empty argument or any exception leaves this null, and null is what
        // the caller gets back.
        String resultString = null;
        if (context != null) {
            try {
                // publicKeyAsset only has to be non-empty: the asset opened is always
                // public_key.pem, whatever name is passed.
                if (!TextUtils.isEmpty(publicKeyAsset) && !TextUtils.isEmpty(data)) {
                    // 打开公钥文件
                    InputStream inPublic = context.getResources().getAssets()
                            .open("public_key.pem");
                    // 读取公钥
                    PublicKey publicKey = loadPublicKey(inPublic);
                    // 加密
                    resultString = encryPublicData(publicKey, data);
                }
            } catch (Exception e) {
                // Failures such as a missing asset or a malformed key are printed and then
                // swallowed, so callers only ever see null.
                e.printStackTrace();
            }
        }
        return resultString;
    }

    /**
     * 加密函数之二：使用公钥加密(公钥自定义加密)
     *
     * @param data  要加密的字符串
     * @param cipherPublicKeyValue 公钥字符串
     * @return
     */
    public static String encryPublicData(String data, String cipherPublicKeyValue) {
        // cipherPublicKeyValue is Base64 text of an X.509 SubjectPublicKeyInfo, the form
        // loadPublicKey parses; an empty data or key string skips encryption and returns null.
        String resultString = null;
        try {
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(cipherPublicKeyValue)) {
                // 读取公钥
                PublicKey publicKey = loadPublicKey(cipherPublicKeyValue);
                // 加密
                resultString = encryPublicData(publicKey, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 加密函数：使用公钥加密
     *
     * @param publicKey 公钥
     * @param eData     要加密的字符串
     * @return
     * @throws Exception
     */
    private static String encryPublicData(PublicKey publicKey, String eData) throws Exception {
        // getBytes uses the platform default charset, which is UTF-8 on Android, and the decrypt
        // methods rebuild text with the same default.
        byte[] data = eData.getBytes();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        List<Byte> encryptedBytes=new ArrayList<Byte>();
        // Worked example: 250 bytes give chunks at offsets 0, 117 and 234 with lengths 117, 117
        // and 16. With a 1024-bit key each doFinal returns one 128-byte block, so the result is
        // 384 bytes. doFinal resets the cipher to its initialised state, which lets the same
        // instance encrypt every chunk.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            for(byte ca:cache){
                encryptedBytes.add(ca);
            }
            i++;
            // The offset is recomputed from the chunk count instead of being advanced by the chunk
            // length; the two agree because only the last chunk can be shorter than 117.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        // The boxed list is copied into a primitive array before encoding, and the same Base64
        // text is both logged under the tag rsa_end and returned.
        byte[] encrypted=new byte[encryptedBytes.size()];
        for(int i1=0;i1<encryptedBytes.size();i1++){
            encrypted[i1]=encryptedBytes.get(i1);
        }
        Log.e("rsa_end",Base64Utils.encode(encrypted));
        return Base64Utils.encode(encrypted);
    }

    /**
     * 私钥解密函数之一：
     *
     * @param context              上下文
     * @param privateKeySignedAsset 私钥在assets文件夹下得文件名称
     * @param encryptedData        加密后的数据
     * @return 解密后的数据
     */
    public static String decryptionPrivateData(Context context,
                                               String privateKeySignedAsset, String encryptedData) {
        // Here privateKeySignedAsset is the asset actually opened; any exception, such as a
        // missing asset, a bad key or padding that fails to check, is dropped without logging and
        // yields null.
        String resultString = null;
        try {
            if (context != null && !TextUtils.isEmpty(privateKeySignedAsset) && !TextUtils.isEmpty
                    (encryptedData)) {
                // 打开私钥文件
                InputStream inPrivate = context.getResources().getAssets()
                        .open(privateKeySignedAsset);
                // 读取私钥
                PrivateKey privateKey = loadPrivateKey(inPrivate);
                // 解密
                resultString = decryption(privateKey, encryptedData);
            }
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 私钥解密函数之二：
     *
     * @param encryptedData       加密后的数据
     * @param privateKeySignedValue 私钥字符串
     * @return 解密后的数据
     */
    public static String decryptionPrivateData(String encryptedData,
                                               String privateKeySignedValue) {
        // privateKeySignedValue is Base64 text of a PKCS#8 private key, the form loadPrivateKey
        // parses.
        String resultString = null;
        try {
            if (!TextUtils.isEmpty(privateKeySignedValue) &&
                    !TextUtils.isEmpty
                            (encryptedData)) {
                // 读取私钥
                PrivateKey privateKey = loadPrivateKey(privateKeySignedValue);
                // 解密
                resultString = decryption(privateKey, encryptedData);
            }
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 私钥解密函数：
     *
     * @param privateKey    私钥
     * @param encryptedData 加密后的数据
     * @return 解密后的数据
     * @throws Exception
     */
    private static String decryption(PrivateKey privateKey,
                                     String encryptedData) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The text is decoded with Android Base64 DEFAULT flags, then cut into 128-byte blocks.
        // For example, 384 bytes are decrypted as three blocks at offsets 0, 128 and 256, and each
        // doFinal strips the padding and returns at most 117 plaintext bytes.
        byte[] encryptedDatas = Base64.decode(encryptedData, Base64.DEFAULT);
        int inputLen = encryptedDatas.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedDatas, offSet,
                        MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedDatas, offSet, inputLen
                        - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        // The chunks are joined before the bytes become text, so a multi-byte character split
        // across two blocks is rebuilt intact; decoding uses the platform default charset,
        // matching getBytes on the encrypt side.
        return new String(decryptedData);
    }

    /**
     * 私钥加密函数之一：使用私钥加密(文件加密)
     *
     * @param context              上下文
     * @param privateKeySignedAsset 私钥在assets文件夹下得文件名称
     * @param data                 要加密的字符串
     * @return
     */
    public static String encryPrivateData(Context context,
                                          String privateKeySignedAsset, String data) {
        // The named asset is opened and read as a PKCS#8 private key; a null context, empty
        // arguments or any exception give null, and exceptions are printed.
        String resultString = null;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(privateKeySignedAsset) && !TextUtils
                        .isEmpty(data)) {
                    // 打开私钥文件
                    InputStream inPrivate = context.getResources().getAssets()
                            .open(privateKeySignedAsset);
                    // 读取私钥
                    PrivateKey privateKey = loadPrivateKey(inPrivate);
                    // 加密
                    resultString = encryPrivateData(privateKey, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    /**
     * 私钥加密函数之二：使用私钥加密(私钥自定义加密)
     *
     * @param data  要加密的字符串
     * @param privateKeySignedValue 私钥字符串
     * @return
     */
    public static String encryPrivateData(String data, String privateKeySignedValue) {
        // privateKeySignedValue is Base64 PKCS#8 key text; empty data or key returns null without
        // touching the cipher.
        String resultString = null;
        try {
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(privateKeySignedValue)) {
                // 读取私钥
                PrivateKey privateKey = loadPrivateKey(privateKeySignedValue);
                // 加密
                resultString = encryPrivateData(privateKey, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 私钥加密函数：使用私钥加密
     *
     * @param privateKey 私钥
     * @param eData      要加密的字符串
     * @return
     * @throws Exception
     */
    private static String encryPrivateData(PrivateKey privateKey,
                                           String eData) throws Exception {
        // Unlike public-key encryption, this path takes its chunk size from cipher.getBlockSize()
        // and writes every chunk straight into one preallocated array.
        byte[] data = eData.getBytes();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);

        // 获得加密块最大长度
        int blocksize = cipher.getBlockSize();
        int len = data.length;
        int outputSize = cipher.getOutputSize(len);

        // blocksSize is len divided by the block size, rounded up. For example, with a block size
        // of 117 and 250 input bytes, the remainder of 16 gives 3 chunks, and raw is sized at 3
        // times getOutputSize(250).
        int remainder = len % blocksize;
        int blocksSize = remainder != 0 ? len / blocksize + 1 : len / blocksize;
        byte[] raw = new byte[outputSize * blocksSize];
        int i = 0;
        int remainingSize = 0;
        while (len - i * blocksize > 0) {
            remainingSize = len - i * blocksize;
            if (remainingSize > blocksize) {
                // Chunk i is read from i*blocksize and its ciphertext is written into raw starting
                // at i*outputSize; the whole raw array is then Base64-encoded.
                cipher.doFinal(data, i * blocksize, blocksize, raw, i * outputSize);
            } else {
                cipher.doFinal(data, i * blocksize, remainingSize, raw, i * outputSize);
            }
            i++;
        }
        return Base64Utils.encode(raw);
    }

    /**
     * 公钥解密函数之一：
     *
     * @param context             上下文
     * @param publicKeyDecryAsset 公钥在assets文件夹下得文件名称
     * @param encryptedData       加密后的数据
     * @return 解密后的数据
     */
    public static String decryptionPublicData(Context context,
            String publicKeyDecryAsset, String encryptedData) {
        // The named asset is read as an X.509 public key; exceptions, including padding that fails
        // to check, are discarded, and null comes back.
        String resultString = null;
        try {
            if (context != null && !TextUtils.isEmpty(publicKeyDecryAsset)
                    && !TextUtils.isEmpty(encryptedData)) {
                // 打开公钥文件
                InputStream inPublic = context.getResources().getAssets()
                        .open(publicKeyDecryAsset);
                // 读取公钥
                PublicKey publicKey = loadPublicKey(inPublic);
                // 解密
                resultString = decryption(publicKey, encryptedData);
            }
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 公钥解密函数之二：
     *
     * @param encryptedData       加密后的数据
     * @param publicKeyValue 公钥字符串
     * @return 解密后的数据
     */
    public static String decryptionPublicData(String encryptedData,
                                              String publicKeyValue) {
        // publicKeyValue is Base64 X.509 key text, the form loadPublicKey parses.
        String resultString = null;
        try {
            // Failures return null silently.
            if (!TextUtils.isEmpty(publicKeyValue) &&
                    !TextUtils.isEmpty
                            (encryptedData)) {
                // 读取公钥
                PublicKey publicKey = loadPublicKey(publicKeyValue);
                // 解密
                resultString = decryption(publicKey, encryptedData);
            }
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 公钥解密函数：
     *
     * @param publicKey    公钥
     * @param encryptedData 加密后的数据
     * @return 解密后的数据
     * @throws Exception
     */
    private static String decryption(PublicKey publicKey,
                                     String encryptedData) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);// 公钥模式解密
        // This decode uses Base64Utils rather than android.util.Base64, and the block size comes
        // from the cipher instead of MAX_DECRYPT_BLOCK.
        byte[] encryptedDatas = Base64Utils.decode(encryptedData);

        /** 得到解密块大小 */
        int blocksize = cipher.getBlockSize();
        ByteArrayOutputStream bout = new ByteArrayOutputStream(64);
        int j = 0;
        // Every doFinal reads a full blocksize bytes from j*blocksize, so the decoded length must
        // be a whole multiple of the block size or the last call throws. For example, 256 bytes
        // with a block size of 128 run j = 0 and j = 1.
        while (encryptedDatas.length - j * blocksize > 0) {
            bout.write(cipher.doFinal(encryptedDatas, j * blocksize,
                    blocksize));// 私钥加密的数据公钥解密
            j++;
        }
        byte[] encOut = bout.toByteArray();
        bout.close();
        return new String(encOut);
    }

    /**
     * 从字符串中加载公钥
     * 公钥使用X509EncodedKeySpec解析(Base64编码)
     *
     * @param publicKeyStr 公钥数据字符串
     * @throws Exception 加载公钥时产生的异常
     */
    private static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        try {
            // Checked failures are rethrown as plain Exceptions carrying their own messages; a
            // null string makes decode throw NullPointerException, which is mapped to the
            // empty-key message.
            byte[] buffer = Base64.decode(publicKeyStr,Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 从文件中输入流中加载公钥
     *
     * @param in 公钥输入流
     * @throws Exception 加载公钥时产生的异常
     */
    private static PublicKey loadPublicKey(InputStream in) throws Exception {
        try {
            // readKey's text goes to the string overload; an IOException while reading, or a null
            // stream rejected by the reader, is turned into an Exception with its own message.
            return loadPublicKey(readKey(in));
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    /**
     * 从字符串中加载私钥<br>
     * 加载时使用的是PKCS8EncodedKeySpec（PKCS#8编码的Key指令）。
     *
     * @throws Exception
     */
    private static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
        try {
            // Only a PKCS#8 encoding is accepted: other encodings fail in generatePrivate with
            // InvalidKeySpecException and are reported with the invalid-private-key message.
            byte[] buffer = Base64.decode(privateKeyStr,Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /**
     * 从输入流中加载私钥
     *
     * @param in 私钥输入流
     * @return 私钥
     * @throws Exception
     */
    private static PrivateKey loadPrivateKey(InputStream in) throws Exception {
        try {
            // Reading and parsing errors are mapped the same way as in loadPublicKey(InputStream),
            // with private-key messages.
            return loadPrivateKey(readKey(in));
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    //读取秘钥文件，跳过以'-'开头的PEM头尾行
    private static String readKey(InputStream inputStream) throws IOException {
        // Blank lines are dropped as well. Each kept line is followed by '\r' before the joined
        // text goes to the Base64 decode in the load methods, and characters are read with the
        // platform default charset.
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(
                inputStream));
        while ((readLine = br.readLine()) != null) {
            if (readLine.isEmpty() || readLine.charAt(0) == '-') {
                continue;
            } else {
                sb.append(readLine);
                sb.append('\r');
            }
        }
        return sb.toString();
    }
}
