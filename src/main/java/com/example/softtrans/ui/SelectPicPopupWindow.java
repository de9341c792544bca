/*
 * Lets the user take a photo or pick one from the gallery, and either way ends with a file path in
 * this app's storage. The photo field carries the target file from the click to onActivityResult.
 * Camera output is written straight into that file, while a gallery pick is copied into a new
 * file.
 */
package com.example.softtrans.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.example.softtrans.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片：拍照或从相册选取（相机和相册是系统的其他应用），以 RESULT_OK 返回照片文件的路径 "PhotoPath"
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	private static final int TAKE_PHOTO = 1, PICK_PHOTO = 2;
	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectpic);
		((Button) findViewById(R.id.btn_take_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_pick_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			photo = newPhotoFile();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the image into this file, so onActivityResult needs only the path,
			// not any data in the returned intent.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(camera, TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			gallery.setType("image/*");
			startActivityForResult(gallery, PICK_PHOTO);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	/**
	 * Names the file from the current time in milliseconds, for example photo_1700000000000.jpg.
	 * It uses the external cache directory when one is available and the internal cache otherwise.
	 */
	private File newPhotoFile() {
		return new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"photo_" + System.currentTimeMillis() + ".jpg");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel the method returns before finish(), so the page stays open with no result set
		// and the user can choose again.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			if (requestCode == PICK_PHOTO) {
				// 相册给的是 Uri，复制成本应用的文件
				photo = newPhotoFile();
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photo);
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8192-byte chunks until read reports no more bytes.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra("PhotoPath", photo.getAbsolutePath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
}
