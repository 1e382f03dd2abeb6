/*
 * Installs the bundled ffmpeg binary: installBinaryFromRaw streams the raw resource into dest in 8
 * KB chunks, overwriting any file already there, then sets the execute bit so that a process can
 * launch it.
 */
package com.fentazo.swing.pro.ffmpeg;

import android.content.Context;

import com.fentazo.swing.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	/**
	 * Copies the ffmpeg executable from the raw resource to dest and marks it executable.
	 */
	public static void installBinaryFromRaw(Context ctx, File dest) throws IOException {
		InputStream in = ctx.getResources().openRawResource(R.raw.ffmpeg);
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
		dest.setExecutable(true);
	}
}
