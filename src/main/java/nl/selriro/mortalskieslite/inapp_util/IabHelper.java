/*
 * Wraps the billing calls in listener callbacks. startSetup records in mSetupDone whether billing
 * is supported. queryInventoryAsync and launchPurchaseFlow check that flag before asking
 * PlayStoreBilling for the owned purchases or for a purchase. Every answer goes through post,
 * which runs it on a later pass of the main looper and drops it once dispose has run. A purchase
 * stores its request code and listener until handleActivityResult takes them back, so only one
 * purchase is under way at a time. Purchase data strings are parsed as JSON into Purchase objects,
 * and a parse failure becomes IABHELPER_BAD_RESPONSE.
 */
package nl.selriro.mortalskieslite.inapp_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.json.JSONException;

import com.android.vending.billing.PlayStoreBilling;

//Talks to the Play Store's in-app billing service: setup, the owned items (inventory) and purchases.
//Answers reach the listeners posted on the main looper, never inside the call that asked.
public class IabHelper
{
	/**
	 * Result codes of the billing service, plus IABHELPER_BAD_RESPONSE, the helper's own code for
	 * an answer it cannot use; getResponseDesc turns any of them into text.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int IABHELPER_BAD_RESPONSE = -1002;

	private static final String TAG = "IabHelper";

	private final Context mContext;
	//The app's public key, as given; the billing service signs nothing here, so nothing is verified with it
	private final String mSignatureBase64;
	/**
	 * Every listener call is posted to this main-looper handler, whichever thread made the
	 * request.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private boolean mDebugLog = false;
	/**
	 * Only a successful startSetup sets this and only dispose clears it; while it is false,
	 * queries and purchases report BILLING_UNAVAILABLE to their listeners.
	 */
	private boolean mSetupDone = false;
	/**
	 * Once true it never goes back: checkNotDisposed throws and post drops queued answers.
	 */
	private boolean mDisposed = false;

	//The purchase under way: its request code and listener (null: none)
	private int mRequestCode = 0;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	public interface OnIabSetupFinishedListener
	{
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey)
	{
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		mDebugLog = enable;
	}

