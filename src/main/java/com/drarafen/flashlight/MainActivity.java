/*
 * A full-screen flashlight screen that opens the camera once and drives its flash from the UI
 * thread and from two worker threads. The light button works as a toggle, or while held when the
 * right switch is on. The SOS button runs a Morse SOS loop and the left switch runs a strobe at
 * the rate picked on the Hz slider. Opening SOS or strobe closes the other, and pressing the light
 * button closes both, so only one thread switches the flash at a time. A lock button stores its
 * state through util and turns dragging of the sliding panel on or off. An ad banner, once shown,
 * shortens the panel's travel.
 */
package com.drarafen.flashlight;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MainActivity extends Activity
{
    static final String TAG = "MainActivity";
    
	private Button lightBtn = null;
	private Button lockBtn;
	private Button sosBtn;
	private Button leftBtn;
	private Button rightBtn;

	private lightListener LightListener;
	private SoSButton SoSListener;
	private LockButton LockListener;
	private LeftButton LeftListener;
	private RightButton RightListener;
	
	/**
	 * Shared by the UI thread and the flash threads: each change sets the mode on this one
	 * Parameters object and then applies it to the camera.
	 */
	private Camera camera = null;
	private Camera.Parameters parameters = null;
	
	
	private TextView LockText;
	private RelativeLayout bglayout;

	private TextView HzText;
	/**
	 * Strobe rate in Hz. The slider listener updates it and FlashThread reads it on every cycle.
	 * It starts at 2.
	 */
	private int iniHz;
	private selHzView SelHzView;
	private ImageView hzBar;
	private DragLayout mDrag;
	/**
	 * Counts back presses; it is reset only on the second press, which exits.
	 */
	private int back = 0;
	/**
	 * Pre-draw listeners fire before every frame, so these flags make each one-time setup run
	 * once.
	 */
	private boolean hasInit = false;
	private boolean hasInithz = false;

	private SharePreferenceUtil util;
	private AdView  adView;
	private LinearLayout layout;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        
        setContentView(R.layout.main);
   
        util = new SharePreferenceUtil(this, "setting");

		
        //init camera
        // Camera.open() returns null on devices without a back camera, and throws when another
        // app holds it. In both cases camera and parameters stay null, and every flash change
        // below first checks camera for null.
        try {
        	camera = Camera.open();
        } catch (RuntimeException e) {
        	e.printStackTrace();
        }
        if (camera != null){
        	parameters = camera.getParameters();
        }
        
        int screenw = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenh = this.getWindowManager().getDefaultDisplay().getHeight();
        
		Log.d("Screen", ""+screenw+", "+screenh);
		mDrag = (DragLayout) findViewById(R.id.draglayout);
        ViewTreeObserver vto = mDrag.getViewTreeObserver(); 
        vto.addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {

				// Runs at the first draw, when the panel has its measured height. By then
				// LockButton's constructor has stored the current lock state again, so a locked
				// app starts with the panel at its top.
				public boolean onPreDraw() {
					if (hasInit == false)
						mDrag.init(util.getLock());
					hasInit = true;
					
					return true;
				}
			});
		mDrag.setScreen(screenw, screenh);
		selHzView.setScreenSize(screenw, screenh);
		
		hzBar = (ImageView)findViewById(R.id.hzbar);
		ViewTreeObserver vtohz = hzBar.getViewTreeObserver(); 
		vtohz.addOnPreDrawListener(
              new ViewTreeObserver.OnPreDrawListener() {

				// The bar's width is only known after layout, so the slider is set up here rather
				// than in onCreate.
				public boolean onPreDraw() {
					if (hasInithz == false)
						SelHzView.init(hzBar.getWidth());
					
					hasInithz = true;
					return true;
				}
              });
        
        
        LockText = (TextView)findViewById(R.id.lock_setting_text);
        
        SelHzView = (selHzView)findViewById(R.id.hzlabel);
     
        HzText = (TextView)findViewById(R.id.hznumber);
        iniHz = 2;
        HzText.setText(""+iniHz);
        // Each slider change updates the label and iniHz. A running strobe picks up the new rate
        // on its next cycle.
        SelHzView.setListener(new hzListener(){

			public void hzChange(int hz) {
				iniHz = hz;
				HzText.setText(""+hz);
			}});
        
        bglayout = (RelativeLayout)findViewById(R.id.draglayout_linear);
        lightBtn = (Button) findViewById(R.id.btn_light);
        LightListener = new lightListener();
        lightBtn.setOnTouchListener(LightListener);
        
        lockBtn = (Button) findViewById(R.id.lock_setting);
        // The listener's open flag means unlocked, so it starts as the inverse of the stored lock.
        // Its constructor applies and stores that state at once.
        LockListener = new LockButton(!util.getLock());
        lockBtn.setOnClickListener(LockListener);
        
        sosBtn = (Button) findViewById(R.id.sosbutton);
        SoSListener = new SoSButton(false);
        sosBtn.setOnClickListener(SoSListener);
        
        leftBtn = (Button) findViewById(R.id.leftbutton);
        LeftListener = new LeftButton(false);
        leftBtn.setOnClickListener(LeftListener);
        
        rightBtn = (Button) findViewById(R.id.rightbutton);
        RightListener = new RightButton(false);
        rightBtn.setOnClickListener(RightListener);
        
        RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParam4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParam5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        RelativeLayout ll1 = (RelativeLayout)findViewById(R.id.relative1);
        RelativeLayout ll2 = (RelativeLayout)findViewById(R.id.relative2);
        RelativeLayout ll3 = (RelativeLayout)findViewById(R.id.relative3);
        RelativeLayout ll4 = (RelativeLayout)findViewById(R.id.relative4);
        // The rows sit at growing fractions of the screen height: 5/48, 10/48, 16/48 and 19.75/48.
        // On a 960 px screen that gives top margins of 100, 200, 320 and 395 px, and the light
        // button sits at 90 px.
        float ver = 5.0F/48.0F;
        layoutParam1.setMargins(0, (int)(screenh*ver), 0, 0);
        ll1.setLayoutParams(layoutParam1);
        ver += 5.0F/48.0F;
        layoutParam2.setMargins(0, (int)(screenh*ver), 0, 0);
        ll2.setLayoutParams(layoutParam2);
        ver += 6.0F/48.0F;
        layoutParam3.setMargins(0, (int)(screenh*ver), 0, 0);
        ll3.setLayoutParams(layoutParam3);
        ver += 3.75F/48.0F;
        layoutParam4.setMargins(0, (int)(screenh*ver), 0, 0);
        ll4.setLayoutParams(layoutParam4);
        
        layoutParam5.setMargins(0, (int)(screenh*4.5f/48.0f), 0, 0);
        layoutParam5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lightBtn.setLayoutParams(layoutParam5);
        
        adView = new AdView(this); 	
        adView.setListener(new AdViewListener(){

			@Override
			public void onAdClick(JSONObject info) {
				
			}

			@Override
			public void onAdFailed(String reason) {
				
			}

			@Override
			public void onAdReady(AdView ad) {
				
			}

			@Override
			public void onAdShow(JSONObject info) {
				// The ad's real height only exists once it is shown, so the panel's downward
				// travel is shortened here and the hidden container is revealed.
				Log.d("show ads", "show ads");
				mDrag.adsHasShow(adView.getHeight()); 
				layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdSwitch() {
				
			}

			@Override
			public void onVideoClickAd() {
				
			}

			@Override
			public void onVideoClickClose() {
				
			}

			@Override
			public void onVideoClickReplay() {
				
			}

			@Override
			public void onVideoError() {
				
			}

			@Override
			public void onVideoFinish() {
				
			}

			@Override
			public void onVideoStart() {
				
			}
        	
        });
        layout = (LinearLayout) this.findViewById(R.id.ads);
        // The container stays invisible, so it takes space but shows nothing until onAdShow.
        layout.setVisibility(View.INVISIBLE);
    	layout.addView(adView);
    }
    
    
    protected void onDestroy() {
    	super.onDestroy();
    	// A recreated activity opens the camera again, so this one ends its threads and lets it go.
    	SoSListener.Close();
    	LeftListener.Close();
    	if (camera != null) {
    		camera.release();
    	}
    }
    
    public void onResume() {
    	super.onResume();
        // Paired with onPause so the analytics library can time each visit to the screen.
        MobclickAgent.onResume(this);
    }
    
    public void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }
    

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press shows a toast and second press exits, however much time passes between
			// them.
			switch (++back) {
			case 1:
				Toast.makeText(this, getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				back = 0;
				Myback();
				break;
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
    
	/**
	 * Releases the camera before finishing, then ends the whole process so no flash thread keeps
	 * running.
	 */
	public void Myback(){
    	if (camera != null) {
			camera.release();
		}
    	this.finish();
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Torch on press. The release decides whether it stays on: with the right switch on it always
     * goes off, so the light works while held; otherwise releases alternate between leaving it on
     * and turning it off.
     */
    class lightListener implements View.OnTouchListener {
    	public boolean open = false;
		public boolean onTouch(View v, MotionEvent event) {
			
			int action = event.getAction();
			switch (action) {
			// Stops SOS and strobe first so their threads cannot switch the flash against the
			// torch. The null checks cover touches before those fields are set.
			case MotionEvent.ACTION_DOWN:
				if (SoSListener != null) {
					SoSListener.Close();
				}
				if (LeftListener != null) {
					LeftListener.Close();
				}
				lightBtn.setBackgroundResource(R.drawable.mainbutton_on1);
				if (camera != null) {
			        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Example with the right switch off: the first tap leaves the torch on and sets
				// open. The second tap turns it on again on press, then off on release, and clears
				// open.
				if ((RightListener != null && RightListener.open == false && open == true)
						|| (RightListener.open == true)) {
					lightBtn.setBackgroundResource(R.drawable.mainbutton_off1);
					if (camera != null) {
				        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(parameters);
					}
					open = false;
				}
				else if (RightListener != null && RightListener.open == false && open == false)
					open = true;
				
				break;
			}
			// Returning false lets the button still handle the touch itself, so its pressed state
			// and click handling still run.
			return false;
		}}
    
    /**
     * open true means unlocked. Lock and unLock both store the state and switch panel dragging, so
     * a locked screen cannot be slid.
     */
    class LockButton implements View.OnClickListener {
		public boolean open;
		public LockButton(boolean open) {
			this.open = open;
			if (open) {
				unLock();
			}
			else 
				Lock();
		}
		
		public void Lock() {	
			
			bglayout.setBackgroundResource(R.color.transparent);
			LockText.setText("|.");
			util.setLock(true);
			mDrag.setTouchable(false);
			lockBtn.setBackgroundResource(R.drawable.locked_icon);
		}
		
		public void unLock() {
			util.setLock(false);
			LockText.setText("...");
			bglayout.setBackgroundResource(R.drawable.tabbackground);	
			mDrag.setTouchable(true);
			lockBtn.setBackgroundResource(R.drawable.unlocked_icon);
		}

		public void onClick(View v) {
			if (open) {
				Lock();
				open = false;
			}
			else {
				open = true;
				unLock();
			}
		}
	}

    
    /**
     * Stop sets the volatile flag before interrupting, so when run sees the interrupt the flag is
     * already set and the loop ends.
     */
    class SosThread extends Thread {
		private volatile boolean stopFlag;
		public SosThread() {
			stopFlag = false;
		}
		public void Stop() {
			stopFlag = true;
			// The interrupt cuts the current sleep short, and the join keeps the thread from
			// switching the flash after Stop returns.
			interrupt();
			try {
				join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    	
		// flashes three short, three long and three short pulses, then repeats
		public void run() {
			// One cycle: three 300 ms on/off dots, 700 ms pause, three 800 ms on/off dashes, 200
			// ms pause, three dots, 700 ms pause, then repeat.
			while(stopFlag == false) {
		    		try {
		    			int i;
		    			for (i = 0; i < 3; i++) {
		    				if (camera != null) {
		                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		                        camera.setParameters(parameters);
		                	}
		    		   		Thread.sleep(300);
		    		   		if (camera != null) {
		    		            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		    		            camera.setParameters(parameters);
		    		   		}
		    		   		Thread.sleep(300);
		    		   		// The stop flag is checked after each pulse, once the flash is off. A
		    		   		// stop that interrupts a pulse ends the loop, and the flash is switched
		    		   		// off after it.
		    		   		if (stopFlag == true)
		    		   			break;
		    			}
		    			if (stopFlag != true) {
		    		   		Thread.sleep(700);
		    			
		    		   		for (i = 0; i < 3; i++) {
		    		   			if (camera != null) {
		    		   				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		    		   				camera.setParameters(parameters);
		    		   			}
		  
		    		    		Thread.sleep(800);
		    		    		if (camera != null) {
		    		             parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		    		             camera.setParameters(parameters);
		    		    		}
		    		    		Thread.sleep(800);
		    		    		if (stopFlag == true)
		    		    			break;
		    		   		}
		    		   		if (stopFlag != true) {
		    		   			Thread.sleep(200);
		    		    	
					
		    		   			for (i = 0; i < 3; i++) {
		    		   				if (camera != null) {
		    		   					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		    		   					camera.setParameters(parameters);
		    		   				}
		  
		    		    			Thread.sleep(300);
		    		    			if (camera != null) {
		    		    				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		    		    				camera.setParameters(parameters);
		    		    			}
		    		    			Thread.sleep(300);
		    		    			if (stopFlag == true)
		    		    				break;
		    		   			}
		    		   			if (stopFlag != true) {
		    		   				Thread.sleep(700);
		    		   			}
		    		   			else
		    		   				return;
		    		    	}
		    		    	else
		    		    		return;
		    		   	}
		    			else
		    		    	return;
		            } catch (InterruptedException e) {
		            	// An interrupted sleep lands here, and the while test then sees the flag
		            	// that Stop set and leaves the loop.
		            	e.printStackTrace();
		            }
			}
			// Turns the flash off in case the interrupt came while it was lit.
			if (camera != null) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
		}
	}
    
    /**
     * Toggles the SOS thread. Each open starts a new SosThread, since a Java thread can be started
     * only once.
     */
    class SoSButton implements View.OnClickListener {
		public boolean open;
		private SosThread sosThread = null;
		public SoSButton(boolean open) {
			this.open = open;
			if (open) {
				OpenIt();
			}
			else {
				CloseIt();
			}
		}
		
		public void Close() {
			CloseIt();
			open = false;
		}
		
		/**
		 * Closes the strobe first so two threads never switch the flash at once.
		 */
		public void OpenIt() {
			
			if (LeftListener != null) {
				LeftListener.Close();
			}
			lightBtn.setBackgroundResource(R.drawable.mainbutton_on1);
			sosBtn.setBackgroundResource(R.drawable.sosbutton_on);
			sosThread = new SosThread();
			sosThread.start();
		}
		
		public void CloseIt() {
			
			lightBtn.setBackgroundResource(R.drawable.mainbutton_off1);
			sosBtn.setBackgroundResource(R.drawable.sosbutton_off);
			if (sosThread != null) {
				// Stop waits for the old thread to end, so it no longer switches the flash after
				// this returns.
				sosThread.Stop();
				sosThread = null;
			}
		}
		
		public void onClick(View v) {
			if (open) {
				CloseIt();
				open = false;
			} 
			else {
				open = true;
				OpenIt();
			}
		}
	}
    
    /**
     * The Hz passed in is stored in HZ, but run computes its timing from the activity's iniHz.
     */
    class FlashThread extends Thread {
    	private int HZ;
		private volatile boolean stopFlag;
		public FlashThread(int Hz) {
			HZ = Hz;
			stopFlag = false;
		}
	
	
		public void Stop() {
			stopFlag = true;
			// The interrupt cuts the current sleep short, and the join keeps the thread from
			// switching the flash after Stop returns.
			interrupt();
			try {
				join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    	
		public void run() {
			while(stopFlag == false) {
		    	try {
		    		// Example: at 2 Hz, 1000 / 2 / 2 = 250 ms on and 250 ms off.
		    		int halfPeriod=1000/iniHz/2;
                	if (camera != null) {
                		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                		camera.setParameters(parameters);
                	}
		    		Thread.sleep(halfPeriod);
		    		if (camera != null) {
		    			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		    			camera.setParameters(parameters);
		    		}
		    		Thread.sleep(halfPeriod);
		    	} 
		    	catch (InterruptedException e) {
		    		e.printStackTrace();
		    	}
			}
			if (camera != null) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
		}
    }

    
    /**
     * Toggles the strobe the same way SoSButton toggles SOS, with a new FlashThread for each open.
     */
    class LeftButton implements View.OnClickListener{
    	public boolean open;
    	private FlashThread flashThread;
    	public LeftButton(boolean open) {
    		this.open = open;
    		if (open == true) {
    			OpenIt();
    		}
    		else {
    			CloseIt();
    		}
    	}
    	
    	public void Close() {
    		CloseIt();
    		open = false;
    	}
    	
    	public void OpenIt() {
    		
			if (SoSListener != null) {
				SoSListener.Close();
			}
			
			lightBtn.setBackgroundResource(R.drawable.mainbutton_on1);
			leftBtn.setBackgroundResource(R.drawable.switch_on);
			// Closing SOS above, before this start, keeps two threads from switching the flash at
			// once.
			flashThread = new FlashThread(iniHz);
			
			flashThread.start();
    	}
    
    	public void CloseIt() {

    		lightBtn.setBackgroundResource(R.drawable.mainbutton_off1);
    		leftBtn.setBackgroundResource(R.drawable.switch_off);
    		if (flashThread != null) {
    			flashThread.Stop();
    			flashThread = null;
    		}
    	}
    	

    	public void onClick(View v) {
			if (open) {
				CloseIt();
				open = false;
			} 
			else {
				open = true;
				OpenIt();
			}
		}

    }
    
    /**
     * Switch for the held-light mode; its open flag is read by the light button's release handler.
     */
    class RightButton implements View.OnClickListener{
    	public boolean open;
    	public RightButton(boolean open) {
    		this.open = open;
    		if (open == true) {
    			OpenIt();
    		}
    		else {
    			CloseIt();
    		}
    	}
    	
    	/**
    	 * Stops SOS and strobe, and clears the light toggle so the next release turns the torch
    	 * off.
    	 */
    	public void OpenIt() {
    		if (LeftListener != null) {
    			LeftListener.Close();
    		}
    		if (SoSListener != null) {
    			SoSListener.Close();
    		}
    		if (LightListener != null) {
    			LightListener.open = false;
    		}
    		rightBtn.setBackgroundResource(R.drawable.switch_on);
    		
    	}
    	
    	public void Close() {
			CloseIt();
			open = false;
		}
		
    	public void CloseIt() {
    		// Only the switch image changes; a lit torch stays lit until the next light-button
    		// release.
    		rightBtn.setBackgroundResource(R.drawable.switch_off);
    	}
    	
    	public void onClick(View v) {
			if (open) {
				CloseIt();
				open = false;
			} 
			else {
				open = true;
				OpenIt();
			}
		}

    }
}
