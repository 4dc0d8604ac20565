/*
 * Holds a menu row's title and caption text views; MenuAdapter assigns both after constructing it.
 */
package app.webview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CaptionViewHolder extends RecyclerView.ViewHolder
{
  public TextView titleView;
  public TextView captionView;
  public CaptionViewHolder(View itemView)
  {
    super(itemView);
  }
}
