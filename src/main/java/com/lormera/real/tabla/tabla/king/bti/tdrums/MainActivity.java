/*
 * Runs a tabla pad screen that plays a preloaded sample for each pad button, records microphone
 * audio to timestamped 3GP files under AudioFolder on external storage, and shares the most recent
 * recording. One click handler routes every button by view id. The recorder field and curr are
 * shared between the record toggle, the share button and onDestroy. An interstitial ad is
 * preloaded at startup and reloaded after each close, and the list button temporarily swaps its
 * listener so the list opens once the ad is dismissed.
 */
package com.lormera.real.tabla.tabla.king.bti.tdrums;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

/**
 *This class plays the tabla sounds, records audio from the microphone into /AudioFolder/
 *and lets the user share the last recording
 *
 */
public class MainActivity extends Activity implements View.OnClickListener{
	RelativeLayout layout,menuOptions;
	ImageView menu;
	/**
	 * Tracks whether the right-hand menu is showing, so the menu image click knows whether to
	 * slide it in or out.
	 */
	Boolean menuShown=false;
	Button two,one,three,four,five,six,list,eight,nine,share;
	MediaRecorder myAudioRecorder;
	ToggleButton record;
	/**
	 * Start time in milliseconds of the latest recording, 0 until one is started; it names the
	 * file and lets share rebuild the same path.
	 */
	long curr;
	String outputFile = null,direc=null;
	SharedPreferences mPref;
	SoundPool sp;
	int soundid,streamid;
	float vol;
	/**
	 * SoundPool sample ids returned by load, one per pad; each pad's play call uses its own id.
	 */
	int beep=0,beep2=0,beep3=0,beep4=0,beep5=0,beep6=0,beep7=0,beep8=0,beep9=0;
	InterstitialAd mInterstitialAd;
	/**
	 * Default listener that reloads the ad after each close; kept so the list case can put it back
	 * after its one-off listener runs.
	 */
	AdListener reloadListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		streamid=0;
		soundid=0;
		// Folder for recordings; the share and record paths repeat the same AudioFolder location.
		direc=Environment.getExternalStorageDirectory().toString()+"/AudioFolder/";
		File folder=new File(direc);
		if(!folder.exists())
		{
			if(folder.mkdir())
				Toast.makeText(getApplicationContext(), "successfully created",1000).show();
		}
		menu=(ImageView) findViewById(R.id.images);
		menuOptions=(RelativeLayout) findViewById(R.id.RightMenuOptions);
		one=(Button) findViewById(R.id.first);
		two=(Button) findViewById(R.id.second);
		three=(Button) findViewById(R.id.third);
		four=(Button) findViewById(R.id.fourth);
		five=(Button) findViewById(R.id.fiveth);
		six=(Button) findViewById(R.id.sixth);
		nine=(Button) findViewById(R.id.nineth);
		list=(Button) findViewById(R.id.listttt);
		eight=(Button) findViewById(R.id.eightth);
		share=(Button) findViewById(R.id.shareing);
		record=(ToggleButton) findViewById(R.id.togglerecording);
		
		
		//Intertitial ads
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId(Ads_Class.admob);
	    requestNewInterstitial();
	    
	    mInterstitialAd.setAdListener(reloadListener=new AdListener() {
			@Override
	        public void onAdClosed() {
	        	requestNewInterstitial();
	        }
	    });
		BannerAdmob();
		
		menu.setOnClickListener(this);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		list.setOnClickListener(this);
		eight.setOnClickListener(this);
		nine.setOnClickListener(this);
		share.setOnClickListener(this);
		record.setOnClickListener(this);
		
