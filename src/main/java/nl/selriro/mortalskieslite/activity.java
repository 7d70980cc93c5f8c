/*
 * Hosts the whole game in one Android activity: it builds a cocos2d OpenGL view letterboxed to a
 * 320x480 aspect ratio, starts the splash scene and lays an AppLovin banner over it. It also wires
 * up Google Play in-app billing, whose listeners turn on the owned-item flags of the shared
 * GameManager and refresh the store scene when one is open. ToggleAd, HideAd and ShowPlayHaven
 * only post runnables to handlers created with the activity, so ad and view work runs on the UI
 * thread. ShowPlayHavenScreen then picks PlayHaven, Chartboost or AppLovin, rotating interstitials
 * through GameManager.InterstitialAdShown. The lifecycle callbacks forward to Chartboost and pause
 * or resume cocos2d and sound, and onDestroy saves user data before ending the process.
 */
package nl.selriro.mortalskieslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;

import java.util.ArrayList;

import nl.selriro.mortalskieslite.inapp_util.IabHelper;
import nl.selriro.mortalskieslite.inapp_util.IabResult;
import nl.selriro.mortalskieslite.inapp_util.Inventory;
import nl.selriro.mortalskieslite.inapp_util.Purchase;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class activity extends Activity
{
	//Google InApp product ids
	private static final String SKU_XP10 = "nl.selriro.ms1lite.xp10";
	private static final String SKU_XP20 = "nl.selriro.ms1lite.xp20";
	private static final String SKU_XP40 = "nl.selriro.ms1lite.xp40";
	private static final String SKU_LAZY = "nl.selriro.ms1lite.lazy";
	private static final String SKU_LOCK = "nl.selriro.ms1lite.lock";
	private static final String SKU_MEGA = "nl.selriro.ms1lite.mega";
	private static final String SKU_MOREDISCOUNT = "nl.selriro.ms1lite.morediscount";
	private static final String SKU_MOREWINGS = "nl.selriro.ms1lite.morewings";
	/**
	 * Set to null when startSetup throws and again in onDestroy after dispose; the billing paths
	 * check it for null first, and HasGoogleInApps reports whether it is set.
	 */
	IabHelper mGoogleInappHelper;
	
	//Supposed window width & height
	public static final float SUPPOSED_WIN_WIDTH = 320.0f;
	/**
	 * Design resolution of the portrait game: setScreenSize receives it, and createLayoutParams
	 * keeps its 2:3 width-to-height ratio when sizing the GL view.
	 */
	public static final float SUPPOSED_WIN_HEIGHT = 480.0f;
	
	public static activity app;
	
	private CCGLSurfaceView mGLSurfaceView;
	
	/**
	 * Fades a view from transparent to opaque over 600 ms, and fill-after keeps it opaque once
	 * done; only the show path of toggleAds starts it.
	 */
	AlphaAnimation showAnimation;
	LinearLayout adLinearLayout;
    /**
     * Second banner view: the show, hide and toggle methods skip it while it is null, and
     * getDisplayAdResponse sets it back to null.
     */
    View adView;
    boolean update_text = false;
    boolean update_display_ad = false;
    RelativeLayout adRelativeLayout;
    View GetJarView;
    String displayText;
    /**
     * The handlers are created by field initializers, so they are bound to the looper of the
     * thread that constructs the activity, which on Android is the main thread; posting to them
     * moves work onto the UI thread.
     */
    final Handler mHandler = new Handler();
	
    AppLovinAdView mAdView;
    final Handler adsHandler = new Handler();
    final Handler PlayHavenHandler = new Handler();
    
    private Chartboost cb;				//Chartboost variable
    /**
     * Set just before a Chartboost show request and cleared when that view is dismissed; the
     * delegate's load-failure callbacks fall back to PlayHaven only while the matching flag is
     * set, so a failure during background caching opens nothing.
     */
    boolean wantToShowChartBoostInterstitial;
    boolean wantToShowChartBoostMoreGames;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//For Fading in showingads
		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setDuration(600);
		showAnimation.setFillAfter(true);
		
		//Base64 encoded public license key of the app
		String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY"; 
		// The helper is built before the GL view, and its setup finishes asynchronously through
		// the listener below.
		mGoogleInappHelper = new IabHelper(this, base64EncodedPublicKey);
		mGoogleInappHelper.enableDebugLogging(false);

		//Setup Inapp helper async (this might throw an exception if not using google play)
		try
		{
			// If startSetup throws, the catch nulls the helper, so HasGoogleInApps returns false
			// and BuyButtonPressed does nothing.
			mGoogleInappHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
				public void onIabSetupFinished(IabResult result)
				{
					// A failed setup is only reported with a toast; the inventory query still runs
					// whenever the helper is non-null, and its listener returns early on a failed
					// result.
					if (!result.isSuccess())
					{
				        Toast.makeText(activity.this, "Problem setting up In-app Billing: " + result, Toast.LENGTH_SHORT).show();
					}
					if (mGoogleInappHelper != null)
					{
						GetInAppPurchases();
					}
				}
			});
		}
		catch(Exception ex)
		{
			mGoogleInappHelper = null;
		}
		
		// Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //to go fullscreen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //to keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
      //Creating Gl Surfaceview
		mGLSurfaceView = new CCGLSurfaceView(this);
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		CCDirector.sharedDirector().setScreenSize(SUPPOSED_WIN_WIDTH, SUPPOSED_WIN_HEIGHT);
		// setContentView comes after requestWindowFeature and the window flags because Android
		// requires window features to be requested before content is added; the params from
		// createLayoutParams centre the letterboxed view.
		CCDirector.sharedDirector().getActivity().setContentView(mGLSurfaceView, createLayoutParams());
        
		CCDirector.sharedDirector().setLandscape(false);	//To get to Portraight: false
		
		// Display FPS: don't display the FPS label
		CCDirector.sharedDirector().setDisplayFPS(false);
		
		// Set the animation interval: 1.0 / 60 FPS
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
      
        // PlayHaven is configured and an open request is sent before any placement can be shown; a
        // PlayHavenException is only printed, so the game starts without it.
        try
        {
        	    //launch app now that we have registered for startup
        	    PlayHaven.configure(getApplicationContext(), "YOUR_PLAYHAVEN_TOKEN", "YOUR_PLAYHAVEN_SECRET");
        	    OpenRequest request = new OpenRequest();
        	    request.send(getApplicationContext());
        }
        catch (PlayHavenException e)
        {
        	    e.printStackTrace();
        }
        
        //ChartBoost Interstitial
        //Initialize the Chartboost api
        cb = Chartboost.sharedChartboost();
        String appId =  "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        //ChartBoostDelegate is defined below
        cb.onCreate(this, appId, appSignature, chartBoostDelegate);
		// chartBoostDelegate, defined at the end of this class, receives the Chartboost callbacks;
		// the want-to-show flags start cleared so an early load failure triggers no fallback.
		cb.startSession();
		
		//Flags
		wantToShowChartBoostInterstitial = false;
		wantToShowChartBoostMoreGames = false;
		
		//Preload some ads so they are ready
		cb.cacheMoreApps();
		
        
        //Applovin
        AppLovinSdk.initializeSdk(this);
        // The banner view is created and starts loading here because AddAdMobBanner adds mAdView
        // to a layout and needs it to exist.
        AppLovinSdk sdk = AppLovinSdk.getInstance( this );
        mAdView = new AppLovinAdView( sdk, AppLovinAdSize.BANNER, this );
        mAdView.loadNextAd();
        
        // Called after setContentView, so addContentView stacks the banner layout above the GL
        // view instead of replacing it.
        AddAdMobBanner();
        
        //Set for the numbers of Startups
        SharedPreferences defaults = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSstartdef", Activity.MODE_PRIVATE);
		// Counts launches in private preferences: a missing value reads as 0, so the first launch
		// stores 1 and the fifth stores 5; commit writes it synchronously before the splash scene
		// starts.
		int tmpNrStartUps = defaults.getInt("NrStartUps", 0);
		tmpNrStartUps+=1;
		SharedPreferences.Editor edit = defaults.edit();
	    edit.putInt("NrStartUps", tmpNrStartUps);
	    edit.commit();
        
		//Start with the splash screen
        CCScene pScene = splashscreen.scene();
        // The splash scene is the first scene the director runs.
        CCDirector.sharedDirector().runWithScene(pScene);
	
	}
	
	/**
	 * Called from the setup listener; lists all eight product ids and starts an asynchronous
	 * inventory query whose result goes to mGotInventoryListener.
	 */
	private void GetInAppPurchases()
	{
		//Gets an array list of productids			
		ArrayList<String> additionalSkuList = new ArrayList<String>();
		
		//And the product id's
		additionalSkuList.add(SKU_LAZY);
		additionalSkuList.add(SKU_LOCK);
		additionalSkuList.add(SKU_MEGA);
		additionalSkuList.add(SKU_MOREDISCOUNT);
		additionalSkuList.add(SKU_MOREWINGS);
		additionalSkuList.add(SKU_XP10);
		additionalSkuList.add(SKU_XP20);
		additionalSkuList.add(SKU_XP40);
		
		//And query them:
		mGoogleInappHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
	}
	
	//Googleplay InApp Billing stuff
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// With a null helper the result goes nowhere, not even to super; otherwise super only sees
		// results the helper does not claim as its own purchase request.
		if (mGoogleInappHelper != null)
		{
			//Check if this is a billing thing
			if (!mGoogleInappHelper.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}		
		}
	}
	
	/**
	 * True unless startSetup threw or onDestroy has run; it does not tell whether setup succeeded,
	 * since a failed asynchronous setup leaves the helper set.
	 */
	public boolean HasGoogleInApps()
	{
		return mGoogleInappHelper != null;
	}
	
	/**
	 * Choice 1 to 8 selects SKU_LAZY, SKU_LOCK, SKU_MEGA, SKU_MOREDISCOUNT, SKU_MOREWINGS,
	 * SKU_XP10, SKU_XP20 and SKU_XP40 in that order, and any other value launches nothing. Each
	 * flow uses request code 65201 and an empty payload, and its result returns through
	 * onActivityResult to mPurchaseFinishedListener.
	 */
	public void BuyButtonPressed(final int Choice)
	{
		//Launch the google play purchase flow for the chosen product
		final String payload = "";
		if (mGoogleInappHelper != null)
		{
			// An IllegalStateException thrown by the helper is caught and ignored, so the press
			// simply has no effect.
			try
			{
				if (Choice == 1)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_LAZY,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 2)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_LOCK,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 3)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_MEGA,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 4)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_MOREDISCOUNT,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 5)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_MOREWINGS,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 6)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_XP10,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 7)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_XP20,65201, mPurchaseFinishedListener, payload);		
				}
				else if (Choice == 8)
				{
					mGoogleInappHelper.launchPurchaseFlow(this, SKU_XP40,65201, mPurchaseFinishedListener, payload);		
				}
			}
			catch (IllegalStateException ISE)
			{
				
			}
		}
	}
	
	/**
	 * Reads the developer payload but returns true for every purchase, so the listeners count any
	 * non-null purchase as owned.
	 */
	boolean verifyDeveloperPayload(Purchase p)
	{
		String payload=p.getDeveloperPayload();
		// verify payload?
		return true;
	}
	
	/**
	 * Runs when the inventory query ends and only turns flags on. A flag already true on
	 * GameManager stays true even when the inventory lacks that purchase, and a false flag becomes
	 * true only for a non-null purchase that passes verifyDeveloperPayload. For example, with
	 * xp10boughed false and an XP10 purchase present it becomes true; nothing in this listener
	 * sets a flag back to false.
	 */
	IabHelper.QueryInventoryFinishedListener  mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			// Returns before touching the inventory when the query failed or the helper was
			// disposed in the meantime, leaving every flag as it was.
			if (mGoogleInappHelper == null || result.isFailure()) 
			{
				return;
			}
	
			//Querry the product id's and continue with processing
			Purchase PurchaseLazy = inventory.getPurchase(SKU_LAZY);
	        Purchase PurchaseLock = inventory.getPurchase(SKU_LOCK);
	        Purchase PurchaseMega = inventory.getPurchase(SKU_MEGA);
	        Purchase PurchaseMoreDisc = inventory.getPurchase(SKU_MOREDISCOUNT);
	        Purchase PurchaseMoreWings = inventory.getPurchase(SKU_MOREWINGS);
	        Purchase PurchaseXP10 = inventory.getPurchase(SKU_XP10);
	        Purchase PurchaseXP20 = inventory.getPurchase(SKU_XP20);
	        Purchase PurchaseXP40 = inventory.getPurchase(SKU_XP40);

	        
	        //Only update products not yet marked as bought
	        if (!GameManager.sharedDirector().xp10boughed)
	        {
		        GameManager.sharedDirector().xp10boughed = (PurchaseXP10 != null && verifyDeveloperPayload(PurchaseXP10));
	        }
	        if (!GameManager.sharedDirector().xp20boughed)
	        {
		        GameManager.sharedDirector().xp20boughed = (PurchaseXP20 != null && verifyDeveloperPayload(PurchaseXP20));
	        }
	        if (!GameManager.sharedDirector().xp40boughed)
	        {
		        GameManager.sharedDirector().xp40boughed = (PurchaseXP40 != null && verifyDeveloperPayload(PurchaseXP40));
	        }
	        if (!GameManager.sharedDirector().lazyachieverboughed)
	        {
		        GameManager.sharedDirector().lazyachieverboughed = (PurchaseLazy != null && verifyDeveloperPayload(PurchaseLazy));
	        }
	        if (!GameManager.sharedDirector().lockpickerboughed)
	        {
		        GameManager.sharedDirector().lockpickerboughed = (PurchaseLock != null && verifyDeveloperPayload(PurchaseLock));
	        }
	        if (!GameManager.sharedDirector().megadiscountboughed)
	        {
		        GameManager.sharedDirector().megadiscountboughed = (PurchaseMega != null && verifyDeveloperPayload(PurchaseMega));
	        }
	        if (!GameManager.sharedDirector().morediscountboughed)
	        {
		        GameManager.sharedDirector().morediscountboughed = (PurchaseMoreDisc != null && verifyDeveloperPayload(PurchaseMoreDisc));
	        }
	        if (!GameManager.sharedDirector().morewingsboughed)
	        {
		        GameManager.sharedDirector().morewingsboughed = (PurchaseMoreWings != null && verifyDeveloperPayload(PurchaseMoreWings));
	        }
	        
		}
	};
	
	/**
	 * Handles the end of a purchase flow: on success the SKU of the purchase picks the one
	 * GameManager flag to set, and an unknown SKU changes nothing. Failures and a disposed helper
	 * return without any change.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if (mGoogleInappHelper == null || result.isFailure())
			{
				// handle error here
				return;
			}
			else if (verifyDeveloperPayload(purchase))
			{
					// Each branch refreshes the store only when AppStoreScenePtr is set, so a
					// purchase that finishes while the store scene is closed only sets the flag.
					if (purchase.getSku().equals(SKU_XP10))
					{
						GameManager.sharedDirector().xp10boughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}
					}
					else if (purchase.getSku().equals(SKU_XP20))
					{
						GameManager.sharedDirector().xp20boughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}
					}
					else if (purchase.getSku().equals(SKU_XP40))
					{
						GameManager.sharedDirector().xp40boughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}					}
					else if (purchase.getSku().equals(SKU_MOREWINGS))
					{
						GameManager.sharedDirector().morewingsboughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}					}
					else if (purchase.getSku().equals(SKU_MOREDISCOUNT))
					{
						GameManager.sharedDirector().morediscountboughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}					}
					else if (purchase.getSku().equals(SKU_MEGA))
					{
						GameManager.sharedDirector().megadiscountboughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}					}
					else if (purchase.getSku().equals(SKU_LOCK))
					{
						GameManager.sharedDirector().lockpickerboughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}					}
					else if (purchase.getSku().equals(SKU_LAZY))
					{
						GameManager.sharedDirector().lazyachieverboughed = true;
						if (GameManager.sharedDirector().AppStoreScenePtr != null)
						{
							GameManager.sharedDirector().AppStoreScenePtr.FillInOwned();
						}					
					}
		     }
		}
	};
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = 
	        new IabHelper.OnConsumeFinishedListener() 
			{
	            public void onConsumeFinished(Purchase purchase, IabResult result) 
	            {
	               if (mGoogleInappHelper == null) 
	               {
	            	   return;
	               }
	               else if (result.isSuccess()) 
	               {
	            	   // Item consumed
	               } 
	               else 
	               {
	            	   // handle error
	               }
	            }
	        };
	
	//--------------------------------------------------------------------------
	//Add Banner vars
	final Runnable toggleAddsRunnable = new Runnable()
	{
		// Each ad runnable just calls the matching method, so it can be posted to adsHandler and
		// run on the UI thread.
		public void run()
		{
			toggleAds();
		}
	};
	
	final Runnable VisibleAddRunnable = new Runnable()
	{
		public void run()
		{
			showAds();
		}
	};
	
	final Runnable HideAddRunnable = new Runnable()
	{
		public void run()
		{
			hideAds();
		}
	};
	
	//-------------------------------------------------------------------------
	final Runnable ShowChartBoostMoreGames = new Runnable()
	{
		public void run()
		{
			// Going by ShowPlayHavenScreen, placements 10 and 11 open the Chartboost more-apps
			// page and interstitial, while 12 opens PlayHaven's menu_after_game content.
			ShowPlayHavenScreen(10);
		}
	};
	
	final Runnable ShowChartBoostInterstitial = new Runnable()
	{
		public void run()
		{
			ShowPlayHavenScreen(11);
		}
	};
	
	final Runnable ShowPlayHavenInterstitial = new Runnable()
	{
		public void run()
		{
	    	ShowPlayHavenScreen(12);
		}
	};
	
	final Runnable ShowPlayHavenRunnableMoreGames = new Runnable() 
	{
        public void run() 
        {
	    	// Placements 0 to 3 stand for more games, after splash, after menu and game exit.
	    	ShowPlayHavenScreen(0);
	    	}
   };
   
   final Runnable ShowPlayHavenRunnableAfterSplash = new Runnable() 
   {
       public void run() 
       {
	    	ShowPlayHavenScreen(1);
	    	}
	};
	
	final Runnable ShowPlayHavenRunnableAfterMenu = new Runnable() 
	{
		public void run() 
		{
	    	ShowPlayHavenScreen(2);
	    	}
	};
	
	final Runnable ShowPlayHavenRunnableGame_exit = new Runnable() 
	{
		public void run() 
		{
	    	ShowPlayHavenScreen(3);
		}
	};
	
	final Runnable mUpdateResults = new Runnable()
	{
        public void run() 
        {
		}
	};
	
	/**
	 * Maps a placement number to its runnable and posts it: 0, 1, 2, 10, 11 and 12 each have their
	 * own runnable, and any other number, such as 3 or 7, falls through to the game-exit runnable
	 * for placement 3.
	 */
	public void ShowPlayHaven(int placement)
	{
		//Post the requested placement to the handler, which then shows the screen
		if (placement == 0)
		{
			PlayHavenHandler.post(ShowPlayHavenRunnableMoreGames);
		}
		else if (placement == 10)
		{
			PlayHavenHandler.post(ShowChartBoostMoreGames);
		}
		else if (placement == 11)
		{
			PlayHavenHandler.post(ShowChartBoostInterstitial);
		}
		else if (placement == 12)
		{
			PlayHavenHandler.post(ShowPlayHavenInterstitial);
		}
		else if (placement == 1)
		{
	    	PlayHavenHandler.post(ShowPlayHavenRunnableAfterSplash);
	    }
		else if (placement == 2)
		{
			PlayHavenHandler.post(ShowPlayHavenRunnableAfterMenu);
	    }
		else
		{
			//game_exit
			PlayHavenHandler.post(ShowPlayHavenRunnableGame_exit);	
		}
	}
	
	/**
	 * Runs on the UI thread through PlayHavenHandler. Placements 0 and 12 always open fixed
	 * PlayHaven content and 10 and 11 always use Chartboost; every other number goes through the
	 * network rotation below.
	 */
	private void ShowPlayHavenScreen(int placement)
	{
		//To showplayhaven screen but when in mediation mode shows interstitial.
		if (placement == 0)
    	{
    		Intent intent = FullScreen.createIntent(this, "more_games");
    		startActivity(intent);
    	}
		else if (placement == 10)
    	{
			wantToShowChartBoostMoreGames = true;
    		cb.showMoreApps();
    	}
		else if (placement == 11)
    	{
			wantToShowChartBoostInterstitial = true;
			cb.showInterstitial();
    	}
		else if (placement == 12)
    	{
    		Intent intent = FullScreen.createIntent(this, "menu_after_game");
    		startActivity(intent);
    	}
		else
    	{
    		//Rotate the interstitial network
			//0: Playhaven, 1: Chartboost, 2: Applovin
    		if (GameManager.sharedDirector().InterstitialAdShown == 0)
			{
    			// With the counter at 0, PlayHaven opens the content named for the placement: 1
    			// splash, 2 menu_after_game, 3 game_exit, and any other number more_games.
    			if (placement == 1)
		    	{
		    		Intent intent = FullScreen.createIntent(this, "splash");
		    		startActivity(intent);
		    	}
    			else if (placement == 2)
		    	{
		    		Intent intent = FullScreen.createIntent(this, "menu_after_game");
		    		startActivity(intent);
		    	}
    			else if (placement == 3)
		    	{
		    		Intent intent = FullScreen.createIntent(this, "game_exit");
		    		startActivity(intent);
    			}
    			else
    			{
	    			Intent intent = FullScreen.createIntent(this, "more_games");
		    		startActivity(intent);
    			}
			}
    		else if (GameManager.sharedDirector().InterstitialAdShown == 1)
    		{
    			// With the counter at 1, every placement shows the same Chartboost interstitial,
    			// after setting the flag that lets a load failure fall back to PlayHaven.
    			if (placement == 1)
		    	{
		    		wantToShowChartBoostInterstitial = true;
		    		cb.showInterstitial();
		    	}
    			else if (placement == 2)
		    	{
					wantToShowChartBoostInterstitial = true;
					cb.showInterstitial();
		    	}
    			else if (placement == 3)
		    	{
					wantToShowChartBoostInterstitial = true;
		    		cb.showInterstitial();
    			}
    			else
    			{
    				wantToShowChartBoostInterstitial = true;
		    		cb.showInterstitial();
    			}
    		}
    		else
    		{
    			// Any counter value other than 0 or 1 lands here and shows an AppLovin
    			// interstitial whatever the placement.
    			if (placement == 1)
		    	{
		    		AppLovinInterstitialAd.show(this);		
		    	}
    			else if (placement == 2)
		    	{
					AppLovinInterstitialAd.show(this);		
		    	}
    			else if (placement == 3)
		    	{
					AppLovinInterstitialAd.show(this);		
    			}
    			else
    			{
					AppLovinInterstitialAd.show(this);		
    			}
    		}
    		
    		//Add one to interstitialAdShown
    		if (GameManager.sharedDirector().InterstitialAdShown == 0)
    		{
    			// Advances the counter from 0 to 1 to 2 and back to 0, so successive calls show
    			// PlayHaven, Chartboost, AppLovin, then PlayHaven again; a value outside 0 to 2
    			// matches no branch and stays unchanged, so AppLovin keeps being chosen.
    			GameManager.sharedDirector().InterstitialAdShown = 1;
    		}
    		else if (GameManager.sharedDirector().InterstitialAdShown == 1)
    		{
    			GameManager.sharedDirector().InterstitialAdShown = 2;
    		}
    		else if (GameManager.sharedDirector().InterstitialAdShown == 2)
    		{
    			GameManager.sharedDirector().InterstitialAdShown = 0;
    		}
    	}
	}
	
	
	/**
	 * Shows the banners at once, without the fade-in that toggleAds uses.
	 */
	private void showAds()
	{
		mAdView.setVisibility(View.VISIBLE);
		mAdView.setEnabled(true);
		if (adView != null)
		{
			adView.setVisibility(View.VISIBLE);
			adView.setEnabled(true);
		}
	}
	
	/**
	 * INVISIBLE rather than GONE, so the hidden banners keep their place in the layout.
	 */
	private void hideAds()
	{
		if (mAdView != null)
		{
			mAdView.setEnabled(false);
			mAdView.setVisibility(View.INVISIBLE);
		}
		if (adView != null)
		{
			adView.setEnabled(false);
			adView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The AppLovin banner's visibility decides the direction and adView follows it; only the
	 * showing path plays the fade-in.
	 */
	private void toggleAds()
	{
		if (mAdView.getVisibility() == View.VISIBLE)
		{
			mAdView.setVisibility(View.INVISIBLE);
			mAdView.setEnabled(false);
			if (adView != null)
			{
				adView.setVisibility(View.INVISIBLE);
				adView.setEnabled(false);
			}
		}
		else
		{
			mAdView.setVisibility(View.VISIBLE);
			mAdView.setEnabled(true);
			mAdView.startAnimation(showAnimation);
			if (adView != null)
			{
				adView.setVisibility(View.VISIBLE);
				adView.setEnabled(true);
			}
		}
	}
	
	/**
	 * EndGameScene true always shows the banners, false flips their visibility; both paths only
	 * post to adsHandler, so this can be called off the UI thread.
	 */
	public void ToggleAd(boolean EndGameScene)
  {
		//Post to the ads handler
		if (EndGameScene)
		{
			adsHandler.post(VisibleAddRunnable);
		}
		else
		{
			adsHandler.post(toggleAddsRunnable);
		}
  }
  
	public void HideAd()
  {
		//Post to the ads handler
		adsHandler.post(HideAddRunnable);
  }
	
	public void RequestNewAdd()
	{
	}
	
	/**
	 * Wraps the AppLovin banner in a full-window RelativeLayout pinned to the top and adds it with
	 * addContentView, so it overlays the GL view.
	 */
	protected void AddAdMobBanner()
	{
		RelativeLayout rootLayout = new RelativeLayout(this);
		
		//Alignt it to top of view
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule (RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(mAdView, adParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		//Adds it on top of the game view
		this.addContentView(rootLayout, params);
	}
    
	/**
	 * Letterboxes the GL view to the 2:3 design ratio: a screen narrower than 2:3 keeps its full
	 * width and gets a shorter height, while a wider one keeps its full height and gets a narrower
	 * width. For 480x800 (ratio 0.6) it returns 480x720; for 800x1000 (ratio 0.8) it returns
	 * 667x1000. Centre gravity puts the view in the middle.
	 */
	private WindowManager.LayoutParams createLayoutParams()
	{
		DisplayMetrics dm = new DisplayMetrics();
        CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        float realRatio = width/height;
        
        //Keep the supposed aspect ratio, centered on screen
        if (realRatio < SUPPOSED_WIN_WIDTH/SUPPOSED_WIN_HEIGHT)
        {
        	width = dm.widthPixels;
            height = Math.round(width / (SUPPOSED_WIN_WIDTH/SUPPOSED_WIN_HEIGHT));
        }
        else
        {
        	height = dm.heightPixels;
            width = Math.round(height * (SUPPOSED_WIN_WIDTH/SUPPOSED_WIN_HEIGHT));
        }
        
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int)width, (int)height);
        lp.gravity = Gravity.CENTER;
        return lp;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {	
        // Before API level 5 the platform does not call onBackPressed, so the first back press,
        // not an auto-repeat, is routed to it here; newer levels reach onBackPressed on their own.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
        	onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * When Chartboost reports it handled the press by closing its own view, nothing else happens.
	 * Otherwise the game-exit placement is shown with a toast, and a background thread waits
	 * before the quit dialog appears on the UI thread.
	 */
	@Override
    public void onBackPressed()
    {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        boolean transientSessionPresent = cb.onBackPressed();
        if (!transientSessionPresent)
        {
        	ShowPlayHaven(3);
    		Toast.makeText(this, "one moment please", Toast.LENGTH_SHORT).show();

    		new Thread(new Runnable()
    		{
    			public void run()
    			{
    				try
    				{
    					// Sleeping on the background thread keeps the 2-second wait from freezing
    					// the screen; an interruption is only printed and the dialog still
    					// appears.
    					Thread.sleep(2000);
    				}
    				catch (InterruptedException e)
    				{
    					e.printStackTrace();
    				}
    				activity.this.runOnUiThread(new Runnable()
    				{
    					public void run()
    					{
    						// Yes leads through HandleBackPress and onBackPressed2 to onDestroy,
    						// which ends the process; No only dismisses the dialog.
    						new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
    						.setMessage("Are you sure you want to quit ?")
    						.setPositiveButton
    						(
    							"Yes",
    							new DialogInterface.OnClickListener()
    							{
    								public void onClick(DialogInterface dialog, int id)
    								{
    									HandleBackPress();
    								}
    							}
    						)
    						.setNegativeButton("No", null)
    						.show();
    					}
    				});    
    			}
    		}).start();
        
        }
    }
	
	public void HandleBackPress()
	{
		onBackPressed2();
    }
	
    private void onBackPressed2()
    {
		onDestroy();
    }
	
	/**
	 * The Start button has no listener, so pressing it only dismisses the dialog.
	 */
	public void ShowAlertDialog(String Title, String message)
	{
		new AlertDialog.Builder(this)

		.setTitle(Title)
		.setMessage(message)
		.setPositiveButton("Start", null)
		.show();
	}
	
	@Override
	public void onStart()
    {
        super.onStart();
        // Forwards start and stop to the Chartboost instance created in onCreate.
        cb.onStart(this);
    }

	@Override
    public void onStop()
    {
        super.onStop();
        cb.onStop(this);
    }
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Pauses the game scene, all sounds and the cocos2d director; each manager is used only
		// when its Instance() is non-null.
		if (GameManager.Instance() != null && GameManager.sharedDirector().GameScenePtr != null)
		{
		    GameManager.sharedDirector().GameScenePtr.onPause();
		}
		
		if (SoundManager.Instance() != null)
		{
			SoundManager.sharedDirector().PauseAllSounds();
		}
		
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Sounds resume here only when no game scene exists; with a game scene present they stay
		// paused after onPause, while the director resumes in every case.
		if (GameManager.Instance() != null)
		{
			if (GameManager.sharedDirector().GameScenePtr == null)
			{
				if (SoundManager.Instance() != null)
				{
					SoundManager.sharedDirector().ResumeAllSounds();
				}
			}
		}
		else
		{
			if (SoundManager.Instance() != null)
			{
				SoundManager.sharedDirector().ResumeAllSounds();
			}
		}
		
		CCDirector.sharedDirector().resume();
	}

	/**
	 * Releases Chartboost and billing, saves user data, cleans up sound and ends the director,
	 * then finishes the activity and ends the process with System.exit(0), so nothing runs after
	 * it. The quit dialog's Yes button reaches it directly, besides the system calling it.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		cb.onDestroy(this);
		
		if (mGoogleInappHelper != null)
		{
			mGoogleInappHelper.dispose();
		}
		// Nulled so any billing listener still pending returns early.
		mGoogleInappHelper = null;
		if (GameManager.Instance() != null)
		{
			GameManager.sharedDirector().SaveUserDefaults();
		}
		if (SoundManager.Instance() != null)
		{
			SoundManager.sharedDirector().cleanup();
		}
		CCDirector.sharedDirector().end();
		this.finish();
		
		//Force the process to exit
		System.exit(0);
	}
	
	protected void AddTapJoyBanner()
	{
		// Creates adRelativeLayout, which updateTapJoyResultsInUi later fills with adView, and
		// lays it over the whole window.
		adLinearLayout = new LinearLayout(this);
		
		adRelativeLayout = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		this.addContentView(adRelativeLayout, params);
	}

	private void updateTapJoyResultsInUi()
	{
		// Needs AddTapJoyBanner to have created adRelativeLayout; whatever the layout holds is
		// replaced with adView only while update_display_ad is set, and clearing the flag makes
		// one response cause one swap.
		if (update_display_ad)
		{
			// place the appropriate view
	        adRelativeLayout.removeAllViews();
			adRelativeLayout.addView(adView);
			
			// change flag
			update_display_ad = false;
		}
    }
	
	public boolean isNetworkAvailable()
    {
		// Scans every network the ConnectivityManager reports and returns true on the first one in
		// CONNECTED state; a missing service, a null list or no connected network gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null)
			{
				for (int i = 0; i < netInfo.length; i++)
				{
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
        
		return false;
    }
	
	public void getDisplayAdResponse(View view)
	{
		//We no longer use view
		this.adView = null;
		
	    // Reading adRelativeLayout's measured size requires AddTapJoyBanner to have created it.
	    Log.i("EASY_APP", "adLinearLayout dimensions: " 
		    	  + adRelativeLayout.getMeasuredWidth() 
		    	  + "x" 
		    	  + adRelativeLayout.getMeasuredHeight());
	    
	    update_display_ad = true;
		mHandler.post(mUpdateResults);
	}
	
	public void getDisplayAdResponseFailed(String error)
	{
	        Log.i("EASY_APP", "getDisplayAd error: " + error);
	        
	        update_text = true;

	        // Keeps the error with a prefix in displayText and sets update_text before posting to
	        // mHandler.
	        displayText = "Display Ads: " + error;
	        mHandler.post(mUpdateResults);	
	}
	
	
	// <--  Chartboost implementation
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate()
    {
        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
        	// All should-methods return true, so Chartboost may request and show interstitials and
        	// more-apps pages at any location, including during the first session.
        	return true;
        }
        
        @Override
        public boolean shouldRequestInterstitial(String location)
        {
        	return true;
        }

        @Override
        public void didCacheInterstitial(String location)
        {
        	
        }

        // Has no @Override because the overload taking a CBImpressionError forwards here. The
        // PlayHaven fallback opens only while a show was requested, and the flag is not cleared
        // here, so it stays set until a later dismissal.
        public void didFailToLoadInterstitial(String location)
        {
      	  
      	  if (wantToShowChartBoostInterstitial)
      	  {
      	  	//Chartboost failed, fall back to PlayHaven
      	  	ShowPlayHaven(12);
      	  }
        }

        @Override
        public void didDismissInterstitial(String location)
        {
      	  // Clearing the flag stops a later caching failure from opening the fallback, and caching
      	  // the same location readies the next show.
      	  wantToShowChartBoostInterstitial = false;
      	  
      		//Make sure we start caching the next interstitial here
			cb.cacheInterstitial(location);
        }

        @Override
        public void didCloseInterstitial(String location)
        {
        	
        }

        @Override
        public void didClickInterstitial(String location)
        {
            
        }
        
        @Override
        public void didShowInterstitial(String location)
        {
        	
        }
        
        @Override
        public boolean shouldDisplayLoadingViewForMoreApps()
        {
      	  return true;
        }
        
        @Override
        public boolean shouldRequestMoreApps()
        {
      	    return true;
        }
        
        @Override
        public boolean shouldDisplayMoreApps()
        {
    		return true; 
        }
 
        // Reached through the overload taking a CBImpressionError; while a more-apps show was
        // requested, a failure opens PlayHaven's more_games placement instead.
        public void didFailToLoadMoreApps()
        {
      	  if (wantToShowChartBoostMoreGames)
      	  {
      	  	//Chartboost failed, fall back to PlayHaven
      	  	ShowPlayHaven(0);
      	  }
        }
        
        @Override
        public void didCacheMoreApps()
        {

        }
        
        @Override
        public void didDismissMoreApps()
        {
        	  // Same pattern as interstitial dismissal: clear the request flag first, then cache
        	  // the next page.
        	  wantToShowChartBoostMoreGames = false;
        	  
        		//Make sure we start caching the next more apps page here
  			cb.cacheMoreApps();
        }
        
        @Override
        public void didCloseMoreApps()
        {
      	  
        }
        
        @Override
        public void didClickMoreApps()
        {
      		    
        }
        
        @Override
        public void didShowMoreApps()
        {
      		
        }
        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

    	public void didFailToLoadUrl(String url)
    	{
    		
    	}

        @Override
    	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
    	{
    		didFailToLoadInterstitial(location);
    	}

    	@Override
    	public void didFailToLoadMoreApps(CBError.CBImpressionError error)
    	{
    		didFailToLoadMoreApps();
    	}

    	@Override
    	public void didFailToRecordClick(String uri, CBError.CBClickError error)
    	{
    		
    	}

    	@Override
    	public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation callback)
    	{
    		// Returning false means a click is not paused to wait for the confirmation callback.
    		return false;
    	}
    };
	
	// -->  End of Chartboost implementation
}
