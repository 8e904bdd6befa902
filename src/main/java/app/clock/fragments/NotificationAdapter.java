/*
 * Feeds a list of NotificationItem objects to a list-style view and shows each item's image in a
 * row inflated from lazy_notification_layout. getCount and getItem read the list the adapter was
 * given, held by reference, and an item's id is its position. getView reuses the row passed in
 * when there is one, decodes the item's bytes into a Bitmap and hands it to Glide, or clears the
 * image when the bytes are null.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordara.clock.screensaver.wallpapers.R;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private List<NotificationItem> items;
    private Context context;

    public NotificationAdapter(List<NotificationItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params set on the row's root in XML are not applied.
            convertView = inflater.inflate(R.layout.lazy_notification_layout, null);
        }
        ImageView view = convertView.findViewById(R.id.img_noti);


        try {
            byte[] imageBytes = items.get(position).getImageBytes();
            if (imageBytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Glide.with(context)
                        .asBitmap()
                        .load(bitmap)
                        .into(view);
            } else {
                // A recycled row would otherwise keep the previous item's picture.
                Glide.with(context).clear(view);
            }
        } catch (Exception e) {
            // Any exception while decoding or loading is printed, and the row is returned without
            // a new image.
            e.printStackTrace();
        }


        return convertView;
    }
}
