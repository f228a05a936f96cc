/*
 * Checks InternalStorageContentProvider from a freshly started app. Its getType reports image/jpeg
 * only for .jpg and .jpeg paths. Opening its base content Uri writes straight into the temp photo
 * file in the files directory. Once that file is deleted, the open fails with
 * FileNotFoundException.
 */
package com.belbera.glass.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternalStorageContentProviderTest {

	@Test
	public void servesTheOnePrivateTempFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ContentResolver resolver = context.getContentResolver();
		Uri uri = InternalStorageContentProvider.contentUri;
		// The type is judged by the path's extension alone, so ".png" gets null rather than
		// another image type.
		assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(uri, "a.jpg")));
		assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(uri, "a.jpeg")));
		assertNull(resolver.getType(Uri.withAppendedPath(uri, "a.png")));

		File temp = new File(context.getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME);
		// The test never creates this file itself, so it expects the app's startup to have made it
		// already.
		assertTrue(temp.exists());
		// The bare content Uri, with no file name appended, is the one that opens the temp file.
		ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "rw");
		FileOutputStream out = new FileOutputStream(fd.getFileDescriptor());
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// Writing three bytes through the descriptor gives the file a length of 3, which shows the
		// descriptor points at that very file.
		assertEquals(3, temp.length());

		temp.delete();
		// With the file gone, the provider must throw rather than create a new one, so the fail
		// line must never be reached.
		try {
			resolver.openFileDescriptor(uri, "rw");
			fail("the file is gone");
		} catch (FileNotFoundException expected) {
		}
	}
}
