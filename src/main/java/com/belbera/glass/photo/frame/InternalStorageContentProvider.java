/*
 * Exposes one private file, the temp photo in the app's internal files directory, through
 * contentUri so that another app can write into it. onCreate makes sure the file exists, openFile
 * returns a read-write descriptor for that file whatever URI is asked for, and getType maps a .jpg
 * or .jpeg suffix to a MIME type. The query, insert, update and delete operations do nothing.
 */
package com.belbera.glass.photo.frame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider {
	/**
	 * MainActivity hands this URI to the camera app as the output target when external storage is
	 * not mounted.
	 */
	public static final Uri contentUri = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");
	@Override
	public boolean onCreate() {
		boolean isOperationSuccessful = false;
		try{
			// The empty file is created up front because openFile throws FileNotFoundException
			// when it is absent; any exception here makes onCreate return false.
			File privateTempFile = new File(getContext().getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME);
			if(!privateTempFile.exists()){
				privateTempFile.createNewFile();
				getContext().getContentResolver().notifyChange(contentUri, null);
			}
			isOperationSuccessful = true;
		} catch(Exception e){
			e.printStackTrace();
			isOperationSuccessful = false;
		}
		return isOperationSuccessful;
	}
	private static final HashMap<String, String> mimeTypes = new HashMap<String, String>();

	static {
		mimeTypes.put(".jpg", "image/jpeg");
		mimeTypes.put(".jpeg", "image/jpeg");
	}

	@Override
	public String getType(Uri uri) {
		String retVal = null;
		String str = uri.toString();
		// The two keys end differently, so at most one can match; a URI with neither suffix, such
		// as contentUri itself ending in "/", gets null.
		for(String s : mimeTypes.keySet()){
			if(str.endsWith(s)){
				retVal = mimeTypes.get(s);
				break;
			}
		}
		return retVal;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The uri argument only feeds the exception message; every URI opens this same file
		// read-write, whatever mode is passed.
		File f = new File(getContext().getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME);
		if(f.exists()) {
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_WRITE); 
		} else {
			throw new FileNotFoundException(uri.getPath());
		}
	}

	/**
	 * No rows exist here, so delete and update report 0 rows and insert and query return null.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
