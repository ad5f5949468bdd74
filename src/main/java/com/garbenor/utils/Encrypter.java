/*
 * Encrypts outgoing request bytes with a fixed RSA public key and decrypts AES-encrypted package
 * text. Both methods build their key and Cipher anew on every call and keep no state. Every crypto
 * or Base64 failure reaches the caller as an exception.
 */
package com.garbenor.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encryption (RSA with the server's public key) and decryption of the downloaded
 * .idx/.gad package files (AES).
 */
public class Encrypter {

    /** Server public key, 1024-bit RSA, X.509 DER in Base64. */
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQ4bweAA/ToHqHRxnEJjHBWa40E0w967ZR6//R1P4hsvnhjuPf0p1mxZg8MDxPknTnmq3qtwJ4IX3yXMe4mn6nxITTpOUkV0Q2j5nz8CyB0+pguicgaUOzhHxGg6uMF7UvQDb12PQKFHOXTHeV1olwDJ1SgWKMzjVl2/mJQShbOQIDAQAB";
    /** PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block. */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    private static final String AES_KEY = "jClCjNLKcQ4rtJG0";

    /**
     * RSA/ECB/PKCS1Padding over data in chunks of at most 117 bytes; the 128-byte cipher blocks
     * are concatenated.
     */
    public static byte[] encryptByRSAPublicKeyForSplit(byte[] data) throws Exception {
        // The Base64 text is decoded to DER bytes and parsed as an X.509 SubjectPublicKeyInfo.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk gets its own doFinal and so yields one 128-byte block: 300 input bytes become
        // chunks of 117, 117 and 66, giving 384 output bytes. Empty input gives an empty array.
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
        }
        return out.toByteArray();
    }

    /**
     * Decrypts Base64 text (whitespace ignored) of AES/ECB/PKCS5Padding cipher text into UTF-8.
     */
    public static String decryptByAES(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // Whitespace such as line breaks is removed before decoding. A wrong key or damaged data
        // makes doFinal throw instead of returning text.
        byte[] plain = cipher.doFinal(Base64.decode(data.replaceAll("\\s", ""), Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
