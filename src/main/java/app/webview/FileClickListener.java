package app.webview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;

import my.gov.norlenix.service.lib.tool.ParcelableArrayMap;
import my.gov.norlenix.service.lib.webapp.component.UploadAttachment;

import common.ItemHost;
import webapp.ui.UploadAttachmentSheet;

/**
 * Handles a click on a file row. It records the clicked row as selected, then opens the upload
 * sheet or hands off to the attachment's itemHandler.
 */
public final class FileClickListener implements View.OnClickListener
{
  public final FileViewHolder holder;
  public final ItemHost owner;
  public final ParcelableArrayMap item;

  public FileClickListener(FileViewHolder holder, ItemHost owner, ParcelableArrayMap item, int position)
  {
    this.holder = holder;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    FileAdapter adapter = holder.adapter;

    // position of the holder in its adapter, -1 when it is not bound to one
    d0_2 someRecyclerViewAdapter = holder.s;
    int position = -1;
    if (someRecyclerViewAdapter != null)
    {
      RecyclerView recyclerView = holder.r;
      if (recyclerView != null)
      {
        d0_2 adapterFromRecyclerView = recyclerView.getAdapter();
        if (adapterFromRecyclerView != null)
        {
          position = holder.r.G(holder);
          // Only a position reported by the holder's own adapter counts. Anything else becomes -1.
          if ((position == -1) || (holder.s != adapterFromRecyclerView))
            position = -1;
        }
      }
    }

    // FileAdapter.e paints the row at selectedPosition green. A value of -1 matches no row. The
    // previously selected row is refreshed too, so it loses its colour.
    adapter.a.c(adapter.selectedPosition);
    adapter.selectedPosition = position;
    adapter.a.c(adapter.selectedPosition);

    ItemHost owner = this.owner;

    int id = item.count;
    String fileType = (String)(item.map.get((String)"file_type"));
    UploadAttachment attachment = (UploadAttachment) owner.target;

    // Rows with count 1 open the sheet only when file_type is ADD, compared after trimming and
    // upper-casing. Other rows go to itemHandler.
    if(id == 1)
    {
      if(((String) item.map.get((String)"file_type")).trim().toUpperCase().equals("ADD"))
        new UploadAttachmentSheet().h(attachment.g(),"UploadAttachmentDialog");
    }
    else
    {
      attachment.itemHandler.d();
    }
  }
}
