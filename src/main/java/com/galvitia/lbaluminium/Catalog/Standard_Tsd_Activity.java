/*
 * Shows a two-column grid of images from a JSON array passed in the launching Intent and hands
 * those images to the gallery screen. init parses the array into jsonArray_TSD, which the tap
 * handler, CardAdapter and the startup code all read. Right after the grid is set up, init starts
 * the gallery at the first image and finishes this activity when any entry has "image", so the
 * grid stays on screen only when no entry has one. An empty array instead shows a dialog that
 * closes the screen. Two extras supply titles: TITLE for the heading here and PTITLE for the
 * gallery.
 */
package com.galvitia.lbaluminium.Catalog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;

import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.R;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Standard_Tsd_Activity extends AppCompatActivity implements View.OnClickListener
{
    private TextView tv_Title;
    private ImageView img_Back;
    private RecyclerView mRecyclerView;
	private RecyclerView.Adapter mAdapter;
	/**
	 * Null until DATA parses; it stays null when DATA is empty, and then no adapter is set and
	 * nothing opens.
	 */
	private JSONArray jsonArray_TSD;

    private AppDelegate mainDelegate;
    /**
     * Comes from the PTITLE extra, not TITLE, and is sent as the gallery's TITLE.
     */
    private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_tsd);
        mainDelegate = (AppDelegate) getApplication();
        init();
	}

    private void init(){

        Intent intent = getIntent();
        title = intent.getStringExtra("PTITLE");
		img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
		tv_Title = findViewById(R.id.tv_Title);

		mRecyclerView = findViewById(R.id.recycleStandard_TSD);
		// Lets the RecyclerView skip re-measuring itself when its item contents change.
		mRecyclerView.setHasFixedSize(true);

		GridLayoutManager manager = new GridLayoutManager(this, 2);

		mRecyclerView.setLayoutManager(manager);

		// Slide-in-left animations lasting 1000 ms for adds, removes, moves and changes.
		mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
		mRecyclerView.getItemAnimator().setAddDuration(1000);
		mRecyclerView.getItemAnimator().setRemoveDuration(1000);
		mRecyclerView.getItemAnimator().setMoveDuration(1000);
		mRecyclerView.getItemAnimator().setChangeDuration(1000);

        // Each tap rebuilds the list of "image" strings from every entry and opens the gallery at
        // the tapped adapter position. Example: for three entries that all have images, tapping
        // the third sends POSITION "2".
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(this, mRecyclerView,
                new AppDelegate.RecyclerItemClickListener.OnItemClickListener()
                {
                    @Override public void onItemClick(View view, int position)
                    {
                        try
                        {
                            if (jsonArray_TSD != null)
                            {
                                if (jsonArray_TSD.length() > 0)
                                {

                                    JSONArray jsonArray_new = new JSONArray();
                                    for (int i = 0; i < jsonArray_TSD.length(); i++) {

                                        JSONObject mJSONObject = new JSONObject(jsonArray_TSD.getJSONObject(i).toString());
                                        if (mJSONObject.has("image")) {
                                            jsonArray_new.put(mJSONObject.get("image").toString());
                                        }
                                    }

                                    // Entries exist but none has "image": a plain, dismissable "No
                                    // result" dialog, and the activity stays open.
                                    if (jsonArray_new.length() == 0) {
                                        new AlertDialog.Builder(Standard_Tsd_Activity.this).setTitle("No result").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                            }
                                        }).show();
                                    } else {
                                        Intent mIntent = new Intent(Standard_Tsd_Activity.this, GalleryActivity.class);
                                        mIntent.putExtra("POSITION", String.valueOf(position));
                                        mIntent.putExtra("DATA", jsonArray_new.toString());
                                        mIntent.putExtra("TITLE", title);
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        try{
            if (intent != null)
            {
                String strData = intent.getStringExtra("DATA");
                if (!strData.equals(""))
                {
                    // A parse error jumps to the catch, which also skips the auto-open step below.
                    jsonArray_TSD = new JSONArray(strData);
                    // The card adapter is wrapped so each cell fades in over 2000 ms with an
                    // overshoot curve.
                    mAdapter = new CardAdapter();
                    AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapter);
                    animationAdapter.setDuration(2000);
                    animationAdapter.setInterpolator(new OvershootInterpolator());
                    mRecyclerView.setAdapter(animationAdapter);
                }
                String strTittle = intent.getStringExtra("TITLE");
                // An empty TITLE leaves whatever text tv_Title has from the layout.
                if (!strTittle.equals(""))
                {
                    tv_Title.setText(strTittle);
                }
            }

            // Open the gallery straight away with all images
            if (jsonArray_TSD != null)
            {
                if (jsonArray_TSD.length() > 0)
                {

                    // Builds the same image list as the tap handler, but the gallery starts at
                    // index 0.
                    JSONArray jsonArray_new = new JSONArray();
                    for (int i = 0; i < jsonArray_TSD.length(); i++) {

                        JSONObject mJSONObject = new JSONObject(jsonArray_TSD.getJSONObject(i).toString());
                        if (mJSONObject.has("image")) {
                            jsonArray_new.put(mJSONObject.get("image").toString());
                        }
                    }
                    if (jsonArray_new.length() == 0) {
                        new AlertDialog.Builder(this).setTitle("No result").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        Intent mIntent = new Intent(Standard_Tsd_Activity.this, GalleryActivity.class);
                        mIntent.putExtra("POSITION", String.valueOf(0));
                        mIntent.putExtra("DATA", jsonArray_new.toString());
                        mIntent.putExtra("TITLE", title);
                        startActivity(mIntent);
                        // Finishing after startActivity means backing out of the gallery does not
                        // return to this grid.
                        finish();
                    }
                }else{

                    // This dialog is for a parsed but empty array; it cannot be cancelled, and its
                    // button finishes the activity.
                    AlertDialog.Builder alert = new AlertDialog.Builder(Standard_Tsd_Activity.this)
                            .setTitle("There is no content available.");

                    alert.setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            finish();
                        }
                    });
                    alert.show();

                }
            }
            }
        catch (Exception e)
        {

            e.printStackTrace();
        }

    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_Back:
			Exit_Activity();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key's down event is consumed and exits with the slide transition; any other key
		// returns false without reaching the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Exit_Activity();
			return true;
		}
		return false;
	}

	private void Exit_Activity() {
        finish();
        // Placed right after finish so the slide-right animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.slideright_in,R.anim.slideright_out);
	}


	/**
	 * Reads the enclosing activity's jsonArray_TSD directly rather than holding its own copy of
	 * the data.
	 */
	public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

		public class ViewHolder extends RecyclerView.ViewHolder {

			public ImageView img_Content;
			public CardView cardview;

			public ViewHolder(View v) {
				super(v);
				cardview = v.findViewById(R.id.cardview);
				// Stops CardView from padding its content inward to keep it clear of the rounded
				// corners.
				cardview.setPreventCornerOverlap(false);
				img_Content = v.findViewById(R.id.img_Content);
			}
		}

		public CardAdapter() {

		}

		// Create new views (invoked by the layout manager)
		@Override
		public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_tsd, parent, false);
			return new ViewHolder(view);
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public void onBindViewHolder(ViewHolder holder,final int position) {

			try {
				if (jsonArray_TSD != null) {
					if (jsonArray_TSD.length() > 0) {
						// Entries without "image" bind nothing, and JSON errors are caught and
						// printed.
						JSONObject mJSONObject = new JSONObject(jsonArray_TSD.getJSONObject(position).toString());
						if(mJSONObject.has("image")){
                            mainDelegate.download_Image(mJSONObject.get("image").toString(),holder.img_Content);
					   }
					}
				}
			} catch (Exception e) {
			e.printStackTrace();
			}

		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public int getItemCount() {

            // Zero rows until DATA has been parsed.
            if(jsonArray_TSD != null){
                return jsonArray_TSD.length();
            }
            return  0;
		}

	}
}
