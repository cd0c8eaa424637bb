package kr.cyretro.atlansmart.Common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	
	public final String key = "PLACEHOLDER_KEY1"; //16 bytes
	

	//바이트 배열을 HEX코드로 변환 ( 출력물 0x 는 제외 되어있다)
	private String toHex(byte[] buf) {
		StringBuilder strBuf = new StringBuilder(buf.length * 2);

		int i;

		for (i = 0; i < buf.length; i++) {
			if (((int) buf[i] & 0xff) < 0x10) {
				strBuf.append("0");
			}
			strBuf.append(Long.toString((int) buf[i] & 0xff, 0x10));
		}

		return strBuf.toString();
	}

	//임의의 키로 복호화
	private String decryptWithKey(String strToDecrypt, String key) throws Exception {

		String encrypted = strToDecrypt;
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		byte[] original = cipher.doFinal(hexToBytes(encrypted));
		String normal = new String(original);
		return normal;
	}

	
	
	
	//임의의 키로 암호화
	private String encryptWithKey(String strToEncrypt, String key) throws Exception {

		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(strToEncrypt.getBytes());
		String str = toHex(encrypted);
		return str;

	}

	
	/**
     * hex문자열을 byte배열로 변환한다.
     * 
     * @param hex
     *            hex문자열
     * @return byte배열
     */
    private byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }

        byte[] ba = new byte[hex.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
         }
        return ba;
    }
    

	public static void main(String[] args) {
		AesCipher aesUtil = new AesCipher();
		System.out.println("key: " + aesUtil.key);
		
		try {
			aesUtil.padToBlockSize("37.6834583");
			aesUtil.decryptToFloat(aesUtil.encryptToBytes(aesUtil.padToBlockSize(String.valueOf(127.12345))));
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	//기본키로 복호화
	public String decrypt(String strToDecrypt) throws Exception {

		String encrypted = strToDecrypt;
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		byte[] original = cipher.doFinal(hexToBytes(encrypted));
		String normal = new String(original);
		return normal;
	}

	public float decryptToFloat(byte[] toDecrypt) throws Exception {
			SecretKeySpec skeySpec = new SecretKeySpec("PLACEHOLDER_KEY1".getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal(toDecrypt);
			String value = new String(original);
			return Float.parseFloat(value);
	}

	// 보조 키로 복호화
	public String decryptWithAltKey(String strToDecrypt) throws Exception {

		String key = "PLACEHOLDER_KEY2"; // 16 bytes
		String encrypted = strToDecrypt;
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		byte[] original = cipher.doFinal(hexToBytes(encrypted));
		String normal = new String(original);
		return normal;
	}

	//기본키로 암호화
	public String encrypt(String strToEncrypt) throws Exception {

		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(strToEncrypt.getBytes());
		String str = toHex(encrypted);
		return str;

	}

	public byte[] encryptToBytes(String toEncryptString) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(toEncryptString.getBytes());
		return encrypted;

	}



	/**
	 * Pads a string with zero bytes to the next multiple of 16 bytes.
	 *
	 * @param input The String to pad.
	 * @return A new String, padded to a multiple of the AES block size (16 bytes), or "" for null or empty input.
	 */
	public String padToBlockSize(String input) {
		if (input == null || input.length() == 0) {
			return "";
		}

		byte[] plaintextBytes = input.getBytes();
		int blockSize = 16;

		// 1. Calculate the padded length (rounded up to the nearest multiple of 16)
		int paddedLength = ((plaintextBytes.length / blockSize) + ((plaintextBytes.length % blockSize == 0) ? 0 : 1)) * blockSize;

		// 2. Create the padded array and copy the original bytes
		byte[] paddedBytes = new byte[paddedLength];
		System.arraycopy(plaintextBytes, 0, paddedBytes, 0, plaintextBytes.length);

		// 3. The rest of the array (from original length to paddedLength) is already
		//    initialized to 0 (null bytes) when the array is created.

		// 4. Convert the padded bytes back to a String
		return new String(paddedBytes);
	}
}
