/*
 * Fills grid cells from a list of AppItem objects, putting each item's name in the name view and
 * loading its attachment into the icon view with Glide.
 */
package whatsapp.statusdownlood.saver.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import whatsapp.statusdownlood.saver.R;

/**
 * Shows each app of the list with its name and its icon from at_attachment.
 */
public class AppGridAdapter extends ArrayAdapter<AppItem> {
	private final int resource;

	public AppGridAdapter(Context context, int resource, ArrayList<AppItem> apps) {
		super(context, resource, apps);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused without inflating again; attach is false because the adapter
		// view adds the returned cell to parent itself.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		AppItem item = getItem(position);
		((TextView) view.findViewById(R.id.tv_app_name)).setText(item.getAppName());
		// The launcher icon shows until the attachment loads, so a reused cell doesn't keep the
		// previous item's icon in the meantime.
		Glide.with(getContext()).load(item.getAttachment()).placeholder(R.mipmap.ic_launcher)
				.into((ImageView) view.findViewById(R.id.iv_app_icon));
		return view;
	}
}
