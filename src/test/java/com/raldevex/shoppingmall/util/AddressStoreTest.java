package com.raldevex.shoppingmall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.raldevex.shoppingmall.vo.CustomAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressStoreTest {
	@Test
	public void savedAddressesLoadBackAndNothingStoredKeepsTheGivenList() {
		Context context = RuntimeEnvironment.getApplication();
		List<CustomAddress> empty = new ArrayList<CustomAddress>();
		assertSame(empty, AddressStore.loadAddresses(context, empty));

		List<CustomAddress> saved = new ArrayList<CustomAddress>();
		saved.add(new CustomAddress("13800000000", "张三", "北京市海淀区1号"));
		AddressStore.saveAddresses(context, saved);

		List<CustomAddress> loaded = AddressStore.loadAddresses(context, empty);
		assertEquals(1, loaded.size());
		assertEquals("张三", loaded.get(0).getCustomName());
		assertEquals("北京市海淀区1号", loaded.get(0).getAddress());
	}
}
