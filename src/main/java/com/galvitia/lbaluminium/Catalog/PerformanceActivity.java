/*
 * Shows the "Performance Series" entries as a two-column grid of cards and opens a detail screen
 * for the tapped card. processData reads the cached JSON array stored under the "PERFORMANCE"
 * preference key and builds the adapter from it. When nothing is cached, or on pull-to-refresh,
 * request_PERFORMANCE posts a request on a worker thread and records its token in vctNetworkToken.
 * While the screen is resumed, NetworkUpdate polls those tokens every second on the main thread
 * and hands finished replies to processResponse, which stores the new data and calls processData
 * again. The sliding side menu and the title-bar icons navigate to the other screens through
 * onClick.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Vector;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerformanceActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Title-bar icons: back, menu toggle and search.
	 */
	private ImageView 			img_Back,
								img_Menu,
								img_search;
	/**
	 * Created only on a first load with an empty cache; processResponse and the ERROR branch of
	 * NetworkUpdate dismiss it.
	 */
	private ProgressDialog 		pDialog;
	private SwipeRefreshLayout	swipeView;
	private RecyclerView 		mRecyclerView;
	private RecyclerView.Adapter mAdapter;
	private AppDelegate 		mainDelegate;
	/**
	 * Points at the latest instance; onDestroy clears it only while it still refers to that
	 * instance, so destroying an older instance cannot null out a newer one.
	 */
	public  static Activity 	self;
	private TextView 			tv_title;
	/**
	 * Tokens of requests still awaiting a reply. request_PERFORMANCE adds to it on a worker
	 * thread, and NetworkUpdate reads and removes entries on the main thread.
	 */
	private Vector 				vctNetworkToken;
	private Handler 			handler;
	/**
	 * Parsed cached entries; adapter positions and click positions both index into this array.
	 */
	private JSONArray 			jsonArray_Data;
	private TextView 			tv_Bazaar,
								tv_Standard,
								tv_Performance,
								tv_Ms,
								tv_Search,
								tv_Home,
								tv_AboutUs,
								tv_Catalog,
								tv_Alloy,
								tv_References,
								tv_Favorites;
	private LinearLayout 		ll_Search,
								ll_Home,
								ll_AboutUs,
								ll_Catalog,
								ll_Alloy,
								ll_Project,
								ll_Favorites;



	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bazaar);

		mainDelegate = (AppDelegate) getApplication();
		self = this;

		init();
	}

	private void init()
	{
		// The menu is kept on the application object, so onResume can reuse it or rebuild it with
		// the same settings.
		mainDelegate.menu = new SlidingMenu(this);
		mainDelegate.menu.setMode(SlidingMenu.RIGHT);
		mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mainDelegate.menu.setFadeDegree(0.35f);
		mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mainDelegate.menu.setMenu(R.layout.sliding_menu);

		tv_Bazaar       = findViewById(R.id.tv_Bazaar);
		tv_Standard     = findViewById(R.id.tv_Standard);
		tv_Performance  = findViewById(R.id.tv_Performance);
		tv_Ms           = findViewById(R.id.tv_Ms);
		tv_Search       = findViewById(R.id.tv_Search);
		tv_Home         = findViewById(R.id.tv_Home);
		tv_AboutUs      = findViewById(R.id.tv_AboutUs);
		tv_Catalog      = findViewById(R.id.tv_Catalog);
		tv_Alloy        = findViewById(R.id.tv_Alloy);
		tv_References   = findViewById(R.id.tv_References);
		tv_Favorites    = findViewById(R.id.tv_Favorites);
		ll_Search       = findViewById(R.id.ll_Search);
		ll_Home         = findViewById(R.id.ll_Home);
		ll_AboutUs      = findViewById(R.id.ll_AboutUs);
		ll_Catalog      = findViewById(R.id.ll_Catalog);
		ll_Alloy        = findViewById(R.id.ll_Alloy);
		ll_Project      = findViewById(R.id.ll_Project);
		ll_Favorites    = findViewById(R.id.ll_Favorites);
		img_Menu        = findViewById(R.id.img_Menu);
		img_search      = findViewById(R.id.img_search);

		tv_Bazaar.setOnClickListener(this);
		tv_Standard.setOnClickListener(this);
		tv_Performance.setOnClickListener(this);
		tv_Ms.setOnClickListener(this);
		ll_Search.setOnClickListener(this);
		ll_Home.setOnClickListener(this);
		ll_AboutUs.setOnClickListener(this);
		ll_Catalog.setOnClickListener(this);
		ll_Alloy.setOnClickListener(this);
		ll_Project.setOnClickListener(this);
		ll_Favorites.setOnClickListener(this);
		img_Menu.setOnClickListener(this);
		img_search.setOnClickListener(this);


		tv_title = findViewById(R.id.tv_title_name);
		tv_title.setText("Performance Series");

		vctNetworkToken = new Vector();

		// Created on the main thread, so NetworkUpdate runs there too.
		handler = new Handler();

		img_Back = findViewById(R.id.img_Back);
		img_Back.setOnClickListener(this);

		swipeView = findViewById(R.id.swipeView);
		swipeView.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);

		mRecyclerView = findViewById(R.id.recycleBazaar);
		mRecyclerView.setHasFixedSize(true);

		// Two cards per row.
		GridLayoutManager mLayoutManager = new GridLayoutManager(this,2);

		mRecyclerView.setLayoutManager(mLayoutManager);


		mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
		mRecyclerView.getItemAnimator().setAddDuration(1000);
		mRecyclerView.getItemAnimator().setRemoveDuration(1000);
		mRecyclerView.getItemAnimator().setMoveDuration(1000);
		mRecyclerView.getItemAnimator().setChangeDuration(1000);

		// Tapping a card opens the detail screen for that entry.
		mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(this,mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener()
		{
			@Override public void onItemClick(View view, int position) 
			{
				try
				{


					// Clicks are ignored until data has been loaded.
					if(jsonArray_Data!=null && jsonArray_Data.length()>0) 
					{
						// Copies the entry by round-tripping it through its string form.
						JSONObject jsonObject_Data = new JSONObject(jsonArray_Data.get(position).toString());

						JSONArray jsonArray_Passing = new JSONArray();
						JSONObject jsonObject_Passing = new JSONObject();

						if(jsonObject_Data.has("title"))
							jsonObject_Passing.put("title",jsonObject_Data.get("title").toString());

						if(jsonObject_Data.has("id"))
							jsonObject_Passing.put("id",jsonObject_Data.get("id").toString());

						// The extra holds a one-element array with the whole tapped entry. For
						// example, tapping position 3 sends "[{…entry 3…}]" under "DATA".
						jsonArray_Passing.put(jsonObject_Data);

						Intent intent = new Intent(PerformanceActivity.this,Performance_Level1_Activity.class);
						intent.putExtra("DATA",jsonArray_Passing.toString());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		}));


		// Pull-to-refresh is enabled only when there is no horizontal movement and the first
		// attached child's top is at or below the list's top edge. For example, a top of -40 px
		// after scrolling down disables it.
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() 
		{

			@Override public void onScrolled(RecyclerView recyclerview, int dx, int dy)
			{
				super.onScrolled(recyclerview, dx, dy);

				int topRowVerticalPosition = (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
				swipeView.setEnabled(dx == 0 && topRowVerticalPosition >= 0);

			}
		});

		// When online, the spinner keeps turning until processResponse or NetworkUpdate stops it.
		// When offline, a snackbar is shown and the spinner is stopped after 1000 ms.
		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() 
		{
			@Override public void onRefresh() 
			{
				if(mainDelegate.isConnect(PerformanceActivity.this))
				{
					request_PERFORMANCE();
				}
				else
				{
					Snackbar.make(PerformanceActivity.this.findViewById(android.R.id.content),R.string.CONNECTION_ERROR2,Snackbar.LENGTH_LONG).show();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() 
						{
							if(swipeView!=null && swipeView.isRefreshing())
								swipeView.setRefreshing(false);

						}
					}, 1000);
				}

			}
		});

		processData();


	}

	/**
	 * Uses the cache when there is one; otherwise fetches it, or reports no connection.
	 */
	private void processData()
	{
		// An empty default means nothing has been cached yet.
		String strData = mainDelegate.spsp.getString("PERFORMANCE","");
		if(!strData.equals(""))
		{
			try 
			{
				jsonArray_Data = new JSONArray(strData);

				// Installs the adapter after 500 ms. The wrapper fades the cards in over 2000 ms
				// with an overshoot curve.
				new Handler().postDelayed(new Runnable()
				{
					@Override public void run() 
					{
						if(PerformanceActivity.this!=null)
						{
							// The adapter keeps the same array reference that the click handler
							// indexes.
							mAdapter = new CardAdapter(jsonArray_Data);
							AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(mAdapter);
							alphaAdapter.setDuration(2000);
							alphaAdapter.setInterpolator(new OvershootInterpolator());
							mRecyclerView.setAdapter(alphaAdapter);

						}
					}
				},500);


			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			if(mainDelegate.isConnect(PerformanceActivity.this))
			{
				// A non-cancelable dialog blocks the screen until a reply or an ERROR result
				// arrives.
				pDialog = new ProgressDialog(PerformanceActivity.this);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
				request_PERFORMANCE();
			}
			else
				mainDelegate.noConnection_Dialog(PerformanceActivity.this,2);
		}

	}


	/**
	 * Each start helper launches its target screen with the push-left transition.
	 */
	private void startStandard() 
	{
		Intent intent = new Intent(PerformanceActivity.this,StandardActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startPerformance()
	{
		// Launches a fresh instance of this same screen; the menu handler then finishes the
		// current one.
		Intent intent = new Intent(PerformanceActivity.this,PerformanceActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startMsSeries() 
	{
		Intent intent = new Intent(PerformanceActivity.this,MsSeriesActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startBazaar() 
	{
		Intent intent = new Intent(PerformanceActivity.this,BazaarActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startReferences() 
	{
		Intent intent = new Intent(PerformanceActivity.this,ReferencesActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startAlloy() 
	{
		Intent intent = new Intent(PerformanceActivity.this,AlloyActivty.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startCatalog() 
	{
		Intent intent = new Intent(PerformanceActivity.this,CatalogActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startAboutUs() 
	{
		Intent intent = new Intent(PerformanceActivity.this,AboutActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startFavourite() 
	{
		Intent intent = new Intent(PerformanceActivity.this,FavouriteActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}


	/**
	 * With no stored access password, the user is first sent to the password screen tagged with
	 * MODULE "SEARCH". Otherwise the search screen opens directly.
	 */
	private void startSearch() 
	{
		String strPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD","");
		if(strPassword.equals(""))
		{
			Intent intent = new Intent(PerformanceActivity.this,PasswordActivity.class);
			intent.putExtra("MODULE", "SEARCH");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}
		else
		{
			Intent intent = new Intent(PerformanceActivity.this,SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}    	

	}


	@Override 
	public void onClick(View v)
	{
		// Most menu entries close the menu, start their target, then trigger ll_Home. That
		// finishes this screen and the catalog screen, so the new screen replaces both.
		switch(v.getId())
		{
		case R.id.tv_Bazaar:
			mainDelegate.menu.toggle();
			startBazaar();
			ll_Home.callOnClick();
			break;

		case R.id.tv_Standard:
			mainDelegate.menu.toggle();
			startStandard();
			ll_Home.callOnClick();
			break;

		case R.id.tv_Performance:
			mainDelegate.menu.toggle();
			startPerformance();
			ll_Home.callOnClick();
			break;

		case R.id.tv_Ms:
			mainDelegate.menu.toggle();
			startMsSeries();
			ll_Home.callOnClick();
			break;

		case R.id.ll_Search:
			mainDelegate.menu.toggle();
			startSearch();
			ll_Home.callOnClick();
			break;


		// Finishes this screen and, if one is still alive, the catalog screen.
		case R.id.ll_Home:
			finish();
			if(CatalogActivity.self!=null)CatalogActivity.self.finish();
			break;

		case R.id.ll_Project:
			mainDelegate.menu.toggle();
			startReferences();
			ll_Home.callOnClick();
			break;    
		case R.id.ll_Alloy:
			mainDelegate.menu.toggle();
			startAlloy();
			ll_Home.callOnClick();
			break; 		
		case R.id.ll_Catalog:
			mainDelegate.menu.toggle();
			startCatalog();
			ll_Home.callOnClick();
			break;		    
		case R.id.ll_AboutUs:
			mainDelegate.menu.toggle();
			startAboutUs();
			ll_Home.callOnClick();
			break;  	
			
			
		case R.id.ll_Favorites:
			mainDelegate.menu.toggle();
			startFavourite();
			ll_Home.callOnClick();
			break;     
			
		// Behaves the same as the hardware back key.
		case R.id.img_Back:

			Exit_Activity();
			break;

		// Unlike the menu's search entry, this does not toggle the menu.
		case R.id.img_search:
			startSearch();
			ll_Home.callOnClick();
			break;

		case R.id.img_Menu:
			mainDelegate.menu.toggle();
			break;
		}

	}




	/**
	 * The reply is not returned here. The request is identified by a token, and NetworkUpdate
	 * later collects the reply by that token and passes it to processResponse. The body is
	 * {"app":"LBA"}, the base URL comes from htAppInfo "url", and the endpoint from htAppInfo
	 * "PERFORMANCE".
	 */
	public void request_PERFORMANCE()
	{


		new Thread(new Runnable()
		{
			@Override public void run()
			{
				try 
				{
					String strToken = mainDelegate.networkPost.createNetworkToken();
					JSONObject jsonObject = new JSONObject();

					// The token is registered before posting, so polling can find the reply.
					vctNetworkToken.add(strToken);


					jsonObject.put("app","LBA");


					mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(),mainDelegate.htAppInfo.get("PERFORMANCE").toString(), jsonObject, null, strToken);


				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes back on key-down and leaves the screen with the slide-right transition. Other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{ 
			Exit_Activity();

			return true; 
		} 
		return false; 
	}

	private void Exit_Activity()
	{
		// finish must come before overridePendingTransition for the exit animation to apply.
		finish();
		overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
	}

	/**
	 * Element 0 of vctResult is the reply body and element 1 is compared with the PERFORMANCE
	 * endpoint. Both progress indicators are stopped first, whatever the reply holds. A
	 * "noprocess" key means the reply is ignored, and an "error" key is shown in a dialog. Only a
	 * reply that has Data, a matching endpoint and AppData.status equal to "success" reaches the
	 * cache.
	 */
	private void processResponse(Vector vctResult)
	{
		try 
		{
			if(pDialog!=null && pDialog.isShowing())
				pDialog.dismiss();

			if(swipeView!=null && swipeView.isRefreshing())
				swipeView.setRefreshing(false);

			JSONObject mainObj = new JSONObject(vctResult.elementAt(0).toString());

			if(!mainObj.has("noprocess"))
			{
				if(mainObj.has("error"))
				{
					mainDelegate.showDialog(PerformanceActivity.this, null, mainObj.get("error").toString());
				}
				else 
				{
					if(mainObj.has("Data") && vctResult.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("PERFORMANCE").toString()))
					{
						// Parses the same body again into a second object.
						JSONObject jsonObject_main = new JSONObject(vctResult.elementAt(0).toString());

						if(jsonObject_main.has("AppData"))
						{
							JSONObject jsonObject_Status = new JSONObject(jsonObject_main.get("AppData").toString());

							if(jsonObject_Status.has("status"))
							{
								if(jsonObject_Status.get("status").toString().equals("success"))
								{
									if(jsonObject_main.has("Data"))
									{
										// processData reads this key back from spsp, so the stored
										// Data is what the grid then shows.
										mainDelegate.updateSharedPreferences("PERFORMANCE", jsonObject_main.get("Data").toString());
									}

									// If Data is not a JSON array, processData's parse fails and
									// the exception is only printed.
									processData();
								}
								else
								{
									if(jsonObject_Status.has("message"))
									{
										// The first message in the array is shown; an empty array
										// gives a dialog with empty text.
										JSONArray jsonArray = new JSONArray(jsonObject_Status.get("message").toString());
										if(jsonArray.length()>0)
											mainDelegate.showDialog(PerformanceActivity.this, null, jsonArray.get(0).toString());
										else
											mainDelegate.showDialog(PerformanceActivity.this, null, "");
									}
								}
							}

						}
					}

				}
			}

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Polls every outstanding token once per second. "NODATA" keeps the token for the next pass,
	 * and "ERROR" stops the progress UI and drops the token. Any other result goes to
	 * processResponse and the token is dropped.
	 */
	private Runnable NetworkUpdate = new Runnable()
	{
		@Override public void run() 
		{
			for(int nLoop = 0; nLoop < vctNetworkToken.size(); nLoop++)
			{
				Vector vctResult = ((AppDelegate)getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(nLoop).toString());

				if(vctResult.elementAt(0).toString().equals("NODATA")||vctResult.elementAt(0).toString().equals("ERROR"))
				{
					if(vctResult.elementAt(0).toString().equals("ERROR"))
					{
						runOnUiThread(new Runnable() 
						{
							@Override public void run() 
							{
								if(pDialog!=null && pDialog.isShowing())
									pDialog.dismiss();

								if(swipeView!=null && swipeView.isRefreshing())
									swipeView.setRefreshing(false);
							}
						});


						// After a removal, nLoop is decremented so the element that shifts into
						// the freed index is not skipped. For example, with tokens [A, B] and A
						// removed, nLoop goes to -1, the loop adds 1, and index 0, now B, is
						// checked next.
						vctNetworkToken.removeElementAt(nLoop--);
					}

				}
				else
				{
					processResponse(vctResult);

					vctNetworkToken.removeElementAt(nLoop--);
				}
			}

			// Reschedules itself; onPause removes it, so no polling happens while paused.
			handler.postDelayed(this, 1000);
		}
	};


	@Override 
	protected void onResume() 
	{
		super.onResume();
		// Reuses the shared menu when reuseMenu accepts it; otherwise builds a new one with the
		// same settings as init.
		if (!mainDelegate.reuseMenu(this))
		{
			mainDelegate.menu = new SlidingMenu(this);
			mainDelegate.menu.setMode(SlidingMenu.RIGHT);
			mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			mainDelegate.menu.setFadeDegree(0.35f);
			mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			mainDelegate.menu.setMenu(R.layout.sliding_menu);
		}

		// Looks the menu views up again and rebinds them, since the menu may have been rebuilt.
		// The title-bar icons bound in init are not rebound here.
		tv_Bazaar       = findViewById(R.id.tv_Bazaar);
		tv_Standard     = findViewById(R.id.tv_Standard);
		tv_Performance  = findViewById(R.id.tv_Performance);
		tv_Ms           = findViewById(R.id.tv_Ms);
		tv_Search       = findViewById(R.id.tv_Search);
		tv_Home         = findViewById(R.id.tv_Home);
		tv_AboutUs      = findViewById(R.id.tv_AboutUs);
		tv_Catalog      = findViewById(R.id.tv_Catalog);
		tv_Alloy        = findViewById(R.id.tv_Alloy);
		tv_References   = findViewById(R.id.tv_References);
		tv_Favorites    = findViewById(R.id.tv_Favorites);
		ll_Search       = findViewById(R.id.ll_Search);
		ll_Home         = findViewById(R.id.ll_Home);
		ll_AboutUs      = findViewById(R.id.ll_AboutUs);
		ll_Catalog      = findViewById(R.id.ll_Catalog);
		ll_Alloy        = findViewById(R.id.ll_Alloy);
		ll_Project      = findViewById(R.id.ll_Project);
		ll_Favorites    = findViewById(R.id.ll_Favorites);

		tv_Bazaar.setOnClickListener(this);
		tv_Standard.setOnClickListener(this);
		tv_Performance.setOnClickListener(this);
		tv_Ms.setOnClickListener(this);
		ll_Search.setOnClickListener(this);
		ll_Home.setOnClickListener(this);
		ll_AboutUs.setOnClickListener(this);
		ll_Catalog.setOnClickListener(this);
		ll_Alloy.setOnClickListener(this);
		ll_Project.setOnClickListener(this);
		ll_Favorites.setOnClickListener(this);


		// Polling starts 1000 ms after each resume.
		if(handler!=null)
			handler.postDelayed(NetworkUpdate, 1000);



	}

	@Override 
	protected void onPause() 
	{
		super.onPause();

		if(handler!=null)
			handler.removeCallbacks(NetworkUpdate);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static reference only if no newer instance has replaced it.
		if(self == this) self = null;
	}

	/**
	 * Binds each cached entry to a card showing its image and title.
	 */
	public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> 
	{
		/**
		 * Shared with the activity's jsonArray_Data, because the same reference is passed in.
		 */
		public JSONArray jsonArray;

		// Provide a suitable constructor (depends on the kind of dataset)
		public CardAdapter(JSONArray array) 
		{
			jsonArray = array;
		}

		// Provide a reference to the views for each data item
		// Complex data items may need more than one view per item, and
		// you provide access to all the views for a data item in a view holder
		public  class ViewHolder extends RecyclerView.ViewHolder 
		{
			public ImageView img_Content;
			public TextView  tv_Name;
			public CardView   cardview;

			public ViewHolder(View v) 
			{
				super(v);
				cardview        =v.findViewById(R.id.cardview);
				// Keeps the card's content from being padded inward to clear the rounded corners.
				cardview.setPreventCornerOverlap(false);
				img_Content     = v.findViewById(R.id.img_Content);
				tv_Name        = v.findViewById(R.id.tv_Name);
			}


		}


		// Create new views (invoked by the layout manager)
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) 
		{
			// create a new view
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bazaar, parent, false);

			return new ViewHolder(v);
		}


		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public void onBindViewHolder(ViewHolder holder,final int position) 
		{
			// - get element from your data set at this position
			// - replace the contents of the view with that element
			try
			{
				// Holders are recycled, so the old image and title are cleared before the new
				// values are set. An entry without "image" or "title" therefore shows a blank
				// field rather than a previous card's content.
				JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(position).toString());
				holder.img_Content.setImageDrawable(null);
				holder.tv_Name.setText("");

				if(jsonObject.has("image"))
					mainDelegate.download_Image(jsonObject.get("image").toString(), holder.img_Content);

				if(jsonObject.has("title"))
					holder.tv_Name.setText(jsonObject.get("title").toString());
				

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}


		// Return the size of your data set (invoked by the layout manager)
		@Override
		public int getItemCount() 
		{
			// Returns zero for a null array, so an empty grid is drawn.
			return jsonArray!=null?jsonArray.length():0;
		}
	}




}
