// Stand-in for the outside Base64 helper the app calls by this name: a(bytes) encodes, b(bytes) decodes.
package a.a.a.a.a;

import android.util.Base64;

public class a_2 {
	public static byte[] a(byte[] data) { return Base64.encode(data, Base64.NO_WRAP); }

	public static byte[] b(byte[] data) { return Base64.decode(data, Base64.DEFAULT); }
}
