/*
 * Encrypts text with Triple DES in CBC mode with PKCS5 padding, then Base64-encodes it; decryption
 * reverses these steps. Both directions build a fresh cipher from the same fixed key and IV
 * through getCipher. Any failure, including bad Base64 or bad padding on decrypt, is printed and
 * turned into null.
 */
package com.dalritor.wy.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密工具类：请求参数（JSON文本）加密后以Base64文本放入表单字段biz。
 * 服务器用同一个密钥和向量解密。
 */
public class Des3Util {
	// 密钥，24字节
	private final static String secretKey = "dalritorwypropertystaff1";
	// 向量，8字节
	private final static String iv = "01234567";
	// 加解密统一使用的编码方式
	private final static String encoding = "UTF-8";

	/**
	 * 3DES加密
	 *
	 * @param plainText 普通文本
	 * @return Base64文本，出错时返回null
	 */
	public static String encodeDES(String plainText) {
		try {
			Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
			// The UTF-8 bytes are padded up to a multiple of 8, so 5 bytes of text give 8 bytes of
			// ciphertext, and 8 bytes give 16.
			byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
			return Base64.getEncoder().encodeToString(encryptData);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 3DES解密
	 *
	 * @param encryptText Base64文本
	 * @return 普通文本，出错时返回null
	 */
	public static String decodeDES(String encryptText) {
		try {
			Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
			byte[] decryptData = cipher.doFinal(Base64.getDecoder().decode(encryptText));
			return new String(decryptData, encoding);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher getCipher(int mode) throws Exception {
		// DESedeKeySpec uses the first 24 bytes of the key text and throws InvalidKeyException if
		// fewer are present. The IV must be 8 bytes, the block size CBC needs here.
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
		SecretKey deskey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(mode, deskey, new IvParameterSpec(iv.getBytes(encoding)));
		return cipher;
	}
}
