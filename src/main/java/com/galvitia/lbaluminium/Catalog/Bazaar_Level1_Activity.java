/*
 * Shows the products of one bazaar category as an animated card list and forwards the chosen
 * product to the second-level screen. onCreate calls init, which sets up the list and its tap
 * handler and then reads the intent: either a "DATA" JSON array whose first element supplies the
 * id, or a plain "DATA_id" string. processData finds the category with that id in the stored
 * "BAZAAR" JSON and fills jsonArray_Product, which CardAdapter renders. A card tap, a "Direct"
 * launch or a one-product category stores the product JSON under the "Bazaar_Level2_Activity" key
 * through the app delegate before starting Bazaar_Level2_Activity. onResume attaches or reuses the
 * shared sliding menu and routes its entries to onClick.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the back arrow, header search icon and every sliding-menu entry
 * share the one switch in onClick.
 */
public class Bazaar_Level1_Activity extends AppCompatActivity implements
		View.OnClickListener {
	private TextView tv_Title, tv_Ms, tv_Bazaar, tv_Standard, tv_Performance, tv_Search,
			tv_Home, tv_AboutUs, tv_Catalog, tv_Alloy, tv_References, tv_Favorites;
	private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
	private ImageView img_Back, img_Menu,img_search;;
	/**
	 * Holds the matched category's products that have at least one bazaar_item; the adapter and
	 * the tap handler both index this same array, so a list position maps straight to a product.
	 */
	private JSONArray jsonArray_Product;
	private AppDelegate mainDelegate;
	private RecyclerView mRecyclerView;
	private RecyclerView.Adapter mAdapter;
	/**
	 * Points at the live instance from onCreate until onDestroy, and is null otherwise.
	 */
	public static Activity self;
	/**
	 * Image of the matched category, set by processData; it stays "" when no category matches and
	 * is passed on as the IMAGE extra.
	 */
	public String image_link = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bazaar1);
		mainDelegate = (AppDelegate) getApplication();
		self = this;
		// Runs after setContentView because init looks up views in activity_bazaar1.
		init();
		Log.d("asda", "\"Bazaar_Level1_Activity\"");
	}

	private void init() {
		Intent intent = getIntent();
		img_Back = findViewById(R.id.img_Back);
		img_Back.setOnClickListener(this);
		tv_Title = findViewById(R.id.tv_Title);

		mRecyclerView = findViewById(R.id.recycleBazaar1);
		// The card list's own size does not depend on its contents, so RecyclerView can skip
		// re-measuring it when items change.
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
		// Add, remove, move and change animations each last 1000 ms, with items sliding in from
		// the left.
		mRecyclerView.getItemAnimator().setAddDuration(1000);
		mRecyclerView.getItemAnimator().setRemoveDuration(1000);
		mRecyclerView.getItemAnimator().setMoveDuration(1000);
		mRecyclerView.getItemAnimator().setChangeDuration(1000);
		mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(
				this, mRecyclerView,
				new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						try {
							if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
								// The position comes from a card built by CardAdapter, whose item
								// count is jsonArray_Product.length(), so it is always a valid
								// index here.
								JSONObject obj = new JSONObject(jsonArray_Product.get(position).toString());
								Intent intent = new Intent(Bazaar_Level1_Activity.this, Bazaar_Level2_Activity.class);
								// The product JSON reaches the next screen through the delegate's
								// stored preferences under this key, while the intent carries only
								// the image link.
								mainDelegate.updateSharedPreferences("Bazaar_Level2_Activity", obj.toString());
								Log.d("asda", "== " + mainDelegate.getData("Bazaar_Level2_Activity"));
								intent.putExtra("IMAGE", image_link);
								startActivity(intent);
								overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
		if (intent != null) {
			try {
				if (intent.hasExtra("DATA")) {
					String data = intent.getStringExtra("DATA");
					Log.d("asda", data);
					// An empty DATA string skips the lookup, leaving the list with no adapter.
					if (!data.equals("")) {
						JSONArray array = new JSONArray(data);
						if (array.length() > 0) {
							// Only the first element is used; its title sets the header, which
							// processData may then overwrite.
							JSONObject object = new JSONObject(array.getJSONObject(0)
									.toString());
							if (object.has("title")) {
								tv_Title.setText(object.get("title").toString());
							}
							if (object.has("id")
									&& object.get("id").toString().length() > 0) {
								processData(object.get("id").toString());
							}
						}
					}
				} else {
					// If this extra is absent, id is null, no category id equals it and the list
					// stays empty.
					String id = intent.getStringExtra("DATA_id");
					processData(id);
				}
				// processData has already run, so image_link is set before it is forwarded, and
				// processData skipped its one-product shortcut because "Direct" is present, so
				// only this launch reaches level 2.
				if (intent.hasExtra("Direct") ) {
					Intent intent1 = new Intent(Bazaar_Level1_Activity.this, Bazaar_Level2_Activity.class);
					mainDelegate.updateSharedPreferences("Bazaar_Level2_Activity", intent.getStringExtra("Level2_DATA"));
					intent1.putExtra("DATA", intent.getStringExtra("Level2_DATA"));
					intent1.putExtra("Level3_DATA", intent.getStringExtra("Level3_DATA"));
					intent1.putExtra("FIELD", intent.getStringExtra("FIELD"));
					intent1.putExtra("IMAGE", image_link);
					intent1.putExtra("Direct", "1");
					Log.d("asda", "== Bazaar_Level2_Activity");
					startActivity(intent1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer instance's reference from being cleared when an older
		// instance is destroyed.
		if (self == this) self = null;
	}

	private void processData(String id) {
		// A new array on each call keeps repeated lookups from piling up products.
		jsonArray_Product = new JSONArray();
		String str_data = mainDelegate.spsp.getString(
				"BAZAAR", "");
		Log.d("asda", "BAZAAR");
		if (!str_data.equals("")) {
			JSONArray array;
			try {
				array = new JSONArray(str_data);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = new JSONObject(array.getJSONObject(i)
								.toString());
						// The header is set for every category visited before the break, so it
						// ends on the matched category's title when that category has one.
						if (object.has("title")) {
							tv_Title.setText(object.get("title").toString());
						}

						if (object.has("id")
								&& object.get("id").toString().equals(id)) {
							// A matched category without bazaar_product leaves the list empty, and
							// the loop still stops at the break.
							if (object.has("bazaar_product")) {
								// This needs an "image" key; if it is missing, get throws and the
								// catch below leaves the list without an adapter.
								image_link = object.get("image").toString();
								JSONArray array1 = new JSONArray(object.get(
										"bazaar_product").toString());
								// A category with exactly one product skips the list: that product
								// goes straight to level 2 and this screen finishes, so back does
								// not return to a one-card list.
								if (array1.length() == 1 && !getIntent().hasExtra("Direct")) {
									JSONObject jsonObject_Product = new JSONObject(array1.get(0).toString());
									Intent intent = new Intent(Bazaar_Level1_Activity.this, Bazaar_Level2_Activity.class);
									mainDelegate.updateSharedPreferences("Bazaar_Level2_Activity", jsonObject_Product.toString());
									Log.d("asda", "== " + mainDelegate.getData("Bazaar_Level2_Activity"));
									startActivity(intent);
									finish();
								} else {
									// Drops products whose bazaar_item array is empty. Example: [A
									// (empty), B (2 items), C (empty)] removes A at j=0 and steps
									// back to -1, keeps B at j=0, removes C at j=1 and steps back
									// to 0, then stops at j=1 with length 1, leaving
									// jsonArray_Product = [B]. A product with no bazaar_item key
									// makes getJSONArray throw.
									for (int j = 0; j < array1.length(); j++) {
										if (array1.getJSONObject(j)
												.getJSONArray("bazaar_item")
												.length() == 0) {
											array1.remove(j);
											// the next product has shifted into this index
											j--;
										} else {
											jsonArray_Product.put(array1
													.getJSONObject(j));
										}
									}
									// The adapter is created only here, wrapped so each card fades
									// in over 2000 ms with an overshoot curve.
									mAdapter = new CardAdapter();
									AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapter);
									animationAdapter.setDuration(2000);
									animationAdapter.setInterpolator(new OvershootInterpolator());
									mRecyclerView.setAdapter(animationAdapter);
								}
							}
							// The search stops at the first category whose id matches.
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void startStandard() {
		startActivity(new Intent(this, StandardActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startPerformance() {
		startActivity(new Intent(this, PerformanceActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startMsSeries() {
		startActivity(new Intent(this, MsSeriesActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startBazaar() {
		startActivity(new Intent(this, BazaarActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startReferences() {
		startActivity(new Intent(this, ReferencesActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startAlloy() {
		startActivity(new Intent(this, AlloyActivty.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	private void startCatalog() {
		startActivity(new Intent(this, CatalogActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startAboutUs() {
		startActivity(new Intent(this, AboutActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startFavourite() {
		startActivity(new Intent(this,FavouriteActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void startSearch() {
		// With no stored access password, the password screen opens with MODULE set to SEARCH, and
		// search itself is not opened.
		if(mainDelegate.spsp.getString("ACCESS_PASSWORD","").equals(""))
		{
			Intent intent = new Intent(this,PasswordActivity.class);
			intent.putExtra("MODULE","SEARCH");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			startActivity(new Intent(this,SearchActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onClick(View view) {
		// Most menu entries close the menu, open their target and then run the ll_Home branch,
		// which finishes this screen and the catalog screens below it, so back from the new
		// section skips them.
		switch (view.getId()) {
			case R.id.img_Back:
				Exit_Activity();
				break;
			case R.id.img_Menu:
				mainDelegate.menu.toggle();
				break;
			case R.id.tv_Ms:
				mainDelegate.menu.toggle();
				startMsSeries();
				ll_Home.callOnClick();
				break;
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
			case R.id.ll_Search:
				mainDelegate.menu.toggle();
				startSearch();
				ll_Home.callOnClick();
				break;
			case R.id.ll_Home:
				// Finishes this screen, then any live CatalogActivity and BazaarActivity found
				// through their static self fields.
				finish();
				if(CatalogActivity.self != null)
				{
					CatalogActivity.self.finish();
				}
				if(BazaarActivity.self != null)
				{
					BazaarActivity.self.finish();
				}
				break;
			case R.id.ll_AboutUs:
				mainDelegate.menu.toggle();
				startAboutUs();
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
			case R.id.img_search:
				// Unlike the menu entries, the header search icon does not toggle the sliding
				// menu.
				startSearch();
				ll_Home.callOnClick();
				break;
			case R.id.ll_Favorites:
				mainDelegate.menu.toggle();
				startFavourite();
				ll_Home.callOnClick();
				break;
			case R.id.ll_Project:
				mainDelegate.menu.toggle();
				startReferences();
				ll_Home.callOnClick();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the delegate cannot reuse its menu for this activity, a new right-side menu is
		// built with touch limited to the margin, a 0.35 fade and the sliding_menu layout attached
		// to this content.
		if (!mainDelegate.reuseMenu(this)) {
			mainDelegate.menu = new SlidingMenu(this);
			mainDelegate.menu.setMode(SlidingMenu.RIGHT);
			mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			mainDelegate.menu.setFadeDegree(0.35f);
			mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			mainDelegate.menu.setMenu(R.layout.sliding_menu);
		}
		// These lookups run on each resume after the menu is attached, so the menu's views have
		// their click listener set to the current activity.
		tv_Bazaar = findViewById(R.id.tv_Bazaar);
		tv_Bazaar.setOnClickListener(this);
		tv_Standard = findViewById(R.id.tv_Standard);
		tv_Standard.setOnClickListener(this);
		tv_Performance = findViewById(R.id.tv_Performance);
		tv_Performance.setOnClickListener(this);
		tv_Ms = findViewById(R.id.tv_Ms);
		tv_Ms.setOnClickListener(this);
		// These text views get no listener; taps on them go to the enclosing ll_ layouts.
		tv_Search = findViewById(R.id.tv_Search);
		tv_Home = findViewById(R.id.tv_Home);
		tv_AboutUs = findViewById(R.id.tv_AboutUs);
		tv_Catalog = findViewById(R.id.tv_Catalog);
		tv_Alloy = findViewById(R.id.tv_Alloy);
		tv_References = findViewById(R.id.tv_References);
		tv_Favorites = findViewById(R.id.tv_Favorites);

		ll_Search = findViewById(R.id.ll_Search);
		ll_Search.setOnClickListener(this);
		ll_Home = findViewById(R.id.ll_Home);
		ll_Home.setOnClickListener(this);
		ll_AboutUs = findViewById(R.id.ll_AboutUs);
		ll_AboutUs.setOnClickListener(this);
		ll_Catalog = findViewById(R.id.ll_Catalog);
		ll_Catalog.setOnClickListener(this);
		ll_Alloy = findViewById(R.id.ll_Alloy);
		ll_Alloy.setOnClickListener(this);
		ll_Project = findViewById(R.id.ll_Project);
		ll_Project.setOnClickListener(this);
		ll_Favorites = findViewById(R.id.ll_Favorites);
		ll_Favorites.setOnClickListener(this);

		img_Menu = findViewById(R.id.img_Menu);
		img_Menu.setOnClickListener(this);

		img_search = findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the hardware back key and the header back arrow go through Exit_Activity, so both
		// use the slide-right transition.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Exit_Activity();
			return true;
		}
		return false;
	}

	private void Exit_Activity() {
		// The transition is overridden after finish so the closing screen slides out to the right.
		finish();
		overridePendingTransition(R.anim.slideright_in,
				R.anim.slideright_out);
	}

	/**
	 * Reads the outer activity's jsonArray_Product directly and keeps no copy of its own, so a
	 * later processData call needs a new adapter or a notify call to show new data.
	 */
	public class CardAdapter extends
			RecyclerView.Adapter<CardAdapter.ViewHolder> {

		// Provide a reference to the views for each data item
		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView tv_Name;
			public ImageView img_Content;
			public CardView cardview;

			public ViewHolder(View v) {
				super(v);
				cardview = v.findViewById(R.id.cardview);
				// With corner-overlap prevention off, card content is not padded inward to clear
				// the rounded corners.
				cardview.setPreventCornerOverlap(false);
				img_Content = v.findViewById(R.id.img_Content);
				tv_Name = v.findViewById(R.id.tv_Name);
			}
		}

		// Create new views (invoked by the layout manager)
		@Override
		public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// create a new view
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.recycle_bazaar1, parent, false);

			return new ViewHolder(itemView);
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// - get element from your dataset at this position
			// - replace the contents of the view with that element
			try {
				if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
					JSONObject obj = new JSONObject(jsonArray_Product.getJSONObject(
							position).toString());
					// Clearing first stops a recycled card from showing the previous product's
					// image or title while the download runs or when a key is missing.
					holder.img_Content.setImageDrawable(null);
					holder.tv_Name.setText("");
					if (obj.has("image")) {
						mainDelegate.download_Image(obj.get("image").toString(),
								holder.img_Content);
					}
					if (obj.has("title")) {
						holder.tv_Name.setText(obj.get("title").toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public int getItemCount() {
			if (jsonArray_Product != null) {
				Log.d("asda", jsonArray_Product.length() + "");
				// Returns 0 before processData has built the array.
				return jsonArray_Product.length();
			} else {
				return 0;
			}
		}
	}
}
