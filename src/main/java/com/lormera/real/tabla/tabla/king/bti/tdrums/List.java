/*
 * Finds the AudioFolder on external storage when the activity is created and lists the names of
 * the files in it. A tap joins that folder path with the tapped name, then creates and starts a
 * MediaPlayer for that file, kept in player.
 */
package com.lormera.real.tabla.tabla.king.bti.tdrums;

import android.app.ListActivity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

/**
 *This class lists the recordings in /AudioFolder/ by file name and plays the one tapped
 */
public class List extends ListActivity {
	String direc=null;
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		direc=Environment.getExternalStorageDirectory().toString()+"/AudioFolder/";
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new File(direc).list()));
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// Each list item is a bare file name and direc already ends with "/", so tapping
		// "audio1.mp3" plays ".../AudioFolder/audio1.mp3".
		player=MediaPlayer.create(this, Uri.fromFile(new File(direc+l.getItemAtPosition(position))));
		player.start();
	}
}
