/*
 * Lists attachment files as thumbnails and tracks one selected row. a returns the item count, c
 * returns an item's count field as its view type, f inflates the same row layout for types 1 and
 * 2, and e binds a row. For type 2, e loads a remote image from file_url and paints the selected
 * row green. For type 1, it resolves file_url as a drawable name in this package. Each bound row
 * gets a FileClickListener that moves the selection and passes the click to owner.
 */
package app.webview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.e1_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.lib.tool.ParcelableArrayMap;

import common.ItemHost;

public final class FileAdapter extends d0_2
{
  public Context context;
  public List items;
  public ItemHost owner;
  /**
   * Index of the row painted green, written by FileClickListener; -1 matches no row. It starts at
   * 0, so a type 2 row at index 0 is highlighted before any click.
   */
  public int selectedPosition;
  public Resources resources;
  public String packageName;
  @Override
  public final int a()
  {
    return items.size();
  }
  @Override
  public final int c(int itemIndex)
  {
    return ((ParcelableArrayMap) items.get(itemIndex)).count;
  }
  @Override
  public final e1_2 f(RecyclerView parent, int viewType)
  {
    // Cached for e, which needs them to resolve drawables and to start Glide; they are refreshed
    // on every holder creation.
    context = parent.getContext();
    packageName = context.getPackageName();
    resources = context.getResources();
    switch(viewType)
    {
    // Only view types 1 and 2 get a holder; any other count yields null.
    default: 
    {
      return null;
    }
    case 2: 
    {
      LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      FileViewHolder holder = new FileViewHolder(this, inflater.inflate(R.layout.adapter_type1, parent, false));
      return holder;
    }
    case 1: 
    {
      LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      FileViewHolder holder = new FileViewHolder(this, inflater.inflate(R.layout.adapter_type1, parent, false));
      return holder;
    }
    }
  }
  @Override
  public final void e(e1_2 holder, int index)
  {
    ParcelableArrayMap item;
    View.OnClickListener listener;
    switch(c(index))
    {
    case 2: 
    {
      int value;
      // For example, with selectedPosition 3, row 3 turns green and every other type 2 row turns
      // transparent, which also clears the colour a recycled holder kept from an earlier row.
      if(selectedPosition == index)
        value = Color.GREEN;
      else
        value = Color.TRANSPARENT;

      holder.a.setBackgroundColor(value);
      FileViewHolder holderNormal = (FileViewHolder) holder;
      item = (ParcelableArrayMap) items.get(index);
      CharSequence text = (CharSequence) ((androidx.collection.l) item.map).get("file_name");
      holderNormal.nameView.setText(text);
      // The name is set but hidden, so only the thumbnail shows.
      holderNormal.nameView.setVisibility(View.GONE);
      // the looked-up identifier is not used, the image is loaded from the URL below
      if(!((String) item.map.get("file_url")).equals(null) && !((String) item.map.get("file_url")).equals(""))
        resources.getIdentifier(("" + (String) item.map.get("file_url")), "drawable", packageName);

      (holderNormal.thumbnail).setVisibility(View.VISIBLE);
      // Glide caches both the source and the transformed image on disk, and shows R.drawable.empty
      // if loading fails.
      Glide.with(context).load((String) item.map.get("file_url")).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.empty).into(holderNormal.thumbnail);
      listener = new FileClickListener(holderNormal, owner, item, index);
      holderNormal.container.setOnClickListener(listener);
      break;
    }
    case 1: 
    {
      FileViewHolder holderNormal = (FileViewHolder) holder;
      item = (ParcelableArrayMap) items.get(index);
      CharSequence text = (CharSequence) ((androidx.collection.l) item.map).get("file_name");
      holderNormal.nameView.setText(text);
      holderNormal.nameView.setVisibility(View.GONE);
      int id;
      // An empty file_url falls back to R.drawable.empty. Any other value is taken as a drawable
      // resource name, and getIdentifier returns 0 when no drawable of that name exists.
      if(((String) item.map.get("file_url")).equals(null) || ((String) item.map.get("file_url")).equals(""))
        id = R.drawable.empty;
      else
        id=resources.getIdentifier(("" + (String) item.map.get("file_url")), "drawable", packageName);

      (holderNormal.thumbnail).setVisibility(View.VISIBLE);
      Glide.with(context).load(id).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.empty).into(holderNormal.thumbnail);
      listener = new FileClickListener(holderNormal, owner, item, index);
      holderNormal.container.setOnClickListener(listener);
      break;
    }
    }
  }
}
