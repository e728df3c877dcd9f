/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * lowercase hex. encryptStr builds a fresh Cipher for each call, secretKey turns the key text into
 * an 8-byte DES key, and toHex renders the result.
 */
package com.zalbetro.mlds.common.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（密码提交给服务器前加密）。
 * 算法 DES/ECB/PKCS5Padding；密钥为所给 key 的 UTF-8 字节的前 8 个字节（不足 8 个时以 0 补足）；
 * 明文按 UTF-8 编码；密文以小写十六进制文字输出。服务器以同一 key 解密。
 */
public class DESUtils {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 加密，返回十六进制密文；data 为 null 时为 ""
	 */
	public static String encryptStr(String data, String key) {
		if (data == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// A new Cipher for every call means no cipher state is shared between threads.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
			return toHex(cipher.doFinal(data.getBytes(UTF_8)));
		} catch (Exception e) {
			// Any provider, key or padding failure is rethrown unchecked, so the caller never gets
			// an empty string on error.
			throw new IllegalStateException("DES encrypt failed", e);
		}
	}

	private static SecretKey secretKey(String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = key == null ? new byte[0] : key.getBytes(UTF_8);
		// Keys longer than 8 UTF-8 bytes are cut to the first 8, and shorter ones keep trailing
		// zero bytes. For example, a 3-byte key gives those 3 bytes followed by 5 zeros.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask after the shift removes sign extension. Byte 0xA5 is -91; shifting by 4
			// gives -6, and masking gives 10, so 'a'. The low nibble 5 then gives '5'.
			out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
			out[2 * i + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