	//Asks the billing service whether in-app billing is supported; the listener gets the answer
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		checkNotDisposed();
		// Only a successful setup blocks a second call; after a failed one mSetupDone stays false,
		// so startSetup may be tried again.
		if (mSetupDone)
		{
			throw new IllegalStateException("IAB helper is already set up.");
		}
		logDebug("Starting in-app billing setup for " + mContext.getPackageName());
		// The support check runs synchronously in this call; only the delivery of its result is
		// posted.
		final int response = PlayStoreBilling.isBillingSupported();
		mSetupDone = (response == BILLING_RESPONSE_RESULT_OK);
		final IabResult result = mSetupDone
			? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
			: new IabResult(response, "Error checking for billing v3 support.");
		post(new Runnable()
		{
			public void run()
			{
				if (listener != null)
				{
					listener.onIabSetupFinished(result);
				}
			}
		});
	}

	//Gets the items the user owns. Item details (prices) are not queried: the billing service has none to give.
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener)
	{
		checkNotDisposed();
		post(new Runnable()
		{
			public void run()
			{
				IabResult result;
				Inventory inv = null;
				// The setup flag is read when the posted runnable runs, not at call time.
				if (!mSetupDone)
				{
					result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up.");
				}
				else
				{
					try
					{
						inv = new Inventory();
						// Purchases are keyed by sku, so a repeated sku replaces the earlier
						// entry; one unparseable string makes the whole inventory null.
						for (String purchaseData : PlayStoreBilling.getPurchases())
						{
							inv.addPurchase(new Purchase(purchaseData));
						}
						result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
					}
					catch (JSONException e)
					{
						inv = null;
						result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
					}
				}
				logDebug("Query inventory finished: " + result);
				if (listener != null)
				{
					listener.onQueryInventoryFinished(result, inv);
				}
			}
		});
	}

	//Buys sku: the store's answer comes back through handleActivityResult(requestCode, ...) to the listener
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData)
	{
		checkNotDisposed();
		// A stored listener marks a purchase whose answer is still pending; launching with a null
		// listener stores nothing, so it blocks no later launch.
		if (mPurchaseListener != null)
		{
			throw new IllegalStateException("Can't start launchPurchaseFlow because another purchase is in progress.");
		}
		// Without setup the failure is posted to the listener and nothing is stored, so the next
		// launch is not blocked.
		if (!mSetupDone)
		{
			post(new Runnable()
			{
				public void run()
				{
					if (listener != null)
					{
						listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up."), null);
					}
				}
			});
			return;
		}
		logDebug("Launching purchase flow for " + sku);
		// Stored before the answer is posted, so handleActivityResult can match the request code
		// and hand the result to this listener.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		final int code = requestCode;
		// The answer is fetched now but handled on a later main-looper pass as RESULT_OK, so the
		// listener never runs inside this call.
		final Intent answer = PlayStoreBilling.buy(sku, extraData);
		post(new Runnable()
		{
			public void run()
			{
				handleActivityResult(code, Activity.RESULT_OK, answer);
			}
		});
	}

	//Handles the store's answer to a purchase: true if requestCode is the one of the purchase under way
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returning false leaves the Intent to other code; this also happens when the purchase was
		// launched with a null listener.
		if (mDisposed || mPurchaseListener == null || requestCode != mRequestCode)
		{
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the listener runs, so the listener may start the next purchase without
		// hitting the in-progress check.
		mPurchaseListener = null;

		IabResult result;
		Purchase purchase = null;
		// The checks run in order: null data, then the result code, then the response code, then
		// the purchase data; the first one that fails sets the result.
		if (data == null)
		{
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
		}
		else if (resultCode != Activity.RESULT_OK)
		{
			result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase canceled.");
		}
		else
		{
			// A missing RESPONSE_CODE counts as -1002, giving IabResult -1002 "Problem purchasing
			// item.".
			int response = data.getIntExtra(PlayStoreBilling.RESPONSE_CODE, IABHELPER_BAD_RESPONSE);
			String purchaseData = data.getStringExtra(PlayStoreBilling.INAPP_PURCHASE_DATA);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				result = new IabResult(response, "Problem purchasing item.");
			}
			else if (purchaseData == null)
			{
				result = new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchaseData");
			}
			else
			{
				try
				{
					purchase = new Purchase(purchaseData);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				}
				catch (JSONException e)
				{
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
				}
			}
		}
		logDebug("Purchase finished: " + result);
		if (listener != null)
		{
			listener.onIabPurchaseFinished(result, purchase);
		}
		return true;
	}

	//Releases the helper: answers not yet delivered are dropped; later calls throw IllegalStateException
	public void dispose()
	{
		mDisposed = true;
		mSetupDone = false;
		mPurchaseListener = null;
		// Together with the mDisposed check in post, this keeps any listener from running after
		// dispose, even for answers already queued.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void checkNotDisposed()
	{
		if (mDisposed)
		{
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
	}

	private void post(final Runnable r)
	{
		mHandler.post(new Runnable()
		{
			public void run()
			{
				// Checked when the runnable runs, not when it is posted, so a dispose in between
				// drops the answer.
				if (!mDisposed)
				{
					r.run();
				}
			}
		});
	}

	private void logDebug(String msg)
	{
		if (mDebugLog)
		{
			Log.d(TAG, msg);
		}
	}

	/**
	 * Codes 0 to 8 and -1002 have fixed texts; any other code, for example 12, gives "12:Unknown
	 * response".
	 */
	static String getResponseDesc(int code)
	{
		switch (code)
		{
			case 0: return "0:OK";
			case 1: return "1:User Canceled";
			case 2: return "2:Unknown";
			case 3: return "3:Billing Unavailable";
			case 4: return "4:Item unavailable";
			case 5: return "5:Invalid API Request";
			case 6: return "6:Error";
			case 7: return "7:Item Already Owned";
			case 8: return "8:Item not owned";
			case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
			default: return code + ":Unknown response";
		}
	}
}
