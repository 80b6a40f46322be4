/*
 * Copies a bundled asset into the app's database directory under the same name, once. The
 * constructors store the context and name in static fields that importDatabase reads, so a
 * constructor must run first; without one, the null context throws inside the try and the method
 * returns false.
 */
package com.syriria.nl100.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImportDBResource {

	private static Context p_context = null;
	private static String p_databaseName;
	public static String dbPath;
	private static final int buffer_size = 1024;
	private int p_databaseResource;
	
	public ImportDBResource(Context context,String databaseName){
		p_databaseName = databaseName;
		p_context = context;
	}
	
	public ImportDBResource(Context context,String databaseName, int databaseResource){
		p_databaseName = databaseName;
		p_databaseResource = databaseResource;
		p_context = context;
	}

	public static boolean importDatabase() {

		boolean isok = false;
		FileOutputStream fos = null;
		InputStream is = null;
		boolean created = false;
		try {
			dbPath = p_context.getDatabasePath(p_databaseName).getPath();
			File f = new File(dbPath);
			// An existing file is left untouched and counts as success, so later calls never copy
			// again.
			if (!f.exists()) {
				if(!f.getParentFile().exists()){
					f.getParentFile().mkdirs();
				}
				created = true;
				f.createNewFile();
				is = p_context.getResources().getAssets().open(p_databaseName);
				fos = new FileOutputStream(f);

				byte[] buffer = new byte[buffer_size];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
			}
			isok = true;
		} catch (Exception e) {
			isok = false;
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			// Deletes only a file this call created, so a failed or partial copy does not block
			// the next attempt through the exists check.
			if (!isok && created) {
				new File(dbPath).delete();
			}
		}

		return isok;
	}

}
