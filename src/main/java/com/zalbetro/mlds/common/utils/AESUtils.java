/*
 * Derives every AES key and counter from the SHA-256 of the key string and uses it in two ways:
 * encryptStr as a one-shot, deterministic text encryption, and cryptFile as a streaming file
 * transform. encryptVoice and decryptFile differ only in the mode they pass to cryptFile.
 * encryptStr wraps failures in IllegalStateException, while the file methods throw checked
 * exceptions to the caller.
 */
package com.zalbetro.mlds.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（离线文件与文件名）。
 * 密钥：所给 key 的 UTF-8 字节的 SHA-256 摘要的前 16 个字节（AES-128）。
 * 文字：AES/ECB/PKCS5Padding，密文以 Base64（无换行）输出，同一文字总得到同一密文，可作文件名。
 * 文件：AES/CTR/NoPadding，计数器初值为上述摘要的后 16 个字节；密文与明文长度相同，
 * 因此可用文件大小判断解密是否完成。解密即再做一次同样的运算。
 */
public class AESUtils {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final int BUFFER_SIZE = 64 * 1024;

	/**
	 * 加密文字，返回 Base64 密文（可能含 "/"，作文件名时调用方需替换）
	 */
	public static String encryptStr(String data, String key) {
		// A null input yields an empty string, not ciphertext.
		if (data == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The first 16 of the 32 digest bytes form the AES-128 key.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), 0, 16, "AES"));
			return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("AES encrypt failed", e);
		}
	}

	/**
	 * 加密文件：读 srcPath，把密文写到 destPath（覆盖）
	 */
	public static void encryptVoice(String srcPath, String destPath, String key) throws Exception {
		cryptFile(srcPath, destPath, key, Cipher.ENCRYPT_MODE);
	}

	/**
	 * 解密文件：读 srcPath 的密文，把明文写到 destPath（覆盖）
	 */
	public static void decryptFile(String srcPath, String destPath, String key) throws Exception {
		cryptFile(srcPath, destPath, key, Cipher.DECRYPT_MODE);
	}

	private static void cryptFile(String srcPath, String destPath, String key, int mode) throws Exception {
		File src = new File(srcPath);
		File dest = new File(destPath);
		// Canonical paths catch the same file reached by different paths; opening it for output
		// would truncate the source before it is read.
		if (src.getCanonicalPath().equals(dest.getCanonicalPath())) {
			throw new IOException("source and destination are the same file: " + srcPath);
		}
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		byte[] digest = keyBytes(key);
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		// Digest bytes 16–31 are the initial counter, so a given key always produces the same
		// keystream.
		cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(digest, 16, 16));
		InputStream in = new FileInputStream(src);
		OutputStream out;
		// If the destination can't be opened, the already opened input is closed before the
		// exception is rethrown.
		try {
			out = new FileOutputStream(dest);
		} catch (Exception e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = in.read(buffer)) != -1) {
				// update may return null when it produces no output for a chunk, hence the check.
				byte[] block = cipher.update(buffer, 0, len);
				if (block != null) {
					out.write(block);
				}
			}
			byte[] last = cipher.doFinal();
			if (last != null) {
				out.write(last);
			}
			out.flush();
		} finally {
			// The nested finally still closes the output when closing the input throws.
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	/** key 的 SHA-256 摘要（32 个字节） */
	private static byte[] keyBytes(String key) throws Exception {
		// A null key is hashed as an empty string.
		return MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(UTF_8));
	}
}
