/*
 * Holds the view with id text as a TextView when type is "et", otherwise as an ImageView; the
 * other field stays null, and type must be non-null.
 */
package com.galvitia.lbaluminium;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TextViewHolder extends RecyclerView.ViewHolder {
	public TextView textView;
	public ImageView imageView;

	public TextViewHolder(View itemView, String type) {
		super(itemView);
		if(type.equals("et")){
			textView = itemView.findViewById(R.id.text);
		}else{
			imageView = itemView.findViewById(R.id.text);
		}
	}
}
