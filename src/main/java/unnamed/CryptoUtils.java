/*
 * Static helpers for keys, digests and ciphers built on java.security and javax.crypto. The
 * algorithm, transformation and charset names and the log messages are kept masked and unmasked
 * once when the class loads. Keys come from generateAesKey, generateRsaKeyPair or parsePublicKey.
 * unwrapSecretKey decrypts a wrapped key with a private key through decrypt. hashMessage digests a
 * message together with the encoded secret and public keys. Most caught checked exceptions end in
 * a null return, so callers must check results, while generateAesKey and createCbcCipher throw
 * unchecked errors instead.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CryptoUtils {
	
	/**
	 * Each constant is set through decode during static initialisation and then used below as a
	 * getInstance argument, a charset or a logger.error message.
	 */
	private static final String CIPHER_TRANSFORMATION = decode("");
	private static final String CRYPT_FAILED_MESSAGE = decode("");
	private static final String SECRET_KEY_ALGORITHM = decode("");
	private static final String PARSE_KEY_FAILED_MESSAGE = decode("");
	private static final String KEY_PAIR_ALGORITHM = decode("");
	private static final String CHARSET = decode("");
	private static final String DIGEST_ALGORITHM = decode("");
	private static final String KEY_PAIR_FAILED_MESSAGE = decode("");
	private static final String CIPHER_FAILED_MESSAGE = decode("");
	
	/**
	 * The no-argument getLogger names the logger after the calling class.
	 */
	private static final Logger logger = LogManager.getLogger();
	
	// Strings are stored masked by XOR with a repeating five-value key
	private static String decode(String encoded) {
		// Applying the same masks a second time restores the input, so one loop both masks and
		// unmasks.
		char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int mask;
			// The position modulo 5 picks the mask, so index 7 uses the same mask as index 2.
			switch(i % 5) {
				case 0:
					mask = 112;
					break;
				case 1:
					mask = 126;
					break;
				case 2:
					mask = 23;
					break;
				case 3:
					mask = 58;
					break;
				default:
					mask = 44;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// intern returns the pooled canonical instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}
	
	public static SecretKey generateAesKey() {
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance(SECRET_KEY_ALGORITHM);
			keyGen.init(128);
			return keyGen.generateKey();
		} catch(NoSuchAlgorithmException e) {
			// A missing algorithm is rethrown as an Error instead of returning null like the other
			// helpers.
			throw new Error(e);
		}
	}
	
	public static KeyPair generateRsaKeyPair() {
		try {
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance(KEY_PAIR_ALGORITHM);
			keyGen.initialize(1024);
			return keyGen.generateKeyPair();
		} catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
			logger.error(KEY_PAIR_FAILED_MESSAGE);
			// If the algorithm is missing, callers get null after the stack trace is printed and a
			// message is logged.
			return null;
		}
	}
	
	public static byte[] hashMessage(String message, PublicKey publicKey, SecretKey encryptionKey) {
		try {
			// The digest input order is message bytes, then the encoded secret key, then the
			// encoded public key; changing that order changes the hash.
			return CryptoUtils.digest(DIGEST_ALGORITHM, message.getBytes(CHARSET), encryptionKey.getEncoded(), publicKey.getEncoded());
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
    }
	
	/**
	 * Feeding each array in turn into one MessageDigest gives the hash of their concatenation;
	 * with no arrays it is the digest of empty input.
	 */
	private static byte[] digest(String mode, byte[]... data) {
		try {
			final MessageDigest digest = MessageDigest.getInstance(mode);
			for(byte[] datum : data)
				digest.update(datum);
			return digest.digest();
		} catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static PublicKey parsePublicKey(byte[] publicKey) {
		try {
			// Expects X.509 encoded bytes such as PublicKey.getEncoded() produces; malformed bytes
			// yield null after logging.
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_PAIR_ALGORITHM);
			return keyFactory.generatePublic(keySpec);
		} catch(NoSuchAlgorithmException | InvalidKeySpecException e) {
			logger.error(PARSE_KEY_FAILED_MESSAGE);
			return null;
		}
	}
	
	public static SecretKey unwrapSecretKey(PrivateKey privateKey, byte[] secretKeyBytes) {
		// Decrypts with the private key through crypt and wraps the plain bytes as a SecretKeySpec
		// under SECRET_KEY_ALGORITHM.
		return new SecretKeySpec(CryptoUtils.decrypt(privateKey, secretKeyBytes), SECRET_KEY_ALGORITHM);
	}
	
	public static byte[] encrypt(Key key, byte[] data) {
		return CryptoUtils.crypt(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(Key key, byte[] data) {
		return CryptoUtils.crypt(Cipher.DECRYPT_MODE, key, data);
	}
	
	private static byte[] crypt(int mode, Key key, byte[] data) {
		try {
			// The transformation is the key's own getAlgorithm(), so the provider's default mode
			// and padding apply, and a fresh Cipher is built on every call.
			return CryptoUtils.createCipher(mode, key.getAlgorithm(), key).doFinal(data);
		} catch(IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch(BadPaddingException e) {
			e.printStackTrace();
		}
		logger.error(CRYPT_FAILED_MESSAGE);
		return null;
	}
	
	private static Cipher createCipher(int mode, String algorithm, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(mode, key);
			return cipher;
		} catch(InvalidKeyException e) {
			e.printStackTrace();
		} catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch(NoSuchPaddingException e) {
			e.printStackTrace();
		}
		logger.error(CIPHER_FAILED_MESSAGE);
		return null;
	}
	
	/**
	 * Unlike createCipher, any GeneralSecurityException here is rethrown unchecked rather than
	 * logged.
	 */
	public static Cipher createCbcCipher(int opmode, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(opmode, key, new IvParameterSpec(key.getEncoded()));
			return cipher;
		} catch(GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}
	
}
