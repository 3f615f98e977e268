/*
 * Reads and writes values in the private SharedPreferences file named "config". A Serializable
 * object is stored by writing it with Java serialization, hex-encoding the bytes with bytesToHex
 * and saving the text through putValue; getObject reads that text back, decodes it with hexToBytes
 * and deserializes it. Writes go through EditorCompat, which prefers the asynchronous apply() and
 * otherwise uses the synchronous commit().
 */
package com.norrilor.ccb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * 从SharedPreferences获取对象
 */
public class PreferenceStore {
	private static final String TAG = PreferenceStore.class.getSimpleName();
	
	/**
	 * 从SharedPreferences获取序列化对象
	 */
	public static Object getObject(Context context, String key) {
		Object obj = null;
		try {
			String objHex = getString(context, key, "");
			if (!TextUtils.isEmpty(objHex)) {
				byte[] objBytes = hexToBytes(objHex);
				ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				obj = ois.readObject();
			}
		} catch (StreamCorruptedException e) {
			LogUtil.e(TAG, e.getMessage());
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage());
		} catch (ClassNotFoundException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return obj;
	}

	/**
	 * Shared偏好，用Key提取存储的值，字符串（默认）
	 * 注提供同步方式
	 */
	public static String getString(Context con, String key, String defValue) {
		SharedPreferences mPrefs = con.getSharedPreferences("config", Context.MODE_PRIVATE);
		return mPrefs.getString(key, defValue);
	}

	/**
	 * Each byte becomes two upper-case hex digits: masking with 0xFF maps negative bytes into
	 * 0-255, so -1 gives "FF", and one-digit results get a leading zero, so 10 gives "0A". Null
	 * input gives null and an empty array gives an empty string.
	 */
	public static String bytesToHex(byte[] bytes) {
		String hexString = null;
		if(bytes == null){
			return null;
		}else if(bytes.length == 0){
			return "";
		}else{
			StringBuffer sb = new StringBuffer(bytes.length); 
			String sTemp;
			for (int i = 0; i < bytes.length; i++) {
				sTemp = Integer.toHexString(0xFF & bytes[i]);
				if (sTemp.length() < 2){
					sb.append(0);
				}
				sb.append(sTemp.toUpperCase());
			}
			hexString = sb.toString();
		}
		return hexString;
	}

	/**
	 * 放置可序化对象
	 */
	public static void putSerializable(Context context, String key, Serializable value) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(baos);
			objectOutputStream.writeObject(value);
			String objHex = bytesToHex(baos.toByteArray());
			putValue(context, key, objHex);
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * Shared偏好，放置对应Key值，值
	 * 注提供异步存储执行
	 */
	public static void putValue(Context con, String key, Object value) {
		if (value == null) {
			return;
		}
		SharedPreferences prefs = con.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		if (value instanceof String) {
			edit.putString(key, (String) value);
		} else if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else {
			edit.putString(key, value.toString());
		}
		EditorCompat.applyOrCommit(edit);
	}

	/**
	 * Shared偏好，用Key提取存储的值，布尔值
	 * 注提供同步方式
	 */
	public static boolean getBoolean(Context con, String key, boolean defValue) {
		SharedPreferences mPrefs = con.getSharedPreferences("config", Context.MODE_PRIVATE);
		return mPrefs.getBoolean(key, defValue);
	}

	/**
	 * Lower-case input is accepted because the text is upper-cased and trimmed first; an odd
	 * length or any non-hex character gives null. Each pass consumes two characters by advancing
	 * index inside the body, so index / 2 after the second step is the output slot: "1f" gives
	 * 1*16+15 = 31 at position 0.
	 */
	public static byte[] hexToBytes(String str) {
		char c;
		int index;
		int value;
		byte[] bRet = null;
		str = str.toUpperCase().trim();
		if (str.length() % 2 != 0) {
			return null;
		}
		bRet = new byte[str.length() / 2];
		for (index = 0; index < str.length(); index++) {
			c = str.charAt(index);
			if (c >= '0' && c <= '9') {
				value = (c - '0') * 16;
			} else if (c >= 'A' && c <= 'F') {
				value = (c - 'A' + 10) * 16;
			} else {
				return null;
			}
			index++;
			c = str.charAt(index);
			if (c >= '0' && c <= '9') {
				value = value + (c - '0');
			} else if (c >= 'A' && c <= 'F') {
				value = value + (c - 'A' + 10);
			} else {
				return null;
			}
			bRet[index / 2] = (byte) (value & 0xFF);
		}
		return bRet;
	}

	/*
	 * 通过反射调用apply()，不可用时退回commit()
	 */
	private static class EditorCompat {

		/**
		 * Looked up once, when EditorCompat is first used; null when the Editor class has no
		 * apply() method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}

		/**
		 * Any reflection failure while invoking apply() falls through to commit(), so the edit is
		 * still submitted.
		 */
		public static void applyOrCommit(SharedPreferences.Editor editor) {
			if (applyMethod != null) {
				try {
					applyMethod.invoke(editor);
					return;
				} catch (IllegalArgumentException e) {
					// fall through
				} catch (IllegalAccessException e) {
					// fall through
				} catch (InvocationTargetException e) {
					// fall through
				}
			}
			editor.commit();
		}
	}
}
