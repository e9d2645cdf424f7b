/*
 * Keeps the shipping address list in the private SharedPreferences file custom_address.
 * saveAddresses Java-serializes the list, Base64-encodes it without line breaks and stores it
 * under a key of the same name. loadAddresses reverses those steps. If nothing is stored or
 * reading fails, it returns the list the caller passed in. Callers therefore pass the default they
 * want back, and the stored list replaces it only on success.
 */
package com.raldevex.shoppingmall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.raldevex.shoppingmall.vo.CustomAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class AddressStore {

	// 读取系统中已经保存的收货地址数据
	public static List<CustomAddress> loadAddresses(Context context, List<CustomAddress> addressList) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("custom_address", Context.MODE_PRIVATE);
		// An empty preference file means nothing was ever saved, so the caller's list is returned
		// unchanged.
		if (sharedPreferences == null || sharedPreferences.getAll().size() == 0) {
			return addressList;
		}
		
		// 获得 "custom_address" 对应的数据，数据类型是string，如果该数据不存在，那么返回值是""
		String addressListKey = sharedPreferences.getString("custom_address", "");
		// A missing key or a failed deserialization also leaves the caller's list as the result.
		// DEFAULT decoding accepts the NO_WRAP text that saveAddresses writes.
		if (addressListKey != null && addressListKey.length() > 0) {
			// 将字符串的地址列表数据解码成字节数组
			byte[] base64 = Base64.decode(addressListKey.getBytes(), Base64.DEFAULT);
			// 实例化一个字节输入流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				// 实例化对象输入流
				ObjectInputStream ois = new ObjectInputStream(bais);
				// 获得读取的数据对象
				addressList = (List<CustomAddress>) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return addressList;
	}

	// 保存地址列表数据
	public static void saveAddresses(Context context, List<CustomAddress> addressList) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("custom_address",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// 定义字节数组对象，作为字节输出流对象
		ByteArrayOutputStream baos = null;
		try {
			// 实例化字节输出流
			baos = new ByteArrayOutputStream(3000);
			// 实例化对象输出流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流中
			oos.writeObject(addressList);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		
		// 将字节流编码成字符串
		String addressListKey = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));

		// 存放编码后的地址列表
		editor.putString("custom_address", addressListKey);
		// commit writes to storage before returning, so a later loadAddresses reads this list
		// back.
		editor.commit();

	}
}
