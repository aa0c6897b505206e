/*
 * Backs the saved-ringtone list. Each row shows a file name taken from the list of paths, and its
 * icon opens a menu dialog to delete, share, rename or set the file as the default ringtone. The
 * list is the caller's own ArrayList, also stored in static sharedPaths, so a rename written back
 * into it is visible to the caller. Handlers look up the row's path by position and keep working
 * state in fields such as selectedFile and pathstr.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class RingtoneAdapter extends BaseAdapter {

	Context mcontext;
	LayoutInflater inflater;
	/**
	 * Each new adapter replaces this static list with its own, so it always refers to the latest
	 * adapter's paths.
	 */
	static	ArrayList<String> sharedPaths = new ArrayList<String>();
	ArrayList<String> paths = new ArrayList<String>();
	File selectedFile;
	String name,name1,renamestr ,	pathstr;
	EditText editText1;
	LayoutInflater dialogInflater;
	View dialogView;
	View renameView;
	AssetManager asset;
	Typeface face;

	public RingtoneAdapter(Context c, ArrayList<String> paths)
	{
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mcontext=c;
		this.paths = paths;
		sharedPaths = paths;

		asset = c.getAssets();
		// The font is loaded once per adapter and reused on every row and dialog.
		face = Typeface.createFromAsset(asset,"fonts/AvenirLTStd-Medium.otf");

	}
	@Override
	public int getCount() 
	{		
		return paths.size();
	}
	@Override
	public String getItem(int position) {
		return paths.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	class ViewHolder
	{
		TextView textview;
		ImageView diolog;   	

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{	ViewHolder holder = null;
	// A row is inflated and looked up once; name, typeface and menu listener are set for the
	// position on each call, so a recycled convertView shows and acts on its new row.
	if(convertView == null)
	{
		holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.item_ring_list ,null);
		holder.textview = (TextView)convertView.findViewById(R.id.text1);
		holder.diolog = (ImageView)convertView.findViewById(R.id.diolog);
		convertView.setTag(holder);
	}
	else holder = (ViewHolder) convertView.getTag();

		selectedFile = new File(paths.get(position));

		name = selectedFile.getName();
		holder.textview.setText(name);
		holder.textview.setTypeface(face);

		holder.diolog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(mcontext);

				dialogInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = dialogInflater.inflate(R.layout.ringtonelistdiolog, null);

				TextView delete = (TextView)dialogView.findViewById(R.id.delete);
				TextView topbar = (TextView)dialogView.findViewById(R.id.topbar);
				TextView share = (TextView)dialogView.findViewById(R.id.share);
				TextView rename = (TextView)dialogView.findViewById(R.id.rename);
				TextView defoultring = (TextView)dialogView.findViewById(R.id.defoultring);

				// This recomputes selectedFile for this row, because getView overwrites that field
				// for whichever row it bound last. Delete, share and set-default then read this
				// value.
				selectedFile = new File(paths.get(position));

				name1 = selectedFile.getName();

				delete.setTypeface(face);
				topbar.setTypeface(face);
				share.setTypeface(face);
				rename.setTypeface(face);
				defoultring.setTypeface(face);

				topbar.setText(name1);

				dialog.setContentView(dialogView);
				dialog.show();

				delete.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{	
						pathstr = selectedFile.getPath();

						Toast.makeText(mcontext, pathstr, Toast.LENGTH_SHORT).show();
						File file_to_delete = new File(pathstr);
						// If the file no longer exists, only the toast with its path appears and
						// the dialog stays open.
						if(file_to_delete.exists()) {
							file_to_delete.delete();
							try {
								// getContentUriForPath picks the internal or external audio table
								// from the path. The delete then removes the index row whose DATA
								// equals the path. Any exception here, including the cast of
								// mcontext to MyRingtoneList, is caught and leaves the dialog
								// open.
								Uri uri = MediaStore.Audio.Media.getContentUriForPath(pathstr);                    
								Log.e("", "=====Enter ===="+uri);
								mcontext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { pathstr });
								dialog.dismiss();
								((MyRingtoneList)mcontext).finish();

							} catch (Exception e) {}   
						}

					}
				});

				share.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						pathstr = selectedFile.getPath();

						// The file is shared as a content URI under the authority
						// "<package>.files", and the read-grant flag lets the receiving app open
						// it. getUriForFile throws unless a FileProvider with that authority
						// covers this folder.
						Uri finalUri = FileProvider.getUriForFile(mcontext, mcontext.getPackageName() + ".files", selectedFile);

						Intent share = new Intent(android.content.Intent.ACTION_SEND);
						share.setType("audio/*");
						share.putExtra(Intent.EXTRA_STREAM,finalUri);
						share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						((Activity)mcontext).startActivity(Intent.createChooser(share, "Share File"));

						dialog.dismiss();

					}
				});
				rename.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) {
						selectedFile = new File(paths.get(position));

						renamestr = selectedFile.getName();

						final Dialog dialog = new Dialog(mcontext);

						dialogInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						renameView = dialogInflater.inflate(R.layout.rename_diolog, null);

						Button btn_rename_id = (Button)renameView.findViewById(R.id.btn_rename_id);
						Button btn_cancel_id = (Button)renameView.findViewById(R.id.btn_cancel_id);
						editText1 = (EditText)renameView.findViewById(R.id.editText1);

						editText1.setText(renamestr);
						btn_rename_id.setTypeface(face);
						btn_cancel_id.setTypeface(face);

						dialog.setContentView(renameView);
						dialog.show();

						final Dialog dialog2 = new Dialog(mcontext);
						btn_rename_id.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) {
								File from = new File(paths.get(position));
								// The new name is joined to the old path's directory up to its
								// last '/'. For example, /sdcard/My Name Ringtone/a.mp3 with the
								// input b.mp3 becomes /sdcard/My Name Ringtone/b.mp3.
								File to = new File(paths.get(position).substring(0, paths.get(position).lastIndexOf("/")) + "/"+ editText1.getText().toString());

								// The row takes the new path, so later actions use it.
								if (from.renameTo(to)) {
									paths.set(position, to.getPath());
									notifyDataSetChanged();
								}
								// Here dialog is the rename dialog, which closes whether or not
								// the rename worked. The outer menu dialog stays open.
								dialog.dismiss();
								dialog2.dismiss();
							}
						});
						btn_cancel_id.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				});

				defoultring.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v){

						pathstr = selectedFile.getPath();

						Set_Ringtone(pathstr);

						dialog.dismiss();
					}
				});		
			}

		});

	return convertView;
	}
	/**
	 * Records targetPath in MediaStore as a ringtone-only audio entry and makes it the default
	 * phone ringtone. Any existing row for the path is deleted before a fresh row is inserted, so
	 * the path is listed once and RingtoneManager gets the new row's URI.
	 */
	public void Set_Ringtone(String targetPath){

		ContentValues values = new ContentValues();

		values.put(MediaStore.MediaColumns.DATA, targetPath);
		// File.length returns 0 when the file does not exist.
		values.put(MediaStore.MediaColumns.SIZE, new File(targetPath).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, mcontext.getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(targetPath);
		mcontext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { targetPath });

		Uri newUri = mcontext.getContentResolver().insert(uri, values);        
		Log.e("", "=====Enter ===="+newUri);
		// Writing the default ringtone needs the permission to write system settings, and without
		// it this call throws.
		RingtoneManager.setActualDefaultRingtoneUri(mcontext, RingtoneManager.TYPE_RINGTONE, newUri);

		Toast.makeText(mcontext, "Changed default ringtone", Toast.LENGTH_LONG).show();
	}
}
