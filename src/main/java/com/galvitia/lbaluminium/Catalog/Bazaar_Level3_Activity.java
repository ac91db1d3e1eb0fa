/*
 * Shows one Bazaar catalog item from intent extras: "DATA" holds the item as JSON and "FIELD"
 * holds the labels for up to five extra rows, and init fills the title, section, alloy, ap and
 * weight texts and the rows, and loads the image through the application delegate. A favourite
 * flag is kept in step with a JSON array stored under "FAVOURITE" in the delegate's data, and
 * tapping the star adds or removes an entry made of the item's id and the catalog "Bazaar". A
 * right-hand sliding menu is built in init and kept on the shared delegate. Most menu actions
 * start another screen and then run the home handler, which finishes this screen and any catalog
 * or Bazaar level screen whose static self reference is set.
 */
package com.galvitia.lbaluminium.Catalog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Bazaar_Level3_Activity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Application object cast to AppDelegate. It holds the shared sliding menu, the image download
	 * helper, the stored data read with getData, and the spsp preferences used by startSearch.
	 */
	private AppDelegate mainDelegate;

	private ImageView img_Image, img_Back, img_Favourite, img_search, img_Menu;
	/**
	 * Rows for the five optional label and value pairs. init only ever makes them visible, and
	 * only when both the label and the value exist.
	 */
	private LinearLayout ll_Field1, ll_Field2, ll_Field3, ll_Field4, ll_Field5;
	private TextView tv_Title, tv_Serial, tv_Alloys, tv_AP, tv_Weight, tv_Field1, tv_Field2, tv_Field3, tv_Field4, tv_Field5,
			tv_Field1_Value, tv_Field2_Value, tv_Field3_Value, tv_Field4_Value, tv_Field5_Value;

	/**
	 * The parsed "DATA" object. Its "id" is the key that both the favourite check in init and the
	 * star handler in onClick compare against.
	 */
	private JSONObject jsonObject_Content;

	private TextView tv_Standard, tv_Performance, tv_Ms, tv_Bazaar, tv_Search, tv_Home, tv_AboutUs, tv_Catalog, tv_Alloy, tv_References,
			tv_Favorites;
	private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
	/**
	 * True while the stored favourites hold an entry with this item's id and catalog "Bazaar". It
	 * is set in init and flipped in onClick, and it picks the remove or the add branch when the
	 * star is tapped.
	 */
	private boolean Favourite_exist = false;


	/***
	 * On Create.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bazaar3);
		mainDelegate = (AppDelegate) this.getApplication();
		this.init();
	}



	private void init()
	{
		mainDelegate = (AppDelegate) this.getApplication();
		// Creates a new menu each time init runs and replaces the one on the delegate. onClick
		// toggles through that shared field, so it acts on whichever screen last stored its menu
		// there.
		mainDelegate.menu = new SlidingMenu(this);
		mainDelegate.menu.setMode(SlidingMenu.RIGHT);
		mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mainDelegate.menu.setFadeDegree(0.35f);
		// The menu is attached and its layout set before the lookups below. Those lookups include
		// the ids that onClick handles as menu entries.
		mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mainDelegate.menu.setMenu(R.layout.sliding_menu);
		this.tv_Bazaar = findViewById(R.id.tv_Bazaar);
		this.tv_Bazaar.setOnClickListener(this);
		this.tv_Standard = findViewById(R.id.tv_Standard);
		this.tv_Standard.setOnClickListener(this);
		this.tv_Performance = findViewById(R.id.tv_Performance);
		this.tv_Performance.setOnClickListener(this);
		this.tv_Ms = findViewById(R.id.tv_Ms);
		this.tv_Ms.setOnClickListener(this);
		this.tv_Search = findViewById(R.id.tv_Search);
		// These labels get no click listener. Taps on them are handled by the ll_ rows registered
		// just below.
		this.tv_Home = findViewById(R.id.tv_Home);
		this.tv_AboutUs = findViewById(R.id.tv_AboutUs);
		this.tv_Catalog = findViewById(R.id.tv_Catalog);
		this.tv_Alloy = findViewById(R.id.tv_Alloy);
		this.tv_References = findViewById(R.id.tv_References);
		this.tv_Favorites = findViewById(R.id.tv_Favorites);
		this.ll_Search = findViewById(R.id.ll_Search);
		this.ll_Search.setOnClickListener(this);
		this.ll_Home = findViewById(R.id.ll_Home);
		this.ll_Home.setOnClickListener(this);
		this.ll_AboutUs = findViewById(R.id.ll_AboutUs);
		this.ll_AboutUs.setOnClickListener(this);
		this.ll_Catalog = findViewById(R.id.ll_Catalog);
		this.ll_Catalog.setOnClickListener(this);
		this.ll_Alloy = findViewById(R.id.ll_Alloy);
		this.ll_Alloy.setOnClickListener(this);
		this.ll_Project = findViewById(R.id.ll_Project);
		this.ll_Project.setOnClickListener(this);
		this.ll_Favorites = findViewById(R.id.ll_Favorites);
		this.ll_Favorites.setOnClickListener(this);

		this.img_Menu = findViewById(R.id.img_Menu);
		this.img_Menu.setOnClickListener(this);
		this.img_search = findViewById(R.id.img_search);
		this.img_search.setOnClickListener(this);

		final Intent intent = getIntent();
		this.img_Back = findViewById(R.id.img_Back);
		this.img_Back.setOnClickListener(this);
		this.img_Favourite = findViewById(R.id.img_Favourite);
		this.img_Favourite.setOnClickListener(this);
		this.img_Image = findViewById(R.id.img_Image);
		this.ll_Field1 = findViewById(R.id.ll_Field1);
		this.ll_Field2 = findViewById(R.id.ll_Field2);
		this.ll_Field3 = findViewById(R.id.ll_Field3);
		this.ll_Field4 = findViewById(R.id.ll_Field4);
		this.ll_Field5 = findViewById(R.id.ll_Field5);
		this.tv_Title = findViewById(R.id.tv_Title);
		this.tv_Serial = findViewById(R.id.tv_Serial);
		this.tv_Alloys = findViewById(R.id.tv_Alloys);
		this.tv_AP = findViewById(R.id.tv_AP);
		this.tv_Weight = findViewById(R.id.tv_Weight);
		this.tv_Field1 = findViewById(R.id.tv_Field1);
		this.tv_Field2 = findViewById(R.id.tv_Field2);
		this.tv_Field3 = findViewById(R.id.tv_Field3);
		this.tv_Field4 = findViewById(R.id.tv_Field4);
		this.tv_Field5 = findViewById(R.id.tv_Field5);
		this.tv_Field1_Value = findViewById(R.id.tv_Field1_Value);
		this.tv_Field2_Value = findViewById(R.id.tv_Field2_Value);
		this.tv_Field3_Value = findViewById(R.id.tv_Field3_Value);
		this.tv_Field4_Value = findViewById(R.id.tv_Field4_Value);
		this.tv_Field5_Value = findViewById(R.id.tv_Field5_Value);

		try
		{
			if (intent != null)
			{
				// If the "DATA" extra is missing, the equals call throws and the outer catch ends
				// init. Views already bound stay usable, but no item content is shown.
				String str_Data = intent.getStringExtra("DATA");
				if (!str_Data.equals(""))
				{
					String str_Field = intent.getStringExtra("FIELD");
					this.jsonObject_Content = new JSONObject(str_Data);
					JSONObject jsonObject_Field = new JSONObject(str_Field);

					// An "image_new" value in the item wins. The "IMAGE" extra is used only when
					// the item has no such key.
					if (this.jsonObject_Content.has("image_new"))
					{
						String str_Image  = this.jsonObject_Content.get("image_new").toString();
						this.mainDelegate.download_Image(str_Image, this.img_Image);
					}
					else
					{
						if (intent.hasExtra("IMAGE"))
						{
							String str_Image  = intent.getStringExtra("IMAGE").toString();
							this.mainDelegate.download_Image(str_Image, this.img_Image);
						}
					}

					if (this.jsonObject_Content.has("title")) {this.tv_Title.setText(this.jsonObject_Content.get("title").toString());}
					// The section number gets a fixed prefix, so a section_no of 1204 shows as
					// "Section No. 1204".
					if (this.jsonObject_Content.has("section_no")) {this.tv_Serial.setText("Section No. " + this.jsonObject_Content.get("section_no").toString());}
					if (this.jsonObject_Content.has("alloy_type")) {this.tv_Alloys.setText(this.jsonObject_Content.get("alloy_type").toString());}
					if (this.jsonObject_Content.has("ap")) {this.tv_AP.setText(this.jsonObject_Content.get("ap").toString());}
					if (this.jsonObject_Content.has("weight")) {this.tv_Weight.setText(this.jsonObject_Content.get("weight").toString());}

					if (this.jsonObject_Content.has("values"))
					{
						// Rebuilt from its string form, so "values" parses the same whether it is
						// stored as a nested object or as a JSON string.
						JSONObject jsonObject_Values = new JSONObject(this.jsonObject_Content.get("values").toString());

						// A row needs the key in both objects. For example, FIELD with field_1 to
						// field_3 and values with field_1, field_2 and field_4 shows only rows 1
						// and 2.
						if (jsonObject_Field.has("field_1") && jsonObject_Values.has("field_1"))
						{
							this.ll_Field1.setVisibility(View.VISIBLE);
							this.tv_Field1.setText(jsonObject_Field.get("field_1").toString());
							this.tv_Field1_Value.setText(jsonObject_Values.get("field_1").toString());
						}
						if (jsonObject_Field.has("field_2") && jsonObject_Values.has("field_2"))
						{
							this.ll_Field2.setVisibility(View.VISIBLE);
							this.tv_Field2.setText(jsonObject_Field.get("field_2").toString());
							this.tv_Field2_Value.setText(jsonObject_Values.get("field_2").toString());
						}
						if (jsonObject_Field.has("field_3") && jsonObject_Values.has("field_3"))
						{
							this.ll_Field3.setVisibility(View.VISIBLE);
							this.tv_Field3.setText(jsonObject_Field.get("field_3").toString());
							this.tv_Field3_Value.setText(jsonObject_Values.get("field_3").toString());
						}
						if (jsonObject_Field.has("field_4") && jsonObject_Values.has("field_4"))
						{
							this.ll_Field4.setVisibility(View.VISIBLE);
							this.tv_Field4.setText(jsonObject_Field.get("field_4").toString());
							this.tv_Field4_Value.setText(jsonObject_Values.get("field_4").toString());
						}
						if (jsonObject_Field.has("field_5") && jsonObject_Values.has("field_5"))
						{
							this.ll_Field5.setVisibility(View.VISIBLE);
							this.tv_Field5.setText(jsonObject_Field.get("field_5").toString());
							this.tv_Field5_Value.setText(jsonObject_Values.get("field_5").toString());
						}
					}


				}
			}

			// An empty string from getData means nothing is stored, and the favourite check is
			// skipped.
			if (!this.mainDelegate.getData("FAVOURITE").equals(""))
			{
				JSONArray jsonArray = new JSONArray(this.mainDelegate.getData("FAVOURITE"));
				for (int i = 0; i < jsonArray.length(); i++)
				{
					// An entry matches only when both the id and the catalog "Bazaar" agree, so
					// the same id saved from another catalog does not mark this item.
					if (jsonArray.getJSONObject(i).getString("id").equals(this.jsonObject_Content.getString("id")) && jsonArray.getJSONObject(i).getString("catalog").equals("Bazaar"))
					{
						// Swaps the star to the filled image so it matches the flag set on the
						// next line.
						Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.favourited);
						this.img_Favourite.setImageBitmap(b);
						this.Favourite_exist = true;
					}
				}

			}


		}
		catch (Exception e)
		{
			// Any parse or lookup failure in init stops the rest of init at that point. It is only
			// printed, and the screen stays open.
			e.printStackTrace();
		}
	}



	/***
	 * On Pause.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}



	/***
	 * On Click.
	 *
	 * @param v - View.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.img_search:
				this.startSearch();
				// Home runs after the new screen is started, so the detail screens behind it are
				// finished as the new one opens.
				this.ll_Home.callOnClick();
				break;
			case R.id.ll_Search:
				// Works like img_search except that it closes the menu first.
				this.mainDelegate.menu.toggle();
				this.startSearch();
				this.ll_Home.callOnClick();
				break;
			case R.id.ll_Home:
				// Finishes this screen, then each earlier screen in the catalog chain whose static
				// self field is not null.
				this.finish();
				if (CatalogActivity.self != null)
				{
					CatalogActivity.self.finish();
				}
				if (BazaarActivity.self != null)
				{
					BazaarActivity.self.finish();
				}
				if (Bazaar_Level2_Activity.self != null)
				{
					Bazaar_Level2_Activity.self.finish();
				}
				if (Bazaar_Level1_Activity.self != null)
				{
					Bazaar_Level1_Activity.self.finish();
				}

				break;
			case R.id.ll_AboutUs:
				this.mainDelegate.menu.toggle();
				this.startAboutUs();
				this.ll_Home.callOnClick();
				break;
			case R.id.ll_Catalog:
				this.mainDelegate.menu.toggle();
				this.startCatalog();
				this.ll_Home.callOnClick();
				break;
			case R.id.ll_Alloy:
				this.mainDelegate.menu.toggle();
				this.startAlloy();
				this.ll_Home.callOnClick();
				break;
			case R.id.ll_Project:
				this.mainDelegate.menu.toggle();
				this.startReferences();
				this.ll_Home.callOnClick();
				break;
			case R.id.ll_Favorites:
				this.mainDelegate.menu.toggle();
				this.startFavourite();
				this.ll_Home.callOnClick();
				break;
			case R.id.img_Menu:
				// The menu button only opens or closes the menu and starts nothing.
				this.mainDelegate.menu.toggle();
				break;
			case R.id.tv_Bazaar:
				this.mainDelegate.menu.toggle();
				this.startBazaar();
				this.ll_Home.callOnClick();
				break;
			case R.id.tv_Performance:
				this.mainDelegate.menu.toggle();
				this.startPerformance();
				this.ll_Home.callOnClick();
				break;
			case R.id.tv_Ms:
				this.mainDelegate.menu.toggle();
				this.startMsSeries();
				this.ll_Home.callOnClick();
				break;
			case R.id.tv_Standard:
				this.mainDelegate.menu.toggle();
				this.startStandard();
				this.ll_Home.callOnClick();
				break;
			case R.id.img_Back:
				// The back arrow shares Exit_Activity with the hardware back key, so both use the
				// same slide-out animation.
				this.Exit_Activity();

				break;
			case R.id.img_Favourite:

				try
				{
					// Three paths: stored list non-empty with this item marked (remove), stored
					// list non-empty with this item unmarked (add), and nothing stored (start a
					// new list).
					if (!this.mainDelegate.getData("FAVOURITE").equals(""))
					{
						if (this.Favourite_exist)
						{
							// Copies every stored entry except matches back into the saved array
							// and clears the flag.
							JSONArray jsonArray = new JSONArray(this.mainDelegate.getData("FAVOURITE"));
							JSONArray newArray = new JSONArray();
							for (int i = 0; i < jsonArray.length(); i++)
							{
								if (jsonArray.getJSONObject(i).getString("id").equals(this.jsonObject_Content.getString("id")) && jsonArray.getJSONObject(i).getString("catalog").equals("Bazaar"))
								{
									Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.favourite_btn);
									this.img_Favourite.setImageBitmap(b);
									this.Favourite_exist = false;
									// remove(i--) steps the index back, so the entry that shifts
									// into slot i is checked next. For example, with matches at 1
									// and 2, removing slot 1 moves the old slot 2 into slot 1, and
									// i returns to 1.
									jsonArray.remove(i--);
								}
							}

							// The pruned array is sorted by "catalog" before it is written back,
							// and the same happens in every branch.
							jsonArray = this.mainDelegate.sortJsonArray(jsonArray, "catalog", false);
							this.mainDelegate.updateSharedPreferences("FAVOURITE", jsonArray.toString());
						}
						else
						{

							// Drops any existing matches before adding, so repeated taps leave at
							// most one entry for this id and catalog.
							JSONArray jsonArray = new JSONArray(this.mainDelegate.getData("FAVOURITE"));
							Log.d("img_Favourite", this.jsonObject_Content.toString());
							for (int i = 0; i < jsonArray.length(); i++)
							{
								if (jsonArray.getJSONObject(i).getString("id").equals(this.jsonObject_Content.getString("id")) && jsonArray.getJSONObject(i).getString("catalog").equals("Bazaar"))
								{
									jsonArray.remove(i--);
								}
							}
							// An entry is added and the star filled only when the item has an id.
							// Otherwise the array is saved without a new entry and the flag is
							// unchanged.
							if (this.jsonObject_Content.has("id"))
							{
								JSONObject json = new JSONObject();
								json.put("id", this.jsonObject_Content.getString("id"));
								json.put("catalog", "Bazaar");
								jsonArray.put(json);
								Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.favourited);
								this.img_Favourite.setImageBitmap(b);
								this.Favourite_exist = true;
							}
							jsonArray = this.mainDelegate.sortJsonArray(jsonArray, "catalog", false);
							this.mainDelegate.updateSharedPreferences("FAVOURITE", jsonArray.toString());

							Log.d("img_Favourite", "a" + this.mainDelegate.getData("FAVOURITE"));
						}

					}
					else
					{
						// With nothing stored, the saved list holds just this item's entry, or
						// stays empty when the item has no id.
						JSONArray jsonArray = new JSONArray();
						Log.d("img_Favourite", this.jsonObject_Content.toString());
						if (this.jsonObject_Content.has("id"))
						{
							JSONObject json = new JSONObject();
							json.put("id", this.jsonObject_Content.getString("id"));
							json.put("catalog", "Bazaar");
							jsonArray.put(json);
							Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.favourited);
							this.img_Favourite.setImageBitmap(b);
							this.Favourite_exist = true;
						}
						jsonArray = this.mainDelegate.sortJsonArray(jsonArray, "catalog", false);
						this.mainDelegate.updateSharedPreferences("FAVOURITE", jsonArray.toString());
					}


				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				break;

		}
	}



	/***
	 * On Key Down.
	 *
	 * @param keyCode - Key Code.
	 * @param e - Key Event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e)
	{
		// Handles the back key only on the down action and returns true to consume it. Any other
		// key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (e.getAction() == KeyEvent.ACTION_DOWN) )
		{
			this.Exit_Activity();
			return true;
		}
		return false;

	}



	/***
	 * Exit Activity
	 */
	private void Exit_Activity()
	{
		// Finishes the screen first and then sets the slide-right animations for the exit
		// transition.
		Bazaar_Level3_Activity.this.finish();
		Bazaar_Level3_Activity.this.overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
	}



	/***
	 * Start the Standard Activity.
	 */
	private void startStandard()
	{
		// Every start method follows this pattern: build an explicit intent, start it, then set
		// the push-left enter animation.
		Intent standard = new Intent(this, StandardActivity.class);
		this.startActivity(standard);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Performance Activity.
	 */
	private void startPerformance()
	{
		Intent performance = new Intent(this, PerformanceActivity.class);
		this.startActivity(performance);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Ms Series Activity.
	 */
	private void startMsSeries()
	{
		Intent msSeries = new Intent(this, MsSeriesActivity.class);
		this.startActivity(msSeries);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Bazaar Activity.
	 */
	private void startBazaar()
	{
		Intent bazaar = new Intent(this, BazaarActivity.class);
		this.startActivity(bazaar);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Project References Activity.
	 */
	private void startReferences()
	{
		Intent project = new Intent(this, ReferencesActivity.class);
		this.startActivity(project);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Alloy Activity.
	 */
	private void startAlloy()
	{
		Intent alloy = new Intent(this, AlloyActivty.class);
		this.startActivity(alloy);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Catalog Activity.
	 */
	private void startCatalog()
	{
		Intent catalog = new Intent(this, CatalogActivity.class);
		this.startActivity(catalog);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the About Us Activity.
	 */
	private void startAboutUs()
	{
		Intent aboutUs = new Intent(this, AboutActivity.class);
		this.startActivity(aboutUs);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/***
	 * Start the Favorites Activity.
	 */
	private void startFavourite()
	{
		Intent favourite = new Intent(this, FavouriteActivity.class);
		this.startActivity(favourite);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}



	/**
	 * Start the Search Activity, or the Password Activity when no access password is stored yet.
	 */
	private void startSearch()
	{
		// Reads ACCESS_PASSWORD from spsp with an empty default. An empty value sends the user to
		// the password screen with a MODULE extra of "SEARCH" instead of opening search directly.
		final String str_Password = this.mainDelegate.spsp.getString("ACCESS_PASSWORD", "");
		if (str_Password.equals(""))
		{
			final Intent password = new Intent(this, PasswordActivity.class);
			password.putExtra("MODULE", "SEARCH");
			this.startActivity(password);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		else
		{
			final Intent search = new Intent(this, SearchActivity.class);
			this.startActivity(search);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
