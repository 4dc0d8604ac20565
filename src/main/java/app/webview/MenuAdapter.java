/*
 * Backs the drawer menu list, using each item's count as its view type: 5 gives a title-only
 * header row and 4 an icon row with an optional caption. onCreateViewHolder inflates the matching
 * layout and wires the text views into the holder. onBindViewHolder fills them from the item map's
 * title, icon and desc keys and attaches an ItemClickListener built around listener.
 */
package app.webview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.lib.tool.ParcelableArrayMap;

import common.ItemHost;

public final class MenuAdapter extends RecyclerView.Adapter
{
  public Context context;
  /**
   * Set by DrawerMenuFragment before the adapter is attached; getItemCount dereferences it.
   */
  public List items;
  /**
   * The ItemHost that DrawerMenuFragment creates around itself, handed to every row's
   * ItemClickListener.
   */
  public ItemHost listener;
  public Resources resources;
  public String packageName;
  @Override
  public final int getItemCount()
  {
    return items.size();
  }
  @Override
  public final int getItemViewType(int itemIndex)
  {
    // The view type comes from the item itself, so count must be 4 or 5 for onCreateViewHolder to
    // build a holder.
    return ((ParcelableArrayMap) items.get(itemIndex)).count;
  }
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType)
  {
    // These are cached for onBindViewHolder, which resolves icon names through them. They are
    // refreshed on every holder creation.
    context = parent.getContext();
    packageName = context.getPackageName();
    resources = context.getResources();
    switch(viewType)
    {
    case 4: 
    {
      LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      CaptionViewHolder holder = new CaptionViewHolder(inflater.inflate(R.layout.adapter_type4, parent, false));
      holder.titleView = holder.itemView.findViewById(R.id.txtFileName);
      holder.captionView = holder.itemView.findViewById(R.id.txtFileCaption);
      return holder;
    }
    case 5: 
    {
      LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      TitleViewHolder holder = new TitleViewHolder(inflater.inflate(R.layout.adapter_type5, parent, false));
      holder.titleView = holder.itemView.findViewById(R.id.txtFileName);
      return holder;
    }
    default: 
    {
      return null;
    }
    }
  }
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index)
  {
    switch(getItemViewType(index))
    {
    case 5: 
    {
      TitleViewHolder holderTitle = (TitleViewHolder) holder;
      ParcelableArrayMap item = (ParcelableArrayMap) items.get(index);
      CharSequence text = (CharSequence) item.map.get("title");
      holderTitle.titleView.setText(text);
      // Header rows pass type 1, which ItemClickListener handles in its default branch.
      View.OnClickListener listener = new ItemClickListener(this.listener, item, 1);
      holder.itemView.setOnClickListener(listener);
      break;
    }
    case 4: 
    {
      CaptionViewHolder holderNormal = (CaptionViewHolder) holder;
      ParcelableArrayMap item = (ParcelableArrayMap) items.get(index);
      int id;
      // A missing or empty icon falls back to ic_desktop_windows_black_18dp. A name such as
      // "ic_action_bookmark" resolves to that drawable's id in this package, and an unknown name
      // gives 0, which leaves the title without a left drawable.
      if(item.map.get("icon") == null || ((String) item.map.get("icon")).equals(""))
        id = resources.getIdentifier("ic_desktop_windows_black_18dp", "drawable", packageName);
      else
        id=resources.getIdentifier(("" + (String) item.map.get("icon")), "drawable", packageName);

      CharSequence text = (CharSequence) item.map.get("title");
      holderNormal.titleView.setText(text);
      holderNormal.titleView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
      // Hidden first so that a recycled holder never keeps another row's caption; it is shown only
      // when desc is present and non-empty.
      holderNormal.captionView.setVisibility(View.GONE);
      if ((item.map.get("desc")) != null) {
         if(!((String) item.map.get("desc")).equals("")) {
            holderNormal.captionView.setVisibility(View.VISIBLE);
            text = (CharSequence) item.map.get("desc");
            holderNormal.captionView.setText(text);
         }else{
            holderNormal.captionView.setVisibility(View.GONE);
         }
      }
      // Icon rows pass type 0.
      View.OnClickListener listener = new ItemClickListener(this.listener, item, 0);
      holder.itemView.setOnClickListener(listener);
      break;
    }
    }
  }
}
