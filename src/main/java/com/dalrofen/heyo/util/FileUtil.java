/*
 * Helpers for local files and Android URIs. Size and deletion walk a directory tree recursively.
 * getFilePath turns a file, document or content URI into a filesystem path, querying a provider's
 * data column through queryDataColumn when the path is not in the URI itself. getFileExtension
 * reads a name's suffix. All methods are static and keep no state.
 */
package com.dalrofen.heyo.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * Sums the lengths of every entry below dir, recursing into subdirectories and adding each
     * subdirectory's own length as well; returns 0 when dir is null, missing or a plain file.
     */
    public static long directorySize(File dir) {
        long size = 0;
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size += (file.length() + directorySize(file));
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Empties dirPath but leaves dirPath itself in place. Each child directory is emptied before
     * it is deleted, and the walk stops with false at the first delete that fails. An empty
     * directory yields true; a null, missing or non-directory argument yields false.
     */
    public static boolean deleteDirectory(File dirPath) {
        boolean result = false;
        if (dirPath != null && dirPath.exists() && dirPath.isDirectory()) {
            File[] files = dirPath.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    result = deleteDirectory(f) && f.delete();
                } else {
                    result = f.delete();
                }
                if (!result) {
                    return false;
                }
            }
            return true;
        }
        return result;
    }

	public static String getFilePath(Context context, Uri uri) { String path = null;
		switch (uri.getScheme()) {
			case "file": path = new File(uri.getPath()).getPath();
				break; case "content":
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
					// Documents Document Provider
					String documentId = DocumentsContract.getDocumentId(uri);
					// Document ids have the form type:rest. For example, image:42 splits into type
					// image and row id 42, which the media branch looks up with _id=42 in the
					// images table.
					String[] parts = documentId.split(":");
					String
							type = parts.length > 0 ? parts[0] : ""; Uri
							baseUri = null;
					switch (uri.getAuthority()) {
						case "com.android.externalstorage.documents": // External Document Provider
							if ("primary".equalsIgnoreCase(type)) {
								// For primary:DCIM/a.jpg the path becomes the external storage
								// root plus /DCIM/a.jpg; other volumes leave path null.
								String extra = (parts.length > 1) ? parts[1] : "";
								path = Environment.getExternalStorageDirectory() + "/" + extra;
							} break;
						case "com.android.providers.media.documents": // Media Document Provider
							if ("image".equals(type)) {
								baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							} else if ("video".equals(type)) {
								baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							} else if ("audio".equals(type)) {
								baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							}
							// Another type, or an id without a row id, resolves to null.
							if (baseUri != null && parts.length > 1) {
								path = queryDataColumn(context, baseUri, "_id=?", new String[]{parts[1]});
							}
							break;
						case "com.android.providers.downloads.documents": // Downloads Document Provider
							// Only a numeric downloads id names a row; newer ids carry a prefix
							// ("raw:", "msf:") and resolve to null.
							if (TextUtils.isDigitsOnly(documentId)) {
								baseUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
								path = queryDataColumn(context, baseUri, null, null);
							}
					}
				} else {
					path = queryDataColumn(context, uri, null, null);
				} break;
			// Schemes other than file and content fall back to the URI's raw path.
			default: path = uri.getPath();
				break;
		}
		return path;
	}

	/**
	 * Returns the text after the last dot, so a.tar.gz gives gz. A name whose only dot is leading
	 * (.bashrc), a trailing dot, no dot, null or empty all give an empty string.
	 */
	public static String getFileExtension(String filename) {
		if (filename != null && !filename.isEmpty()) {
			int dotIndex = filename.lastIndexOf('.');
			if (dotIndex > 0 && dotIndex < filename.length()-1) {
				return filename.substring(dotIndex + 1);
			}
		}
		return "";
	}


	// 通过读取系统Data列获取文件路径
	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String path = null; Cursor cursor = null;
		// Only the first row is read, and null comes back when no row matches. The cursor is
		// closed in finally whether the query or the read succeeds or throws.
		try { cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
			}
		} finally { if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}
}
