/*
 * Builds one shared key-scheduled 256-byte table from the MD5 digest of a constant key, then gives
 * each Rc4Cipher its own copy plus two indices so it can XOR a byte stream with an RC4-style
 * keystream. getInstance fills the shared table once under the class lock, reset copies it, and
 * process advances only the copy. Because the position carries over, encrypting and decrypting the
 * same bytes need ciphers at the same point in the stream.
 */
package com.baidu.acctbgbedu.push.sdk.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * RC4算法，这里做了稍微改动
 * 
 */
public class Rc4Cipher {
	/**
	 * Filled once by getInstance and only read after that; reset clones it, so instances never
	 * change it.
	 */
	private static byte[] sBox = null;
	private static int keyLength = 0;

	private byte[] state;
	private int posI;
	private int posJ;

	private Rc4Cipher() {
		reset();
	}

	public synchronized static Rc4Cipher getInstance() {
		if (sBox == null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.reset();
				md.update(RC4_KET_STRING.getBytes());
				byte keyBytes[] = md.digest();
				keyLength = keyBytes.length;

				sBox = new byte[256];
				int i;
				for (i = 0; i < 256; i++)
					sBox[i] = (byte) i;

				i = 0;
				// Key schedule: j adds the table byte and key byte i mod 16 (the MD5 length),
				// masked to 0..255, and the three XOR steps then mix entries i and j.
				for (int j = 0; i < 256; j &= 0xff) {
					j = j + sBox[i] + keyBytes[i % keyLength] & 0xff;
					sBox[i] = (byte) (sBox[i] ^ sBox[j]);
					sBox[j] = (byte) (sBox[j] ^ sBox[i]);
					sBox[i] = (byte) (sBox[i] ^ sBox[j]);
					i++;
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return null;
			}
		}
		return new Rc4Cipher();
	}

	/**
	 * Output has the same length as the input, and the position carries over between calls, so
	 * processing two halves in turn gives the same bytes as processing the whole at once.
	 */
	public byte[] process(byte[] in) {
		byte out[] = new byte[in.length];
		for (int t = 0; t < in.length; t++) {
			int i = posI + 1 & 0xff;
			int k = posJ + state[i];
			int j = k & 0xff;
			posJ = j;
			posI = i;
			state[i] = (byte) (state[i] ^ state[j]);
			state[j] = (byte) (state[j] ^ state[i]);
			state[i] = (byte) (state[i] ^ state[j]);
			k = state[i] + state[j];
			int m = k & 0xff;
			out[t] = (byte) (state[m] ^ in[t]);
		}

		return out;
	}

	/**
	 * Rewinds to the start of the keystream; sBox must already be filled, which the private
	 * constructor guarantees by running only from getInstance.
	 */
	public void reset() {
		state = sBox.clone();
		posJ = posI = 0;
	}

	public byte[] crypt(byte[] in) {
		return process(in);
	}
	
	protected static final String RC4_KET_STRING = "RC4_KEY_PLACEHOLDER";
}