		// Up to 19 streams can sound at once on the music stream, so quick repeated taps overlap
		// instead of cutting each other off.
		sp=new SoundPool(19,AudioManager.STREAM_MUSIC, 0);
		beep=sp.load(MainActivity.this, R.raw.m3, 1);
		beep2=sp.load(MainActivity.this, R.raw.m2, 1);
		beep3=sp.load(MainActivity.this, R.raw.m9, 1);
		beep4=sp.load(MainActivity.this, R.raw.m4, 1);
		beep5=sp.load(MainActivity.this, R.raw.m5, 1);
		beep6=sp.load(MainActivity.this, R.raw.m6, 1);
		beep8=sp.load(MainActivity.this, R.raw.lefttabla, 1);
		beep9=sp.load(MainActivity.this, R.raw.righttabla, 1);
		
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		
		case R.id.images:
			// menuShown flips on each click, alternating between the in and out animations.
			if(!menuShown)
			{
				Animation anim=AnimationUtils.loadAnimation(this, R.anim.right_animation_in);
				menuOptions.setVisibility(View.VISIBLE);
				menuOptions.startAnimation(anim);
				menuOptions.bringToFront();
				menuShown=true;
			}
			else
			{
				Animation anim=AnimationUtils.loadAnimation(this, R.anim.right_animation_out);
				menuOptions.setVisibility(View.GONE);
				menuOptions.startAnimation(anim);
				menuShown=false;
			}
			break;
		case R.id.first:
			// Arguments are left and right volume 1, priority 1, loop 0 to play once, and rate 1
			// for normal speed.
			sp.play(beep,1,1,1,0,1);
			break;
		case R.id.second:
			sp.play(beep2,1,1,1,0,1);
			break;
		case R.id.third:
			sp.play(beep3,1,1,1,0,1);
			// The third and sixth pads also show the interstitial when one is loaded; closing it
			// triggers reloadListener to fetch the next.
			if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		        }
			break;
		case R.id.fourth:
			sp.play(beep4,1,1,1,0,1);
			break;
		case R.id.fiveth:
			sp.play(beep5,1,1,1,0,1);
			break;
		case R.id.sixth:
			sp.play(beep6,1,1,1,0,1);
			if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		        }
			
			break;
		case R.id.eightth:
			sp.play(beep8,1,1,1,0,1);
			break;
		case R.id.nineth:
			sp.play(beep9,1,1,1,0,1);
			break;
		
		case R.id.shareing:
			// Rebuilt from curr in the same form used when recording, for example curr 1700 gives
			// audio1700.3gp.
			String path=Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioFolder/audio" +curr+".3gp";
			// curr is 0 when no recording has been started, so there is nothing to share.
			if(curr==0) break;
			Intent share = new Intent(android.content.Intent.ACTION_SEND);  
			share.setType("audio/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
			startActivity(Intent.createChooser(share, "Share Sound File"));
			break;
		case R.id.listttt:
			
			// If an ad is ready it is shown and the list waits for its close; otherwise the list
			// opens at once and the case ends.
			if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		        
		          }
			else
			{
				Intent list=new Intent(this,List.class);
				startActivity(list);
				break;
			}
			// open the list once the interstitial has been dismissed
			mInterstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
		        	requestNewInterstitial();
		        	mInterstitialAd.setAdListener(reloadListener);
		        	Intent list=new Intent(MainActivity.this,List.class);
	    			startActivity(list);
		        }
		    });
			
			
			
			break;
		case R.id.togglerecording:
		{
			// Starts only when the toggle is on and no recorder exists, so a second tap can't
			// create a second recorder.
			if(record.isChecked() && myAudioRecorder==null)
			{
				curr=System.currentTimeMillis();
			outputFile = Environment.getExternalStorageDirectory().toString() + "/AudioFolder/audio" +curr+".3gp";
			// MediaRecorder needs source, format, encoder and output file set in this order before
			// prepare and start.
			myAudioRecorder=new MediaRecorder();
			myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			myAudioRecorder.setOutputFile(outputFile);
	
					try {
							myAudioRecorder.prepare();
							myAudioRecorder.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						// Releasing and nulling on failure leaves the state as not recording,
						// which the lines below report.
						myAudioRecorder.release();
						myAudioRecorder = null;
					} catch (IOException e) {
						e.printStackTrace();
						myAudioRecorder.release();
						myAudioRecorder = null;
					}
		
					 // Resets the toggle to match whether recording really began.
					 record.setChecked(myAudioRecorder != null);
					 Toast.makeText(getApplicationContext(), myAudioRecorder != null ? "Recording started" : "Recording failed", Toast.LENGTH_LONG).show();
			}	
			else if(!record.isChecked() && myAudioRecorder != null)
				{
							// stop finishes writing the file before release frees the recorder.
							myAudioRecorder.stop();
							myAudioRecorder.release();
							myAudioRecorder = null;
				
							 Toast.makeText(getApplicationContext(), "Audio recorded successfully", Toast.LENGTH_LONG).show();
				}
		}break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sp.release();
		// A recording still running when the activity is destroyed is stopped and released here.
		if(myAudioRecorder != null)
		{
			myAudioRecorder.stop();
			myAudioRecorder.release();
			myAudioRecorder = null;
		}
	}

	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	            .build();

	    // Loads asynchronously; isLoaded turns true once it arrives, which the pad and list cases
	    // check.
	    mInterstitialAd.loadAd(adRequest);
	}
	private void BannerAdmob() {

		// The banner uses the adView1 view from the layout and is loaded once in onCreate.
		AdView adView = (AdView) this.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	    }

}
