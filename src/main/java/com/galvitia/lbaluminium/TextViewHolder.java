package com.galvitia.lbaluminium;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TextViewHolder extends RecyclerView.ViewHolder {
	public TextView textView;
	public ImageView ImageView;

	public TextViewHolder(View itemView, String img) {
		super(itemView);
		if(img.equals("et")){
			textView = itemView.findViewById(R.id.text);
		}else{
			ImageView = ((ImageView) itemView.findViewById(R.id.text));
		}
	}
}
