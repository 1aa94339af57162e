/*
 * Encrypts a string with an RSA public key given as Base64 text.
 */
package io.dcloud.glzhtc.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    /**
     * 公钥加密
     */
    public static String encrypt(String string, String key) {
        // Any failure, such as a malformed key, is printed and returns this empty string.
        String outStr = "";
        try {
            // base64编码的公钥
            byte[] decoded = Base64.decode(key, Base64.DEFAULT);
            // key must be the Base64 form of an X.509 SubjectPublicKeyInfo encoding.
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            // RSA加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); //加密块类型
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // getBytes uses the platform default charset. PKCS#1 v1.5 padding limits the plaintext
            // to the key size in bytes minus 11, for example 245 bytes for a 2048-bit key.
            // Base64.DEFAULT output includes line breaks.
            outStr = Base64.encodeToString(cipher.doFinal(string.getBytes()), Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return outStr;
    }

}
